/*
 * Defines the bulk operations that can run on selected domains. Each operation has a display name,
 * the permission it needs, a factory for its handler and a default cap on how many domains one run
 * may include. createActionHandler hands the selection size and that cap to the constant's limit
 * checker, and only after that call does the factory build the handler. Constants built with the
 * three-argument constructor get a cap of 1000, and the two scheduling constants pass
 * Integer.MAX_VALUE.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.SelectedItemsLimitChecker;
import com.syratec.sat.action.ActionDefinition;
import com.syratec.sat.action.ActionFactory;
import com.syratec.sat.domain.migration.lm.LmScheduleActionHandler;
import com.syratec.sat.domain.migration.mgr.MgrScheduleActionHandler;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;

public enum DomainAction implements ActionDefinition<ActionHandler, DomainSearchItem> {

    CHANGE_GEO_DATASET("Change Geo Dataset", SatPermissionAction.UPDATE, ChangeGeoDatasetActionHandler::new),
    CHNAGE_SIP_MAINTENANCE_MODE("Change SIP Maintenance Mode", SatPermissionAction.UPDATE,
        ChangeSIPMMActionHandler::new),
    CHANGE_DURABLE_JMS("Enable/Disable Durable JMS", SatPermissionAction.UPDATE, ChangeDurableJMSActionHandler::new),
    REDEPLOY("Redeploy", SatPermissionAction.MANAGE, RedeployActionHandler::new),
    MIGRATE_TO_FARM("Migrate to another Freedom Farm", SatPermissionAction.UPDATE, MigrateToFarmActionHandler::new),
    UNLINK_FROM_FARM("Unlink from Freedom Farm", SatPermissionAction.UPDATE, UnlinkFromFarmActionHandler::new),
    FREEDOM_LOGGING("Manage Freedom Logging", SatPermissionAction.MANAGE, DomainFreedomLoggingActionHandler::new),
    LOCAL_MIGRATION_START("Start", SatPermissionAction.MANAGE, LocalMigrationStartDomainActionHandler::new),
    LOCAL_MIGRATION_FORCE_COMPLETE("Force Complete", SatPermissionAction.MANAGE,
        LocalMigrationForceCompleteDomainActionHandler::new),
    LOCAL_MIGRATION_CANCEL("Cancel", SatPermissionAction.MANAGE, LocalMigrationCancelDomainActionHandler::new),

    /**
     * Integer.MAX_VALUE as the default cap means the batch scheduling actions have no practical
     * default limit on selection size.
     */
    MGR_SCHEDULE("Batch MGR for Selected Domains", SatPermissionAction.MANAGE, MgrScheduleActionHandler::new,
        Integer.MAX_VALUE),
    LM_SCHEDULE("For Selected Domans", SatPermissionAction.MANAGE, LmScheduleActionHandler::new, Integer.MAX_VALUE);

    private final String uiName;
    private final SatPermissionAction permission;
    private final ActionFactory<ActionHandler, DomainSearchItem> actionFactory;
    /**
     * Default cap given to the limit checker with the constant name. It is 1000 unless the
     * constant passes its own value.
     */
    private final int defaultMaxItemsAtOnce;

    @Override
    public ActionHandler createActionHandler(List<DomainSearchItem> domains) throws KnownException {
        // The check runs before the factory, so an oversized selection is stopped before any
        // handler exists. The checker gets the enum constant name, not the UI label.
        limitChecker.checkLimit(this.name(), domains.size(), defaultMaxItemsAtOnce);
        return actionFactory.createActionHandler(domains);
    }

    @Override
    public SatPermissionAction getPermission() {
        return permission;
    }

    /**
     * This is an instance field, so each constant owns a separate checker. All of them are built
     * with the same class-name string, and tests replace one through setLimitChecker.
     */
    private SelectedItemsLimitChecker limitChecker = new SelectedItemsLimitChecker(
        "com.syratec.sat.domain.DomainAction");

    private DomainAction(String uiName,
        SatPermissionAction permission,
        ActionFactory<ActionHandler, DomainSearchItem> actionFactory) {
        // Delegates to the full constructor with a default cap of 1000 domains per run.
        this(uiName, permission, actionFactory, 1000);
    }

    private DomainAction(String uiName,
        SatPermissionAction permission,
        ActionFactory<ActionHandler, DomainSearchItem> actionFactory,
        int defaultMaxItemsAtOnce) {
        this.uiName = uiName;
        this.permission = permission;
        this.actionFactory = actionFactory;
        this.defaultMaxItemsAtOnce = defaultMaxItemsAtOnce;
    }

    @VisibleForTesting
    void setLimitChecker(SelectedItemsLimitChecker limitChecker) {
        this.limitChecker = limitChecker;
    }

    @Override
	public String getName() {
		// Returns the display label. The limit check uses name() instead.
		return uiName;
	}

}
