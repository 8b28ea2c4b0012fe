/*
 * Gathers the settings for scheduling an MGR migration of a chosen list of domains and passes them
 * to MigrationBatchActionPerformer. The constructor seeds an ActionParams inside a transaction:
 * graceful mode, this data center as target, announcement and maximum switchover times from the
 * stored migration config, a failover timeout computed from the domain ids, and a new MGR batch
 * owned by the logged-in user. The UI may then edit those params in place. performAction builds
 * the batch-creation operation for the current target and runs the performer with a
 * MgrDomainMigrationConverter built over the same params, keeping the result for getActionResult.
 */
package com.syratec.sat.domain.migration.mgr;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.NamedIdObjectFactory;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.IdObjectUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.MaxSwitchoverTime;
import com.syratec.sat.domain.ActionHandler;
import com.syratec.sat.domain.BaseDomainStateListener;
import com.syratec.sat.domain.DomainSearchItem;
import com.syratec.sat.domain.DomainStateListener;
import com.syratec.sat.domainswitchover.DomainSwitchoverUtils;
import com.syratec.sat.migrationbatch.AddDomainsToMgrMigrationBatchOperation;
import com.syratec.sat.migrationbatch.CreateMgrMigrationBatchOperation;
import com.syratec.sat.migrationbatch.ICreateMgrMigrationBatchOperationFactory;
import com.syratec.sat.migrationbatch.MigrationBatchActionPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchBulkOperationResult;
import com.syratec.sat.migrationbatch.MigrationBatchParams;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDHandler;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.sat.seam.Components;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.Set;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.log4j.Level;
import org.hibernate.validator.Min;

/**
 * Coordinator of performing MGR schedule action
 */
public class MgrScheduleActionHandler implements ActionHandler {

    private static final Logger LOG = new Logger(MgrScheduleActionHandler.class);
    private final MigrationBatchActionPerformer performer;

    /**
     * Defaults to the CreateMgrMigrationBatchOperation constructor, which takes the target data
     * center id; tests swap it through setCreateMgrMigrationBatchOperationFactory.
     */
    private ICreateMgrMigrationBatchOperationFactory createMgrMigrationBatchOperationFactory = CreateMgrMigrationBatchOperation::new;
    /**
     * One instance is shared by every performAction call on this handler.
     */
    private AddDomainsToMgrMigrationBatchOperation addDomainsToMgrMigrationBatchOperation = new AddDomainsToMgrMigrationBatchOperation();

    /**
     * Built once in the constructor and holding only id and name, so later changes to the search
     * items are not seen.
     */
    private final List<NamedIdObject<Long>> domains;
    
    /**
     * getActionParams returns this same object, so UI edits land here directly and are read when
     * performAction runs.
     */
    private ActionParams actionParams;
    /**
     * Stays null until performAction has run; each later run replaces it.
     */
    private MigrationBatchBulkOperationResult actionResult;

    @Getter
    @Setter
    @ToString
    @AutoCoverage
    public static class ActionParams {        
        /**
         * Picks the converter branch: true uses the announcement and switchover times, false uses
         * only failoverTimeoutSec.
         */
        private boolean graceful;
        @Min(value = 0, message = "{0} {validator.min}")
        private long announcementTimeSec;
        /**
         * Given in minutes; the converter turns it into seconds, e.g. 5 becomes 300.
         */
        @MaxSwitchoverTime
        private long maxSwitchoverTimeMin;
        @Min(value = 0, message = "{0} {validator.min}")
        private long failoverTimeoutSec;
        
        /**
         * Passed to the batch-creation factory in performAction; changing it through the UI should
         * be followed by dataCenterSelected.
         */
        private Long targetDataCenterId;
        
        private MigrationBatchParams migrationBatch;
    }
    
    public MgrScheduleActionHandler(final List<DomainSearchItem> domains) {
        this(domains,
             new Components(),
             new MigrationConfigCRUDHandler(null),
             DomainSwitchoverUtils::calcSwitchoverTimeout,
             new MigrationBatchActionPerformer());
    }

    @VisibleForTesting
    MgrScheduleActionHandler(final List<DomainSearchItem> domains,
                             final Components components,
                             final MigrationConfigCRUDHandler migrationConfigCRUDHandler,
                             final Function<Set<Long>, Long> failoverTimeoutSupplier,
                             final MigrationBatchActionPerformer performer)
    {
        this.performer = performer;

        // Try-with-resources closes the transaction when the block ends, including when the config
        // read or a lookup throws.
        try (final Transaction tx = components.transactionManager().beginJoinableTransaction()) {
            this.domains = NamedIdObjectFactory.create(domains, IdObject::getId, NamedObject::getName);
            actionParams = new ActionParams();
            actionParams.setTargetDataCenterId(components.info().getThisDataCenter().getId());
            // Graceful is the starting mode; the failover timeout is still computed so the UI can
            // switch modes.
            actionParams.setGraceful(true);

            // The null argument is passed on to MigrationConfigCRUDHandler.read as is.
            final MigrationConfigCRUDItem migrationConfig = migrationConfigCRUDHandler.read(null);
            actionParams.setAnnouncementTimeSec(migrationConfig.getAnnouncementTimeSec());
            actionParams.setMaxSwitchoverTimeMin(migrationConfig.getMaxSwitchoverTimeMin());
            // The supplier gets the domain ids as a set, so a duplicate id counts once; by default
            // this is DomainSwitchoverUtils.calcSwitchoverTimeout.
            actionParams.setFailoverTimeoutSec(failoverTimeoutSupplier.apply(IdObjectUtils.getIdsSet(domains)));

            actionParams.setMigrationBatch(new MigrationBatchParams(MigrationBatchType.MGR, components.loggedInUser().getUserName()));
        }
    }
    
    @VisibleForTesting
    protected void setActionParams(ActionParams actionParams) {
        this.actionParams = actionParams;
    }

    @VisibleForTesting
    protected void setCreateMgrMigrationBatchOperationFactory(final ICreateMgrMigrationBatchOperationFactory createMgrMigrationBatchOperationFactory) {
        this.createMgrMigrationBatchOperationFactory = createMgrMigrationBatchOperationFactory;
    }
    
    @Override
    public String getUiPanelId() {
        return "mpScheduleMgrMigration";
    }

    public int getDomainsCount() {
        return domains.size();
    }
    
    public ActionParams getActionParams() {
        return actionParams;
    }
        
    public MigrationBatchBulkOperationResult getActionResult() {
        return actionResult;
    }

    
    @Override
    public DomainStateListener getDomainStateListener() {
        return BaseDomainStateListener.INSTANCE;
    }

    public void dataCenterSelected() {
        LOG.entering(Level.INFO, "dataCenterSelected", actionParams.getTargetDataCenterId());

        // switch back to a new batch when the target data center changes
        if (!actionParams.getMigrationBatch().isNew()) {
            actionParams.getMigrationBatch().selectNewBatch();
        }
    }    
    
    @Override
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", actionParams);

        // Created per call from the current target id, so a data center chosen after construction
        // is used.
        final CreateMgrMigrationBatchOperation createMgrMigrationBatchOperation = createMgrMigrationBatchOperationFactory.create(actionParams.getTargetDataCenterId());
        // The converter keeps a reference to actionParams and reads the graceful flag and times
        // from it when it converts each domain.
        actionResult = performer.performAction(domains,
                                                new MgrDomainMigrationConverter(actionParams),
                                                actionParams.getMigrationBatch(),
                                                createMgrMigrationBatchOperation,
                                                addDomainsToMgrMigrationBatchOperation);
    }
}
