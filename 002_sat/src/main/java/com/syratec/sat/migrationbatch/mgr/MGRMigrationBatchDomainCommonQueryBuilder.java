/*
 * Adds the filter conditions shared by all migration batch domain searches to a QLBuilder. Each
 * condition path is built from the caller's entity alias, so an alias of "d" yields "d.domain.id".
 * An optional fixed unit state is given at construction, and a different instance is used per
 * state view.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.migrationbatch.IQueryBuilder;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class MGRMigrationBatchDomainCommonQueryBuilder implements IQueryBuilder<IMGRMigrationBatchDomainCommonSearchCriteria> {
	private final MigrationBatchUnitState state;

	@Override
	public void build(String objectValueName, QLBuilder ql, IMGRMigrationBatchDomainCommonSearchCriteria searchCriteria) {
		// A null state adds no migrationBatchDomainState condition, so the query is not narrowed
		// to one state.
		if (state != null) {
			ql.addEqualsCondition(objectValueName + ".migrationBatchDomainState", state.getState());
		}
		// The batch id is a primitive long, so this condition is always passed a value, even an
		// unset 0.
		ql.addEqualsCondition(objectValueName + ".migrationBatch.id", searchCriteria.getMigrationBatchId());
		ql.addEqualsCondition(objectValueName + ".domain.id", searchCriteria.getDomainId());
		// Name filters use case-insensitive like conditions, while id filters use equality.
		ql.addCaseInsensitiveLikeCondition(objectValueName + ".domain.name", searchCriteria.getDomainName());
		ql.addEqualsCondition(objectValueName + ".sourceProvider.id", searchCriteria.getSourceProviderId());
		ql.addEqualsCondition(objectValueName + ".targetProvider.id", searchCriteria.getTargetProviderId());
		ql.addEqualsCondition(objectValueName + ".sourceFreedomFarm.id", searchCriteria.getSourceFreedomFarmId());
		ql.addEqualsCondition(objectValueName + ".targetFreedomFarm.id", searchCriteria.getTargetFreedomFarmId());
		ql.addCaseInsensitiveLikeCondition(objectValueName + ".sourceHost.name", searchCriteria.getSourceHostName());
		ql.addCaseInsensitiveLikeCondition(objectValueName + ".targetHost.name", searchCriteria.getTargetHostName());
		// Both committed-at bounds go to a single between condition, which is given the from and
		// to dates together.
		ql.addDateTimeBetweenCondition(objectValueName + ".committedAt", searchCriteria.getCommittedAtFrom(), searchCriteria.getCommittedAtTo());
	}
}
