/*
 * Seam search bean behind a migration batch's maintenance-group table, limited to one unit state
 * or to all states when that state is null. On creation it sets up the base search bean, then
 * builds a dynamic-info subscriber that ties a state monitor to the live providers. On destruction
 * it detaches those listeners. Its data model also gets listeners that feed agent stats and
 * dynamic info into rows. createBean must run before getMigrationBatchUnitStateMonitor or
 * destroyBean, since both use the subscriber it creates.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.SearchBean;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitComponent;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitHostsRelationSearchItem;
import com.syratec.sat.migrationbatch.MigrationBatchSearchItemDynamicInfoUpdater;
import com.syratec.sat.migrationbatch.MigrationBatchUnitStateMonitor;
import com.syratec.sat.migrationbatch.SearchItemDomainStatsModelListener;
import com.syratec.sat.search.DataProvider;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;

public class MigrationBatchMaintenanceGroupComponent<TSearchItem extends IMigrationBatchUnitHostsRelationSearchItem, TSearchCriteria extends Serializable>
        extends SearchBean<TSearchItem, TSearchCriteria, Long>
        implements IMigrationBatchUnitComponent<TSearchCriteria> {
    /**
     * Class-level logger, used only to derive the per-instance sub-logger below.
     */
    private static final Logger LOG_FACTORY = new Logger(MigrationBatchMaintenanceGroupComponent.class);

    private final Logger LOG;

    @In
    private DynamicInfoProvider dynamicInfoProvider;

    private MigrationBatchUnitState migrationBatchMaintenanceGroupState;

    private MigrationBatchMaintenanceGroupDynamicInfoSubscriber<TSearchItem> dynamicInfoSubscriber;
    /**
     * By default calls the subscriber constructor; tests can swap it through the setter at the
     * end.
     */
    private IMigrationBatchMaintenanceGroupDynamicInfoSubscriberFactory<TSearchItem> dynamicInfoSubscriberFactory = MigrationBatchMaintenanceGroupDynamicInfoSubscriber::new;

    protected MigrationBatchMaintenanceGroupComponent(Searcher<TSearchItem, TSearchCriteria, Long> searcher,
                                                      TSearchCriteria searchCriteria,
                                                      MigrationBatchUnitState migrationBatchMaintenanceGroupState) {
        super(searcher, searchCriteria);
        // Sub-logger name joins LOG_ID with the state, or with TOTAL when the state is null. For
        // example, a state X gives LOG_ID_X.
        LOG = LOG_FACTORY.createSubLogger(LOG_ID + "_" + (migrationBatchMaintenanceGroupState == null ?
                "TOTAL" :
                migrationBatchMaintenanceGroupState.toString()));
        this.migrationBatchMaintenanceGroupState = migrationBatchMaintenanceGroupState;
    }

    @Override
    @Create
    public void createBean() {
        LOG.entering(Level.INFO, "createBean");

        // Base setup runs before the subscriber is built, and the subscriber receives this bean.
        super.createBean();

        // The subscriber gets this bean, the state filter and LOG_ID; subscribe then creates the
        // monitor and registers its listeners.
        dynamicInfoSubscriber = dynamicInfoSubscriberFactory.create(this, migrationBatchMaintenanceGroupState, LOG_ID);
        dynamicInfoSubscriber.subscribe();
    }

    @Destroy
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");

        // Relies on createBean having run, since that is where the subscriber is created.
        dynamicInfoSubscriber.unsubscribe();
    }

    @Override
    protected AdvancedDataModel<TSearchItem, Long> createDataModel(DataProvider<TSearchItem> dataProvider) {
        final AdvancedDataModel<TSearchItem, Long> model = new AdvancedDataModel<>(dataProvider);
        // The stats listener uses the maintenance-group converter, which keeps only the host and
        // drops the domain id.
        model.addListener(new SearchItemDomainStatsModelListener(dynamicInfoProvider.getAgentStatsProvider(),
                new MaintenanceGroupDomainIdHostNameConverter()));
        // Second listener hands the provider to the dynamic-info updater for loaded rows.
        model.addListener(new MigrationBatchSearchItemDynamicInfoUpdater<>(dynamicInfoProvider));
        return model;

    }

    protected MigrationBatchUnitStateMonitor<TSearchItem> getMigrationBatchUnitStateMonitor() {
        // Returns the monitor made by the subscriber's subscribe call; it is null before that
        // call.
        return dynamicInfoSubscriber.getMigrationBatchUnitStateMonitor();
    }

    @VisibleForTesting
    void setDynamicInfoProvider(DynamicInfoProvider dynamicInfoProvider) {
        this.dynamicInfoProvider = dynamicInfoProvider;
    }

    @VisibleForTesting
    void setDynamicInfoSubscriber(MigrationBatchMaintenanceGroupDynamicInfoSubscriber<TSearchItem> dynamicInfoSubscriber) {
        this.dynamicInfoSubscriber = dynamicInfoSubscriber;
    }

    @VisibleForTesting
    void setDynamicInfoSubscriberFactory(IMigrationBatchMaintenanceGroupDynamicInfoSubscriberFactory<TSearchItem> dynamicInfoSubscriberFactory) {
        this.dynamicInfoSubscriberFactory = dynamicInfoSubscriberFactory;
    }
}
