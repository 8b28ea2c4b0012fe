/*
 * Connects a search bean to live migration data for one maintenance-group state, or for every
 * state when the state is null. subscribe builds a state monitor for the bean and puts it in the
 * Seam conversation context under a fixed name. It then registers two of the monitor's callbacks,
 * one with the agent-stats provider and one with the maintenance-group migration-status provider.
 * unsubscribe removes both, using the handles kept from subscribe, so it must come after
 * subscribe. The provider is looked up through the component factory on each call and is not kept.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.SearchBean;
import com.syratec.sat.domain.migration.IAgentStatsListener;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitHostsRelationSearchItem;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitStateMonitorFactory;
import com.syratec.sat.migrationbatch.MigrationBatchUnitStateMonitor;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Supplier;

import org.apache.log4j.Level;
import org.jboss.seam.contexts.Context;
import org.jboss.seam.contexts.Contexts;

class MigrationBatchMaintenanceGroupDynamicInfoSubscriber<TSearchItem extends IMigrationBatchUnitHostsRelationSearchItem> {
    private static final Logger LOG_FACTORY = new Logger(MigrationBatchMaintenanceGroupDynamicInfoSubscriber.class);

    private final Logger LOG;

    private MigrationBatchUnitStateMonitor<TSearchItem> migrationBatchUnitStateMonitor;
    private IMigrationStatusProviderListener maintenanceGroupMigrationStatusProviderListener;
    private MigrationBatchUnitState migrationBatchMaintenanceGroupState;
    private IAgentStatsListener migrationBatchUnitStatsProviderListener;

    /**
     * Defaults use the real monitor constructor, the Seam conversation context and Seam component
     * lookup; tests replace each through the setters below.
     */
    private IMigrationBatchUnitStateMonitorFactory<TSearchItem> migrationBatchUnitStateMonitorFactory = MigrationBatchUnitStateMonitor::new;
    private Supplier<Context> seamContextSupplier = Contexts::getConversationContext;

    private SeamComponentFactory componentFactory = SeamUtils::getComponent;

    private SearchBean searchBean;
    /**
     * Passed to the monitor and used in the sub-logger name.
     */
    private long logId;

    public MigrationBatchMaintenanceGroupDynamicInfoSubscriber(SearchBean searchBean, MigrationBatchUnitState migrationBatchMaintenanceGroupState, long logId) {
        // Logger name is logId plus the state, or TOTAL for a null state, matching the component's
        // naming.
        LOG = LOG_FACTORY.createSubLogger(logId + "_" + (migrationBatchMaintenanceGroupState == null ?
                "TOTAL" :
                migrationBatchMaintenanceGroupState.toString()));
        this.logId = logId;
        this.searchBean = searchBean;

        this.migrationBatchMaintenanceGroupState = migrationBatchMaintenanceGroupState;
    }

    public void subscribe() {
        LOG.entering(Level.INFO, "subscribe");

        final DynamicInfoProvider dynamicInfoProvider = dynamicInfoProvider();

        // The monitor is built with the maintenance-group converter, so host mapping ignores the
        // domain id.
        migrationBatchUnitStateMonitor = migrationBatchUnitStateMonitorFactory.create(searchBean, migrationBatchMaintenanceGroupState, new MaintenanceGroupDomainIdHostNameConverter(), null, logId);
        // Stored under the name migrationBatchUnitStateMonitor, so the monitor can be resolved by
        // that name within the current conversation.
        seamContextSupplier.get().set("migrationBatchUnitStateMonitor", migrationBatchUnitStateMonitor);

        // The handle that addListener returns is kept because removeListener in unsubscribe needs
        // it.
        migrationBatchUnitStatsProviderListener = dynamicInfoProvider.getAgentStatsProvider().addListener(migrationBatchUnitStateMonitor::onAgentStatsChanged);
        // Transition-state changes are routed to the monitor, and this handle is also kept for
        // removal.
        maintenanceGroupMigrationStatusProviderListener = dynamicInfoProvider.getMaintenanceGroupMigrationStatusProvider().
                addOnMigrationBatchUnitTransitionStateChangedListener(migrationBatchUnitStateMonitor::onMigrationBatchUnitTransitionStateChanged);
    }

    public void unsubscribe() {
        LOG.entering(Level.INFO, "unsubscribe");

        // Looks the provider up again rather than caching it, so removal goes to whatever instance
        // the lookup returns now.
        final DynamicInfoProvider dynamicInfoProvider = dynamicInfoProvider();

        // Both handles come from subscribe; listeners are only detached if subscribe has run.
        dynamicInfoProvider.getAgentStatsProvider().removeListener(migrationBatchUnitStatsProviderListener);
        dynamicInfoProvider.getMaintenanceGroupMigrationStatusProvider().removeListener(maintenanceGroupMigrationStatusProviderListener);
    }

    public MigrationBatchUnitStateMonitor<TSearchItem> getMigrationBatchUnitStateMonitor() {
        return migrationBatchUnitStateMonitor;
    }

    private DynamicInfoProvider dynamicInfoProvider() {
        // Resolves the provider as a component by class on every call.
        return componentFactory.create(DynamicInfoProvider.class);
    }

    @VisibleForTesting
    void setSeamContextSupplier(Supplier<Context> seamContextSupplier) {
        this.seamContextSupplier = seamContextSupplier;
    }

    @VisibleForTesting
    void setComponentFactory(SeamComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    @VisibleForTesting
    void setMigrationBatchUnitStateMonitorFactory(IMigrationBatchUnitStateMonitorFactory<TSearchItem> migrationBatchUnitStateMonitorFactory) {
        this.migrationBatchUnitStateMonitorFactory = migrationBatchUnitStateMonitorFactory;
    }
}
