/*
 * Reacts to changes in a model of unit search items by collecting their unit ids and asking the
 * migration status provider for those units' statuses.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.domain.migration.MigrationStatusProvider;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class SearchItemDomainMigrationStateModelListener implements
    AdvancedDataModel.Listener<IMigrationBatchUnitSearchItem, Long> {

    private MigrationStatusProvider migrationStatusProvider;

    public SearchItemDomainMigrationStateModelListener(MigrationStatusProvider migrationStatusProvider) {
        this.migrationStatusProvider = migrationStatusProvider;
    }

    @Override
    public void onItemsChanged(Map<Long, IMigrationBatchUnitSearchItem> items) {
        // Collecting into a Set sends each unit id once even if several items share a unit; the
        // cast requires each unit id to be a Long.
        Set<Long> idsToRequest = items.values().stream().map(i -> (Long) i.getUnit().getId()).collect(Collectors.toSet());
        migrationStatusProvider.requestStatus(idsToRequest);
    }

}
