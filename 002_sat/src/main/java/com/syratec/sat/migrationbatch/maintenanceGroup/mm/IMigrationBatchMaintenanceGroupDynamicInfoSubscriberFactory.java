/*
 * Declares a factory that builds a dynamic-info subscriber for one batch and one unit state. The
 * subscriber is typed to the search item class, so it works with that item's host relations.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.SearchBean;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitHostsRelationSearchItem;

interface IMigrationBatchMaintenanceGroupDynamicInfoSubscriberFactory<TSearchItem extends IMigrationBatchUnitHostsRelationSearchItem> {
    MigrationBatchMaintenanceGroupDynamicInfoSubscriber<TSearchItem> create(
            final SearchBean searchBean,
            final MigrationBatchUnitState batchUnitState,
            final long migrationBatchId);
}
