/*
 * Seam conversation component for the completed domains of an MGR batch. Its searcher combines the
 * shared MGR query builder for the COMPLETED state with an extra forced-at range condition.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.IQueryBuilder;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;

import java.util.Arrays;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mgrMigrationBatchCompletedDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MGRMigrationBatchCompletedDomainComponent extends MigrationBatchDomainComponent<MGRMigrationBatchCompletedDomainSearchItem, MGRMigrationBatchCompletedDomainSearchCriteria> {
	public MGRMigrationBatchCompletedDomainComponent() {
		super(new MigrationBatchDomainSearcher<>(MGRMigrationBatchCompletedDomainSearchItem::new,
				Arrays.asList(new MGRMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.COMPLETED),
						(IQueryBuilder<MGRMigrationBatchCompletedDomainSearchCriteria>) (name, ql, criteria) ->
								ql.addBetweenCondition(name + ".forcedAt", criteria.getForcedAtFrom(), criteria.getForcedAtTo()))),
				new MGRMigrationBatchCompletedDomainSearchCriteria(), MigrationBatchUnitState.COMPLETED);
	}
}
