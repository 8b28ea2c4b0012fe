// Stand-in for the platform's HA manager migration API: the migration runs; it is forced at forceTime.
package com.syratec.ha.migration.state;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.DomainMigrationStateHandler;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class InProgressMigrationState extends MigrationUnitState {

    private static final long serialVersionUID = 1L;

    private final DomainMigrationMsg.MigrationType type;
    private final long sourceDhId;
    private final long sourceHostId;
    private final long targetDhId;
    private final long targetHostId;
    private final long forceTime;
    private final Integer sourceAgentCount;
    private final Integer sourceCallsCount;

    public InProgressMigrationState(long unitId, Long batchId, DomainMigrationMsg.MigrationType type, long sourceDhId, long sourceHostId, long targetDhId, long targetHostId, long forceTime, Integer sourceAgentCount, Integer sourceCallsCount) {
        super(unitId, batchId);
        this.type = type;
        this.sourceDhId = sourceDhId;
        this.sourceHostId = sourceHostId;
        this.targetDhId = targetDhId;
        this.targetHostId = targetHostId;
        this.forceTime = forceTime;
        this.sourceAgentCount = sourceAgentCount;
        this.sourceCallsCount = sourceCallsCount;
    }

    @Override
    public void accept(DomainMigrationStateHandler handler) {
        handler.handleInProgressState(this);
    }
}
