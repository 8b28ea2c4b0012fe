/*
 * Reads and writes a domain's data retention periods through helpers held in fields that default
 * to DomainRetentionPeriodUtils. Every read goes through getDomainRetentionPeriodsValue. It finds
 * the domain inside a joinable transaction, derives two flags from the domain's flag bits and
 * hands a fresh application connection to the reader. load then picks one period by type, and
 * loadAll maps every period to a CRUD item. update builds a new value holding just the edited
 * period and passes it to the saver with the same two flags.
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
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.util.FlagsUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

import lombok.val;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 *
 * This class loads and saves the data retention periods of a domain.
 * 
 */
@Name("domainRetentionPeriodsDAO")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DomainRetentionPeriodsDAO {
    /**
     * %s receives the string form of the requested retention type.
     */
    private static final String MSG_RETENTION_PERIOD_NOT_FOUND = "Retention Period with type \"%s\" not found";

    @In
    private DbConnectionFactory dbConnection;

    @In
    private TransactionManager transactionManager;

    /**
     * All storage access goes through these four fields rather than direct static calls.
     */
    private IDomainRetentionPeriodsReader domainRetentionPeriodsReader = DomainRetentionPeriodUtils::readRetentionPeriodValues;
    private IDomainRetentionPeriodsSaver domainRetentionPeriodsSaver = DomainRetentionPeriodUtils::saveRetentionPeriodValues;
    private Supplier<DomainRetentionPeriodsValue> retentionPeriodsValueFactory = DomainRetentionPeriodsValue::new;
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    public DomainRetentionPeriodCRUDItem load(DomainRetentionPeriodId objectId) throws KnownException {
        DomainRetentionPeriodsValue retentionPeriods = getDomainRetentionPeriodsValue(objectId.getDomainId());
        // Types are compared with ==. If several periods share a type, any one of them may be
        // returned. If none match, DBObjectNotFoundException names the type.
        val value = retentionPeriods.getPeriods().stream().filter(p -> p.getType() == objectId.getDataRetentionType())
                .findAny().orElseThrow(() -> new DBObjectNotFoundException(String.format(MSG_RETENTION_PERIOD_NOT_FOUND, objectId.getDataRetentionType())));
        return new DomainRetentionPeriodCRUDItem(objectId, value.getRetentionPeriodDays());
    }

    public List<DomainRetentionPeriodCRUDItem> loadAll(Long domainId) throws KnownException {
        // An empty period list gives an empty result. Each id is rebuilt from the given domainId
        // and the period's own type.
        return getDomainRetentionPeriodsValue(domainId).getPeriods().stream()
                .map(period -> new DomainRetentionPeriodCRUDItem(
                        new DomainRetentionPeriodId(domainId, period.getType()),
                        period.getRetentionPeriodDays())
                ).collect(Collectors.toList());
    }

    public void update(DomainRetentionPeriodCRUDItem item) throws KnownException {
        // The value handed to the saver is freshly created and carries only this one period, not
        // the periods read from storage.
        DomainRetentionPeriodsValue retentionPeriods = retentionPeriodsValueFactory.get();
        DataRetentionTypeSettingValue value = DataRetentionTypeSettingValue.createCustom(item.getId().getDataRetentionType(),item.getRetentionPeriodDays());
        // Marked unlimited exactly when the day count equals INFINITY_INTEGER. In that case
        // createCustom still receives the number, and the flag is set as well.
        value.setUnlimited(item.getRetentionPeriodDays().equals(DataRetentionType.Constants.INFINITY_INTEGER));
        retentionPeriods.getPeriods().add(value);
        // The domain lookup and the save share one transaction. It is committed only after save
        // returns, so a throwing save skips the commit.
        try(Transaction tx = transactionManager.beginJoinableTransaction()) {
            Long domainId = item.getId().getDomainId();
            DomainLocal domain = domainEntity.find(domainId);

            // Same flag positions as in getDomainRetentionPeriodsValue, so reading and saving use
            // the same mode.
            final boolean enableVCCDataCleanupService = FlagsUtil.isSet(domain.getFlags(), 54);
            final boolean isDataPurge = FlagsUtil.isSet(domain.getFlags(), 51);

            domainRetentionPeriodsSaver.save(domain, enableVCCDataCleanupService, isDataPurge, retentionPeriods);

            tx.commit();
        } catch (RemoveException | CreateException e) {
            throw new RuntimeException(e);
        }
    }

    public String getRetentionComments(Long domainId) throws KnownException {
        return getDomainRetentionPeriodsValue(domainId).getComments();
    }

    /**
     * The connection is opened inside the transaction and closed before the transaction closes,
     * following try-with-resources order.
     */
    private DomainRetentionPeriodsValue getDomainRetentionPeriodsValue(Long domainId) throws KnownException {
        try (Transaction tx = transactionManager.beginJoinableTransaction()) {
            DomainRetentionPeriodsValue value;
            try (Connection conn = dbConnection.getAppConnection()) {

                DomainLocal domain = domainEntity.find(domainId);

                final boolean enableVCCDataCleanupService = FlagsUtil.isSet(domain.getFlags(), 54);
                final boolean isDataPurge = FlagsUtil.isSet(domain.getFlags(), 51);
                // The reader needs the domain's partition id as well as its own id, both taken
                // from the entity found above.
                value = domainRetentionPeriodsReader.readRetentionPeriodValues(conn, enableVCCDataCleanupService, isDataPurge, domainId, domain.getPartition().getId());

                // Commit runs while the connection is still open. An SQLException from the reader
                // or the connection skips it and is wrapped unchecked.
                tx.commit();
            }
            return value;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
