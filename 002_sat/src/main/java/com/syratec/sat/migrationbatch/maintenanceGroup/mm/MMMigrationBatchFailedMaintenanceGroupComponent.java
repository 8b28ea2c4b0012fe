/*
 * Provides the conversation-scoped Seam component behind the failed maintenance-groups view of a
 * migration batch. Its constructor gives the parent a searcher that builds failed search items
 * from stored records. That searcher narrows queries with two builders: the shared one fixed to
 * the FAILED state, and one that reads the failed reason from the criteria. The parent also
 * receives a fresh failed-search criteria object and the FAILED state.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.FailedReasonQueryBuilder;
import com.syratec.sat.migrationbatch.MigrationBatchMaintenanceGroupSearcher;

import java.util.Arrays;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mmMigrationBatchFailedMaintenanceGroupComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MMMigrationBatchFailedMaintenanceGroupComponent extends
		MigrationBatchMaintenanceGroupComponent<MMMigrationBatchFailedMaintenanceGroupSearchItem, MMMigrationBatchFailedMaintenanceGroupSearchCriteria>
{
	public MMMigrationBatchFailedMaintenanceGroupComponent()
	{
		super(
				new MigrationBatchMaintenanceGroupSearcher<>(MMMigrationBatchFailedMaintenanceGroupSearchItem::new,
						Arrays.asList(new MMMigrationBatchMaintenanceGroupCommonQueryBuilder(MigrationBatchUnitState.FAILED),
								new FailedReasonQueryBuilder<>(MMMigrationBatchFailedMaintenanceGroupSearchCriteria::getFailedReason))),
				new MMMigrationBatchFailedMaintenanceGroupSearchCriteria(), MigrationBatchUnitState.FAILED);
	}
}
