/*
 * Gathers everything one partition's detail view shows, for the length of a Seam conversation.
 * loadData starts or joins the conversation and opens a joinable transaction. It finds the
 * partition entity by id and fills the domain item, the sub-beans, the statement list and the
 * sorted station groups from it. Last, it works out whether the partition may be edited from the
 * provider's software version and the removed flag. Failures become JSF error messages instead of
 * exceptions. loadStatementDetails works on its own and loads one statement's details by id.
 */
package com.syratec.sat.partition;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.crud.Permissions;
import com.syratec.sat.crud.PermissionsBuilder;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.partition.contact.PartitionContactBean;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Begin;
import org.jboss.seam.annotations.Conversational;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.annotations.Scope;

@Name("partitionData")
@Scope(ScopeType.CONVERSATION)
@Conversational
public class PartitionData {
    private static final Logger LOG = new Logger(PartitionData.class);

    /**
     * loadData builds these parts through the function fields, not by direct calls, so assigning a
     * different function changes how that part is built.
     */
    private Function<PartitionLocal, PartitionFundsBean> partitionFundsBeanFactory = PartitionFundsBean::new;
    private Function<PartitionLocal, com.syratec.sat.domain.DomainItem> domainItemFactory = PartitionData::loadDomainItem;
    private Function<PartitionLocal, List<PartitionStatement>> statementFactory = PartitionData::loadStatements;
    /**
     * Builds account-target permissions whose software-version rule returns the given version for
     * every item, combined with read-only partition permissions whose condition returns the
     * removed flag for every item.
     */
    private BiFunction<String, Boolean, Permissions<Object>>
            permissionsFactory = (softwareVersion, isRemovedPartition) -> new PermissionsBuilder<Object>()
            .softwareVersion(item -> softwareVersion)
                .target(SatPermissionTarget.ACCOUNT)
                .and(ReadOnlyPartitionPermissions.create(item -> isRemovedPartition))
                .build();

    @In
    private IFacesMessages jsfMessages;

    @In
    private TransactionManager transactionManager;

    @In
    private PartitionManager partitionManager;

    @In
    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity;

    /**
     * Unlike the injected beans, the funds, numbers and DNC beans are created anew on each
     * loadData and are null before the first successful call.
     */
    private PartitionFundsBean partitionFundsBean;

    @In
    private PartitionContactBean partitionContactBean;

    @In
    private PartitionPropertiesBean partitionPropertiesBean;

    @In
    private PartitionRTCPXRBean partitionRTCPXRBean;

    private PartitionNumbersBean partitionNumbersBean;
    private PartitionDncBean partitionDncBean;

    private List<PartitionStatement> statements;
    private List<StationGroupItem> stationGroups;
    private PartitionStatementDetails statementDetails;
    private com.syratec.sat.domain.DomainItem domainItem;

    /**
     * Both are set only at the end of loadData, so they keep earlier values if loading fails
     * before that point.
     */
    private boolean editable;
    private String readOnlyReason;

    public boolean isEditable() {
        return editable;
    }

    public String getReadOnlyReason() {
        return readOnlyReason;
    }

    public com.syratec.sat.domain.DomainItem getDomainItem() {
        return domainItem;
    }

    public PartitionFundsBean getPartitionFundsBean() {
        return partitionFundsBean;
    }

    public PartitionContactBean getPartitionContactBean() {
        return partitionContactBean;
    }

    public PartitionPropertiesBean getPartitionPropertiesBean() {
        return partitionPropertiesBean;
    }

    public PartitionNumbersBean getPartitionNumbersBean() {
        return partitionNumbersBean;
    }

    public PartitionDncBean getPartitionDncBean() {
        return partitionDncBean;
    }

    public PartitionRTCPXRBean getPartitionRTCPXRBean() {
        return partitionRTCPXRBean;
    }

    public List<PartitionStatement> getStatements() {
        return statements;
    }

    public List<StationGroupItem> getStationGroups() {
        return stationGroups;
    }

