/*
 * Data-model listener that, each time the model reports a changed set of items, asks every item to
 * refresh its dynamic information from the one DynamicInfoProvider given at construction.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;

import java.io.Serializable;
import java.util.Map;

/**
 * Migration batch search item dynamic info updater
 *
 * @param <TSearchItem> search item type
 * @param <TId>         id type
 */
public class MigrationBatchSearchItemDynamicInfoUpdater<TSearchItem extends IMigrationBatchUnitHostsRelationSearchItem, TId extends Serializable>
        implements AdvancedDataModel.Listener<TSearchItem, TId> {

    private DynamicInfoProvider dynamicInfoProvider;

    public MigrationBatchSearchItemDynamicInfoUpdater(DynamicInfoProvider dynamicInfoProvider) {
        this.dynamicInfoProvider = dynamicInfoProvider;
    }

    @Override
    public void onItemsChanged(Map<TId, TSearchItem> items) {
        // Only the map values are used and the keys are ignored; an empty map updates nothing.
        items.values().stream()
                .forEach(item -> item.updateDynamicInfo(dynamicInfoProvider));
    }

}
