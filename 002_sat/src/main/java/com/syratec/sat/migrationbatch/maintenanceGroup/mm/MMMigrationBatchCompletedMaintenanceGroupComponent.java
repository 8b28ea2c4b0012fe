/*
 * Registers a conversation-scoped Seam component for an MM batch's completed maintenance groups.
 * Its searcher combines two query builders: the common one given the completed state, and one that
 * adds a range condition on the forced-at time taken from the completed criteria.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.IQueryBuilder;
import com.syratec.sat.migrationbatch.MigrationBatchMaintenanceGroupSearcher;

import java.util.Arrays;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mmMigrationBatchCompletedMaintenanceGroupComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MMMigrationBatchCompletedMaintenanceGroupComponent extends MigrationBatchMaintenanceGroupComponent<MMMigrationBatchCompletedMaintenanceGroupSearchItem, MMMigrationBatchCompletedMaintenanceGroupSearchCriteria> {
    public MMMigrationBatchCompletedMaintenanceGroupComponent() {
        // The cast gives the lambda its target type inside Arrays.asList. With alias m, the added
        // condition checks m.forcedAt between the criteria's forcedAtFrom and forcedAtTo.
        super(new MigrationBatchMaintenanceGroupSearcher<>(
                        MMMigrationBatchCompletedMaintenanceGroupSearchItem::new,
                        Arrays.asList(new MMMigrationBatchMaintenanceGroupCommonQueryBuilder(MigrationBatchUnitState.COMPLETED),
                                (IQueryBuilder<MMMigrationBatchCompletedMaintenanceGroupSearchCriteria>) (name, ql, criteria) ->
                                        ql.addBetweenCondition(name + ".forcedAt", criteria.getForcedAtFrom(), criteria.getForcedAtTo()))
                ),
                new MMMigrationBatchCompletedMaintenanceGroupSearchCriteria(),
                MigrationBatchUnitState.COMPLETED
        );
    }
}