    public PartitionStatementDetails getStatementDetails() {
        return statementDetails;
    }

    /**
     * Passes the Seam "onBalanceChanged" event on to the properties bean.
     */
    @Observer("onBalanceChanged")
    public void onBalanceChanged() {
        partitionPropertiesBean.onBalanceChanged();
    }

    /**
     * Steps run in order inside one transaction, and each field is assigned as its step finishes.
     * If a step throws, the fields set before it hold the new partition's data and the later ones
     * keep their earlier values.
     */
    @Begin(join = true)
    public void loadData(long partitionId) {
        LOG.entering(Level.INFO, "loadData", partitionId);
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            PartitionLocal partitionLocal = accountEntity.find(partitionId);
            domainItem = domainItemFactory.apply(partitionLocal);
            partitionFundsBean = partitionFundsBeanFactory.apply(partitionLocal);
            partitionContactBean.loadData(partitionId);
            partitionPropertiesBean.loadData(partitionId);
            partitionNumbersBean = new PartitionNumbersBean(partitionLocal);
            partitionDncBean = new PartitionDncBean(partitionLocal);
            partitionRTCPXRBean.init(partitionLocal);
            statements = statementFactory.apply(partitionLocal);
            stationGroups = loadStationGroups(partitionLocal);

            String softwareVersion = partitionLocal.getProvider().getSoftwareVersion();
            // flag bit 5 marks a removed partition
            boolean isRemovedPartition = FlagsUtil.isSet(partitionLocal.getFlags(), 5);
            Permissions<Object> permissions = permissionsFactory.apply(softwareVersion, isRemovedPartition);
            // The permission rules built in permissionsFactory read only the captured version and
            // flag, never the item, so any new non-null Object works as the argument.
            Object notNullItem = new Object();
            editable = permissions.canEdit(notNullItem);
            readOnlyReason = permissions.getCantEditReason(notNullItem);

            LOG.exiting("loadData");
        } catch (RuntimeException | KnownException e) {
            jsfMessages.addError(e);
            LOG.error(e);
        }
    }

    /**
     * A missing statement raises FinderException, which becomes DBObjectNotFoundException and
     * lands in the outer catch. Any failure clears statementDetails to null, so the view never
     * shows the previous statement's details, and adds an error message without logging.
     */
    public void loadStatementDetails(long id) {
        LOG.entering("loadStatementDetails", id);
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            AcctStmtLocal local;
            try {
                local = LocalHomes.getAcctStmtHome(true).findByPrimaryKey(id);
            } catch (FinderException e) {
                throw new DBObjectNotFoundException(id, "Account Statement");
            }
            statementDetails = new PartitionStatementDetails(local);
        } catch (Exception e) {
            statementDetails = null;
            jsfMessages.addError(e);
        }
    }

    private static com.syratec.sat.domain.DomainItem loadDomainItem(PartitionLocal partitionLocal) {
        LOG.entering("loadDomainItem", partitionLocal);
        return new com.syratec.sat.domain.DomainItem(partitionLocal.getDomain());
    }

    /**
     * Builds one PartitionStatement per statement of the partition's account, in the order the
     * collection yields them; no statements gives an empty list.
     */
    private static List<PartitionStatement> loadStatements(PartitionLocal partitionLocal) {
        Collection<AcctStmtLocal> statements = partitionLocal.getAccount().getAcctStmts();
        return statements.stream().map(PartitionStatement::new).collect(Collectors.toList());
    }

    /**
     * Sorted ascending by id, so groups with ids 7, 3, 5 come out as 3, 5, 7.
     */
    private static List<StationGroupItem> loadStationGroups(PartitionLocal partitionLocal) {
        Collection<StationGroupLocal> groups = partitionLocal.getStationGroups();
        return groups.stream()
                .map(StationGroupItem::new)
                .sorted((s1, s2) -> s1.getId().compareTo(s2.getId()))
                .collect(Collectors.toList());
    }
}
