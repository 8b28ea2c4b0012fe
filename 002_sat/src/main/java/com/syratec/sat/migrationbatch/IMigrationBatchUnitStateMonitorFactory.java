/*
 * Builds a MigrationBatchUnitStateMonitor for one unit of a batch. It takes the search bean
 * holding the unit's items, the unit state, the batch item, and a converter from a domain id and
 * host to DomainIdHostName. DomainIdHostNameConverter matches that converter signature.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.SearchBean;
import com.syratec.sat.domain.migration.DomainIdHostName;

import java.util.function.BiFunction;

public interface IMigrationBatchUnitStateMonitorFactory<TSearchItem extends IMigrationBatchUnitHostsRelationSearchItem> {
    MigrationBatchUnitStateMonitor<TSearchItem> create(SearchBean<TSearchItem, ?, Long> searchBean,
                                                          MigrationBatchUnitState migrationBatchUnitState,
                                                          BiFunction<Long, NamedObject, DomainIdHostName> domainIdHostNameConverter,
                                                          MigrationBatchCRUDItem migrationBatch,
                                                          long unitId);
}
