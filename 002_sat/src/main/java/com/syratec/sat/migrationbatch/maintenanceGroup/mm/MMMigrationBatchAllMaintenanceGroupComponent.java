/*
 * Registers a conversation-scoped Seam component, created on first reference, that lists a batch's
 * MM maintenance groups. It wires a searcher that turns each row into an all-groups item and uses
 * a common query builder, together with fresh all-groups criteria.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.sat.migrationbatch.MigrationBatchMaintenanceGroupSearcher;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("mmMigrationBatchAllMaintenanceGroupComponent")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class MMMigrationBatchAllMaintenanceGroupComponent extends MigrationBatchMaintenanceGroupComponent<MMMigrationBatchAllMaintenanceGroupSearchItem, MMMigrationBatchAllMaintenanceGroupSearchCriteria> {
    public MMMigrationBatchAllMaintenanceGroupComponent() {
        // Both the query builder and the parent constructor receive null in place of a unit state
        // here, where the committed and completed components pass their own state.
        super(new MigrationBatchMaintenanceGroupSearcher<>(
                        MMMigrationBatchAllMaintenanceGroupSearchItem::new,
                        new MMMigrationBatchMaintenanceGroupCommonQueryBuilder(null)
                ),
                new MMMigrationBatchAllMaintenanceGroupSearchCriteria(),
                null);
    }
}
