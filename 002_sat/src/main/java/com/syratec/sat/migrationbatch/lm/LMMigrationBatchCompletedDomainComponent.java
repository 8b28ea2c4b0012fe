package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Conversation scope keeps one instance, and so one set of criteria, per Seam conversation.
 * AutoCreate builds it on first lookup by name.
 */
@Name("lmMigrationBatchCompletedDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class LMMigrationBatchCompletedDomainComponent extends MigrationBatchDomainComponent<LMMigrationBatchCompletedDomainSearchItem, LMMigrationBatchCompletedDomainSearchCriteria>
{
	/**
	 * COMPLETED goes both to the query builder, which filters rows on it, and to the base
	 * component, so change both together. Each result row is built into a completed search item.
	 */
	public LMMigrationBatchCompletedDomainComponent()
	{
		super(	new MigrationBatchDomainSearcher<>(LMMigrationBatchCompletedDomainSearchItem::new, new LMMigrationBatchDomainCommonQueryBuilder(
																														   MigrationBatchUnitState.COMPLETED)),
				new LMMigrationBatchCompletedDomainSearchCriteria(),
				MigrationBatchUnitState.COMPLETED);
	}
}
