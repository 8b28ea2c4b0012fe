/*
 * Seam conversation-scoped component that lists the failed domains of a migration batch. Its
 * searcher applies two query builders in list order: the shared filters fixed to FAILED state,
 * then a failed-reason filter that reads
 * MGRMigrationBatchFailedDomainSearchCriteria.getFailedReason. Each matching record becomes a
 * MGRMigrationBatchFailedDomainSearchItem.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.FailedReasonQueryBuilder;
import com.syratec.sat.migrationbatch.IQueryBuilder;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;

import java.util.Arrays;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mgrMigrationBatchFailedDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MGRMigrationBatchFailedDomainComponent extends MigrationBatchDomainComponent<MGRMigrationBatchFailedDomainSearchItem, MGRMigrationBatchFailedDomainSearchCriteria> {

	public MGRMigrationBatchFailedDomainComponent() {
		// FAILED appears twice: once to filter the query, and once passed to the base component. A
		// new criteria object is created per component instance.
		super(new MigrationBatchDomainSearcher<>(MGRMigrationBatchFailedDomainSearchItem::new, Arrays.asList(new IQueryBuilder[]{
				new MGRMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.FAILED),
				new FailedReasonQueryBuilder<>(MGRMigrationBatchFailedDomainSearchCriteria::getFailedReason)})),
				new MGRMigrationBatchFailedDomainSearchCriteria(), MigrationBatchUnitState.FAILED);
	}
}
