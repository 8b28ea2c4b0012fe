/*
 * Registers a conversation-scoped Seam component for an MM batch's committed maintenance groups.
 * Its common query builder and its parent both receive the committed unit state. It also offers an
 * action that hands this whole component, together with the MM batch type, to the operation
 * performer for removal.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.migrationbatch.MigrationBatchMaintenanceGroupSearcher;
import com.syratec.sat.migrationbatch.MigrationBatchOperationPerformer;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mmMigrationBatchCommittedMaintenanceGroupComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MMMigrationBatchCommittedMaintenanceGroupComponent extends MigrationBatchMaintenanceGroupComponent<MMMigrationBatchCommittedMaintenanceGroupSearchItem, MMMigrationBatchCommittedMaintenanceGroupSearchCriteria> {
    /**
     * Filled by Seam injection, so the removal action works only on an instance obtained through
     * Seam, not on one created with new.
     */
    @In private MigrationBatchOperationPerformer migrationBatchOperationPerformer;

    public MMMigrationBatchCommittedMaintenanceGroupComponent() {
        super(new MigrationBatchMaintenanceGroupSearcher<>(
                        MMMigrationBatchCommittedMaintenanceGroupSearchItem::new,
                        new MMMigrationBatchMaintenanceGroupCommonQueryBuilder(MigrationBatchUnitState.COMMITTED)
                ),
                new MMMigrationBatchCommittedMaintenanceGroupSearchCriteria(),
                MigrationBatchUnitState.COMMITTED
        );
    }

    public void removeMaintenanceGroupsFromBatch() {
        migrationBatchOperationPerformer.removeUnitFromBatch(MigrationBatchType.MM, this);
    }
}
