/*
 * Builds and runs a local-migration schedule for a fixed list of selected domains. The constructor
 * reads the migration config inside a joinable transaction and fills actionParams with an LM batch
 * owned by the logged-in user, plus the config's timing values. The target PDC/BDC host and farm
 * ids are then set through setters. performAction turns each domain into an LmItem with the same
 * four targets and hands the list, a converter and the batch operations to
 * MigrationBatchActionPerformer, keeping its result in actionResult. Targets must be set before
 * performAction, and actionResult stays null until it succeeds.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.domain.ActionHandler;
import com.syratec.sat.domain.BaseDomainStateListener;
import com.syratec.sat.domain.DomainSearchItem;
import com.syratec.sat.domain.DomainStateListener;
import com.syratec.sat.migrationbatch.AddDomainsToLmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.CreateLmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.MigrationBatchActionPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchBulkOperationResult;
import com.syratec.sat.migrationbatch.MigrationBatchParams;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDHandler;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.sat.seam.Components;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.apache.log4j.Level;

/**
 * Coordinator of performing LM (local migration) schedule action for the selected domains: every domain is moved
 * to the same target PDC/BDC core hosts (or farms) chosen in the panel, in a new or an existing LM migration batch.
 * The same migration as the "Import" of {@link LmImportAction}, for domains picked in the search result.
 */
public class LmScheduleActionHandler implements ActionHandler {

    private static final Logger LOG = new Logger(LmScheduleActionHandler.class);

    private final MigrationBatchActionPerformer performer;
    /**
     * Both batch operations are created once per handler and reused by every performAction call.
     */
    private final CreateLmMigrationBatchOperation createLmMigrationBatchOperation = new CreateLmMigrationBatchOperation();
    private final AddDomainsToLmMigrationBatchOperation addDomainsToLmMigrationBatchOperation =
            new AddDomainsToLmMigrationBatchOperation();

    /**
     * The domains the action applies to, fixed at construction; getDomainsCount reports their
     * number.
     */
    private final List<DomainSearchItem> domains;

    @Getter
    private final LmImportAction.ActionParams actionParams;

    /**
     * The target ids apply to every domain alike; any id left null becomes a null target in every
     * LmItem (see target).
     */
    @Getter
    @Setter
    private Long targetPdcHostId;
    @Getter
    @Setter
    private Long targetBdcHostId;
    @Getter
    @Setter
    private Long targetPdcFarmId;
    @Getter
    @Setter
    private Long targetBdcFarmId;

    /**
     * Null until performAction completes; if the performer throws, the previous value is kept
     * because the assignment is never reached.
     */
    @Getter
    private MigrationBatchBulkOperationResult actionResult;

    /**
     * Production constructor: builds its own Components, a config handler given a null argument,
     * and a performer.
     */
    public LmScheduleActionHandler(final List<DomainSearchItem> domains) {
        this(domains, new Components(), new MigrationConfigCRUDHandler(null), new MigrationBatchActionPerformer());
    }

    /**
     * Lets tests inject the components, the config handler and the performer.
     */
    @VisibleForTesting
    LmScheduleActionHandler(final List<DomainSearchItem> domains,
                            final Components components,
                            final MigrationConfigCRUDHandler migrationConfigCRUDHandler,
                            final MigrationBatchActionPerformer performer) {
        this.domains = domains;
        this.performer = performer;
        // The config read runs in a joinable transaction; try-with-resources closes it even when
        // the read throws, and then construction fails.
        try (final Transaction tx = components.transactionManager().beginJoinableTransaction()) {
            final MigrationConfigCRUDItem migrationConfig = migrationConfigCRUDHandler.read(null);
            actionParams = new LmImportAction.ActionParams();
            // The batch is typed LM and carries the logged-in user's name.
            actionParams.setMigrationBatch(new MigrationBatchParams(MigrationBatchType.LM, components.loggedInUser().getUserName()));
            // Timing values start from the migration config read above; actionParams is exposed
            // through its getter, so the panel can change them before performAction.
            actionParams.setMaxSwitchoverTimeMin(migrationConfig.getMaxSwitchoverTimeMin());
            actionParams.setNasMigrationTimeoutMin(migrationConfig.getNasMigrationTimeoutMin());
            actionParams.setAnnouncementTimeSec(migrationConfig.getAnnouncementTimeSec());
        }
    }

    @Override
    public String getUiPanelId() {
        return "mpScheduleLmMigration";
    }

    public int getDomainsCount() {
        return domains.size();
    }

    @Override
    public DomainStateListener getDomainStateListener() {
        return BaseDomainStateListener.INSTANCE;
    }

    @Override
    public void performAction() throws KnownException {
        // Logs the parameters and all four target ids on entry, so a run can be traced with its
        // inputs.
        LOG.entering(Level.INFO, "performAction", actionParams, targetPdcHostId, targetBdcHostId, targetPdcFarmId,
                targetBdcFarmId);
        // Example: domains (1, "a") and (2, "b") with only targetPdcHostId = 10 set give two
        // LmItems, each with PDC host 10 and a null BDC host and farms.
        final List<LmItem> items = domains.stream()
                .map(domain -> new LmItem(new NamedLongIdValue(domain.getId(), domain.getName()),
                        target(targetPdcHostId), target(targetBdcHostId), target(targetPdcFarmId), target(targetBdcFarmId)))
                .collect(Collectors.toList());
        // The converter is built from actionParams and is passed with the batch params, so every
        // item shares the same settings; the result replaces actionResult.
        actionResult = performer.performAction(items,
                new LmItemToLmDomainMigrationConverter(actionParams),
                actionParams.getMigrationBatch(),
                createLmMigrationBatchOperation,
                addDomainsToLmMigrationBatchOperation);
    }

    /**
     * Wraps a chosen id with no name; a null id means no target and stays null rather than
     * becoming an empty value.
     */
    private static NamedIdObject<Long> target(Long id) {
        return id == null ? null : new NamedLongIdValue(id, null);
    }
}
