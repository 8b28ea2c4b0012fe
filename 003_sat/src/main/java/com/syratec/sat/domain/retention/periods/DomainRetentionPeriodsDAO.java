/*
 * Reads and writes a domain's data retention periods and exposes each retention type's period as a
 * CRUD item keyed by domain id and retention type. Every read goes through
 * getDomainRetentionPeriodsValue, which opens a joinable transaction and an application
 * connection, finds the domain, turns two bits of its flags into booleans and hands them to the
 * reader. load, loadAll and getRetentionComments all reuse that single read. update builds a new
 * value holding the one item's period and passes it to the saver in its own transaction, together
 * with the same two flag booleans.
 */
package com.syratec.sat.domain.retention.periods;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.cleanup.DataRetentionTypeSettingValue;
import com.syratec.inf.cleanup.DomainRetentionPeriodUtils;
import com.syratec.inf.cleanup.DomainRetentionPeriodsValue;
import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;
import com.syratec.util.FlagsUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("domainRetentionPeriodsDAO")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DomainRetentionPeriodsDAO {

    @In
    private DbConnectionFactory dbConnection;

    @In
    private TransactionManager transactionManager;

    /**
     * The reader, saver, value factory and domain entity are held in fields rather than called
     * directly. Their defaults point at the static utility methods, the value constructor and
     * Entity.DOMAIN.
     */
    private IDomainRetentionPeriodsReader domainRetentionPeriodsReader = DomainRetentionPeriodUtils::readRetentionPeriodValues;
    private IDomainRetentionPeriodsSaver domainRetentionPeriodsSaver = DomainRetentionPeriodUtils::saveRetentionPeriodValues;
    private Supplier<DomainRetentionPeriodsValue> retentionPeriodsValueFactory = DomainRetentionPeriodsValue::new;
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    public DomainRetentionPeriodCRUDItem load(DomainRetentionPeriodId objectId) throws KnownException {
        DomainRetentionPeriodsValue retentionPeriods = getDomainRetentionPeriodsValue(objectId.getDomainId());
        // If no period matches the requested type, load throws the unchecked
        // InternalErrorRuntimeException rather than a KnownException. If several periods match,
        // whichever one findAny yields is used.
        DataRetentionTypeSettingValue value = retentionPeriods.getPeriods().stream()
                .filter(period -> period.getType() == objectId.getDataRetentionType())
                .findAny()
                .orElseThrow(() -> new InternalErrorRuntimeException(
                        String.format("domain id = %s has no data retention type %s",
                                objectId.getDomainId(), objectId.getDataRetentionType())));
        return new DomainRetentionPeriodCRUDItem(objectId, value.getRetentionPeriodDays());
    }

    public List<DomainRetentionPeriodCRUDItem> loadAll(Long domainId) throws KnownException {
        // Produces one item per period, in the order the reader returned them. A value with no
        // periods gives an empty list.
        return getDomainRetentionPeriodsValue(domainId).getPeriods().stream()
                .map(period -> new DomainRetentionPeriodCRUDItem(new DomainRetentionPeriodId(domainId,
                        period.getType()), period.getRetentionPeriodDays())).collect(Collectors.toList());
    }

    public void update(DomainRetentionPeriodCRUDItem item) throws KnownException {
        // The saved value is not read first. It holds only this item's period, added to whatever a
        // freshly created value already contains.
        DomainRetentionPeriodsValue retentionPeriods = retentionPeriodsValueFactory.get();
        DataRetentionTypeSettingValue value = DataRetentionTypeSettingValue.createCustom(item.getId()
                .getDataRetentionType(), item.getRetentionPeriodDays());
        // The period is marked unlimited only when the day count equals INFINITY_INTEGER. A null
        // day count fails here with a NullPointerException.
        value.setUnlimited(item.getRetentionPeriodDays().equals(DataRetentionType.Constants.INFINITY_INTEGER));
        retentionPeriods.getPeriods().add(value);

        // The commit is reached only if find and save both return normally.
        try (Transaction tx = transactionManager.beginJoinableTransaction()) {
            Long domainId = item.getId().getDomainId();
            DomainLocal domain = domainEntity.find(domainId);
            // Flag bits 54 and 51 of the domain are derived exactly as in the read path, so the
            // saver receives the same two settings the reader uses.
            boolean enableVCCDataCleanupService = FlagsUtil.isSet(domain.getFlags(), 54);
            boolean isDataPurge = FlagsUtil.isSet(domain.getFlags(), 51);
            domainRetentionPeriodsSaver.save(domain, enableVCCDataCleanupService, isDataPurge, retentionPeriods);
            tx.commit();
        } catch (RemoveException | CreateException e) {
            // RemoveException and CreateException are wrapped in the unchecked EJBException, so
            // callers only see KnownException or runtime exceptions.
            throw new EJBException(e);
        }
    }

    public String getRetentionComments(Long domainId) throws KnownException {
        return getDomainRetentionPeriodsValue(domainId).getComments();
    }

    private DomainRetentionPeriodsValue getDomainRetentionPeriodsValue(Long domainId) throws KnownException {
        // Resources close in reverse order, so the connection closes before the transaction.
        try (Transaction tx = transactionManager.beginJoinableTransaction();
             Connection conn = dbConnection.getAppConnection()) {
            DomainLocal domain = domainEntity.find(domainId);
            boolean enableVCCDataCleanupService = FlagsUtil.isSet(domain.getFlags(), 54);
            boolean isDataPurge = FlagsUtil.isSet(domain.getFlags(), 51);
            DomainRetentionPeriodsValue value = domainRetentionPeriodsReader.readRetentionPeriodValues(conn,
                    enableVCCDataCleanupService, isDataPurge, domainId, domain.getPartition().getId());
            // The value is returned only after the commit succeeds. An SQLException from the
            // reader or the connection is rethrown as a plain RuntimeException.
            tx.commit();
            return value;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
