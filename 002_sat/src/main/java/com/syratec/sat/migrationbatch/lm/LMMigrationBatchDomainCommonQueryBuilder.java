/*
 * Adds the query conditions every domain search in a migration batch shares. Each condition pairs
 * an entity path, prefixed with the caller's object alias, with a value read from the criteria
 * interface. A state, if one is given, limits the rows to that migration unit state.
 * LMMigrationBatchCompletedDomainComponent puts one of these, set to COMPLETED, first in its
 * searcher's builder list.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.migrationbatch.IQueryBuilder;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class LMMigrationBatchDomainCommonQueryBuilder implements IQueryBuilder<ILMMigrationBatchDomainCommonSearchCriteria>
{
	/**
	 * Set once through the Lombok-generated constructor; null means no state filter.
	 */
	private final MigrationBatchUnitState state;

	@Override
	public void build(String objectValueName, QLBuilder ql, ILMMigrationBatchDomainCommonSearchCriteria searchCriteria)
    {
		// Only a non-null state adds the state equality, so a builder made with null matches every
		// state.
		if(state != null)
		{
			ql.addEqualsCondition(objectValueName + ".migrationBatchDomainState", state.getState());
		}

		// The batch id comes from a primitive getter, so this condition always gets a value.
		ql.addEqualsCondition(objectValueName + ".migrationBatch.id", searchCriteria.getMigrationBatchId());
		ql.addEqualsCondition(objectValueName + ".domain.id", searchCriteria.getDomainId());
		// Domain and host names use case-insensitive like conditions, while ids use exact
		// equality.
		ql.addCaseInsensitiveLikeCondition(objectValueName + ".domain.name", searchCriteria.getDomainName());
		ql.addEqualsCondition(objectValueName + ".sourceProvider.id", searchCriteria.getSourceProviderId());
		ql.addEqualsCondition(objectValueName + ".targetProvider.id", searchCriteria.getTargetProviderId());
		ql.addEqualsCondition(objectValueName + ".sourceFreedomFarm.id", searchCriteria.getSourceFreedomFarmId());
		// The active data center's criteria map to the plain targetFreedomFarm and targetHost
		// paths, while the inactive host maps to targetHostInInactiveDC.
		ql.addEqualsCondition(objectValueName + ".targetFreedomFarm.id", searchCriteria.getActiveDataCenterTargetFreedomFarmId());
		ql.addEqualsCondition(objectValueName + ".pdcTargetFreedomFarm.id", searchCriteria.getPdcTargetFreedomFarmId());
		ql.addEqualsCondition(objectValueName + ".bdcTargetFreedomFarm.id", searchCriteria.getBdcTargetFreedomFarmId());
		ql.addCaseInsensitiveLikeCondition(objectValueName + ".sourceHost.name", searchCriteria.getSourceHostName());
		ql.addCaseInsensitiveLikeCondition(objectValueName + ".targetHost.name", searchCriteria.getActiveDataCenterTargetHostName());
		ql.addCaseInsensitiveLikeCondition(objectValueName + ".targetHostInInactiveDC.name", searchCriteria.getInactiveDataCenterTargetHostName());
		// Committed-at is a Date range, so it uses the date-time between condition with both
		// bounds from the criteria.
		ql.addDateTimeBetweenCondition(objectValueName + ".committedAt", searchCriteria.getCommittedAtFrom(), searchCriteria.getCommittedAtTo());
    }
}
