package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.MigrationBatchMaintenanceGroupSearcher;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mmMigrationBatchCompletedMaintenanceGroupComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MMMigrationBatchCompletedMaintenanceGroupComponent extends MigrationBatchMaintenanceGroupComponent<MMMigrationBatchCompletedMaintenanceGroupSearchItem, MMMigrationBatchCompletedMaintenanceGroupSearchCriteria> {
    /**
     * Passes COMPLETED to both the query builder and the component, so both work with the same
     * unit state.
     */
    public MMMigrationBatchCompletedMaintenanceGroupComponent() {
        super(new MigrationBatchMaintenanceGroupSearcher<>(
                        MMMigrationBatchCompletedMaintenanceGroupSearchItem::new,
                        new MMMigrationBatchMaintenanceGroupCommonQueryBuilder(MigrationBatchUnitState.COMPLETED)
                ),
                new MMMigrationBatchCompletedMaintenanceGroupSearchCriteria(),
                MigrationBatchUnitState.COMPLETED
        );
    }
}
