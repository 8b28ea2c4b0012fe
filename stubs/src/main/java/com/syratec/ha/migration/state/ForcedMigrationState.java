// Stand-in for the platform's HA manager migration API: the migration is being forced to complete.
package com.syratec.ha.migration.state;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.DomainMigrationStateHandler;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class ForcedMigrationState extends MigrationUnitState {

    private static final long serialVersionUID = 1L;

    private final DomainMigrationMsg.MigrationType type;
    private final long sourceDhId;
    private final long sourceHostId;
    private final long targetDhId;
    private final long targetHostId;

    public ForcedMigrationState(long unitId, Long batchId, DomainMigrationMsg.MigrationType type, long sourceDhId, long sourceHostId, long targetDhId, long targetHostId) {
        super(unitId, batchId);
        this.type = type;
        this.sourceDhId = sourceDhId;
        this.sourceHostId = sourceHostId;
        this.targetDhId = targetDhId;
        this.targetHostId = targetHostId;
    }

    @Override
    public void accept(DomainMigrationStateHandler handler) {
        handler.handleForcedState(this);
    }
}
