/*
 * Builds a MigrationBatchDomainDynamicInfoSubscriber for one batch and unit state over a domain
 * search bean. The type bound restricts search items to units that carry host relations.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.SearchBean;

public interface IMigrationBatchDomainDynamicInfoSubscriberFactory<TSearchItem extends IMigrationBatchUnitHostsRelationSearchItem> {
    MigrationBatchDomainDynamicInfoSubscriber<TSearchItem> create(SearchBean domainSearchBean,
                                                                     MigrationBatchUnitState migrationBatchUnitState,
                                                                     long migrationBatchId);
}
