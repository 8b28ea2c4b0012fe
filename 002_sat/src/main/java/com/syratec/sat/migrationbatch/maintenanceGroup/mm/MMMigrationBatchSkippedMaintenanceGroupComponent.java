/*
 * Conversation-scoped, auto-created Seam component that lists the maintenance groups of a
 * migration batch in the SKIPPED state. Its constructor wires a searcher that turns rows into
 * skipped search items. The searcher filters with the common query builder plus a skipped-reason
 * builder.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.MigrationBatchMaintenanceGroupSearcher;
import com.syratec.sat.migrationbatch.SkippedReasonQueryBuilder;

import java.util.Arrays;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mmMigrationBatchSkippedMaintenanceGroupComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MMMigrationBatchSkippedMaintenanceGroupComponent extends
	MigrationBatchMaintenanceGroupComponent<MMMigrationBatchSkippedMaintenanceGroupSearchItem, MMMigrationBatchSkippedMaintenanceGroupSearchCriteria> {

	public MMMigrationBatchSkippedMaintenanceGroupComponent() {
		// SKIPPED appears twice: the common query builder uses it for the state condition, and the
		// superclass also receives it.
		super(new MigrationBatchMaintenanceGroupSearcher<>(MMMigrationBatchSkippedMaintenanceGroupSearchItem::new, 
					Arrays.asList(
						new MMMigrationBatchMaintenanceGroupCommonQueryBuilder(MigrationBatchUnitState.SKIPPED),
						new SkippedReasonQueryBuilder<>(MMMigrationBatchSkippedMaintenanceGroupSearchCriteria::getSkippedReason))),
					new MMMigrationBatchSkippedMaintenanceGroupSearchCriteria(), MigrationBatchUnitState.SKIPPED);
	}
}
