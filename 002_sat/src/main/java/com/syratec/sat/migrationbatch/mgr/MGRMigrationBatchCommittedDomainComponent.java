/*
 * Seam conversation component for the committed domains of an MGR batch, which also offers removal
 * of domains from the batch through an injected operation performer.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;
import com.syratec.sat.migrationbatch.MigrationBatchOperationPerformer;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mgrMigrationBatchCommittedDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MGRMigrationBatchCommittedDomainComponent
		extends MigrationBatchDomainComponent<MGRMigrationBatchCommittedDomainSearchItem, MGRMigrationBatchCommittedDomainSearchCriteria> {
	/**
	 * Seam injects this by field name when the component is called, so removeDomainsFromBatch
	 * works only when invoked through Seam.
	 */
	@In
	private MigrationBatchOperationPerformer migrationBatchOperationPerformer;

	public MGRMigrationBatchCommittedDomainComponent() {
		// COMMITTED goes both to the query builder and to the superclass, so the query and the
		// component use the same state.
		super(new MigrationBatchDomainSearcher<>(MGRMigrationBatchCommittedDomainSearchItem::new,
				new MGRMigrationBatchDomainCommonQueryBuilder(MigrationBatchUnitState.COMMITTED)),
				new MGRMigrationBatchCommittedDomainSearchCriteria(), MigrationBatchUnitState.COMMITTED);
	}

	public void removeDomainsFromBatch() {
		// Hands the component itself to the performer along with the MGR batch type.
		migrationBatchOperationPerformer.removeUnitFromBatch(MigrationBatchType.MGR, this);
	}
}
