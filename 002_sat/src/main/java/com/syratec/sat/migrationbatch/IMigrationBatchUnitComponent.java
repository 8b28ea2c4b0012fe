/*
 * Exposes a unit component's search action and its current search criteria.
 */
package com.syratec.sat.migrationbatch;

public interface IMigrationBatchUnitComponent<TSearchCriteria> {
    void search();

    TSearchCriteria getSearchCriteria();
}
