/*
 * Seam conversation component for MGR batch domains that wires the generic domain component to a
 * searcher built from the shared MGR query builder.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.sat.migrationbatch.MigrationBatchDomainComponent;
import com.syratec.sat.migrationbatch.MigrationBatchDomainSearcher;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mgrMigrationBatchAllDomainComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MGRMigrationBatchAllDomainComponent extends MigrationBatchDomainComponent<MGRMigrationBatchAllDomainSearchItem, MGRMigrationBatchAllDomainSearchCriteria> {
	public MGRMigrationBatchAllDomainComponent() {
		// Null goes to both the query builder and the superclass, where the committed and
		// completed components pass a unit state.
		super(new MigrationBatchDomainSearcher<>(MGRMigrationBatchAllDomainSearchItem::new,
				new MGRMigrationBatchDomainCommonQueryBuilder(null)), new MGRMigrationBatchAllDomainSearchCriteria(), null);
	}
}
