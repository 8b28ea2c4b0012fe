/*
 * Turns the shared maintenance-group search criteria into conditions on a QLBuilder. Each property
 * path is prefixed with the alias the caller passes as objectValueName. The builder is bound to
 * one unit state when constructed and is used next to state-specific builders in a component's
 * searcher.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.migrationbatch.IQueryBuilder;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class MMMigrationBatchMaintenanceGroupCommonQueryBuilder implements IQueryBuilder<IMMMigrationBatchMaintenanceGroupCommonSearchCriteria> {

	private final MigrationBatchUnitState state;
	
	@Override
	public void build(String objectValueName, QLBuilder ql, IMMMigrationBatchMaintenanceGroupCommonSearchCriteria searchCriteria) {
        // A null state adds no state condition. For example, alias "u" with COMMITTED adds an
        // equality on u.migrationBatchMaintenanceGroupState to that state's value.
        if (state != null) {
	        ql.addEqualsCondition(objectValueName + ".migrationBatchMaintenanceGroupState", state.getState());
        }
        // The batch id comes from a primitive long, so a value is always passed here, 0 if it was
        // never set.
        ql.addEqualsCondition(objectValueName + ".migrationBatch.id", searchCriteria.getMigrationBatchId());
        ql.addEqualsCondition(objectValueName + ".maintenanceGroup.id", searchCriteria.getMaintenanceGroupId());
		// Name filters use a case-insensitive like match rather than equality, unlike the id
		// filters.
		ql.addCaseInsensitiveLikeCondition(objectValueName + ".maintenanceGroup.name", searchCriteria.getMaintenanceGroupName());
		ql.addEqualsCondition(objectValueName + ".sourceProvider.id", searchCriteria.getSourceProviderId());
		ql.addEqualsCondition(objectValueName + ".targetProvider.id", searchCriteria.getTargetProviderId());
		ql.addEqualsCondition(objectValueName + ".targetFreedomFarm.id", searchCriteria.getTargetFreedomFarmId());
		ql.addCaseInsensitiveLikeCondition(objectValueName + ".sourceHost.name", searchCriteria.getSourceHostName());
		ql.addCaseInsensitiveLikeCondition(objectValueName + ".targetHost.name", searchCriteria.getTargetHostName());
		// committedAt is limited by the from/to pair of dates in the criteria.
		ql.addDateTimeBetweenCondition(objectValueName + ".committedAt", searchCriteria.getCommittedAtFrom(),
				searchCriteria.getCommittedAtTo());
	}
}
