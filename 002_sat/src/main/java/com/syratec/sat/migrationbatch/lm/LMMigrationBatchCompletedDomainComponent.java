/*
 * Seam component, scoped to a conversation, that searches the domains of a migration batch in the
 * COMPLETED state. It builds a MigrationBatchDomainSearcher that makes each result with
 * LMMigrationBatchCompletedDomainSearchItem's constructor. The searcher applies two query builders
 * in list order: the shared filters restricted to COMPLETED, then a forced-at range. The component
 * starts with one empty criteria object.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.IQueryBuilder;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;

import java.util.Arrays;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("lmMigrationBatchCompletedDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class LMMigrationBatchCompletedDomainComponent extends MigrationBatchDomainComponent<LMMigrationBatchCompletedDomainSearchItem, LMMigrationBatchCompletedDomainSearchCriteria>
{
	public LMMigrationBatchCompletedDomainComponent()
	{
		// The cast gives the lambda a target type, which it would otherwise lack as an element of
		// Arrays.asList. COMPLETED is passed both to the common builder and to the superclass.
		super(	new MigrationBatchDomainSearcher<>(LMMigrationBatchCompletedDomainSearchItem::new, Arrays.asList(new LMMigrationBatchDomainCommonQueryBuilder(
																														   MigrationBatchUnitState.COMPLETED),
						(IQueryBuilder<LMMigrationBatchCompletedDomainSearchCriteria>) (name, ql, criteria) ->
								ql.addBetweenCondition(name + ".forcedAt", criteria.getForcedAtFrom(), criteria.getForcedAtTo()))),
				new LMMigrationBatchCompletedDomainSearchCriteria(),
				MigrationBatchUnitState.COMPLETED);
	}
}
