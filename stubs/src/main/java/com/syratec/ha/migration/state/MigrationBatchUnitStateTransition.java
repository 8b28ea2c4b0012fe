// Stand-in for the platform's HA manager migration API: the unit moved from one batch state to another.
package com.syratec.ha.migration.state;

import com.syratec.ha.migration.DomainMigrationStateHandler;
import com.syratec.ha.migration.MigrationBatchUnitState;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class MigrationBatchUnitStateTransition extends MigrationUnitState {

    private static final long serialVersionUID = 1L;

    private final MigrationBatchUnitState oldState;
    private final MigrationBatchUnitState newState;

    public MigrationBatchUnitStateTransition(long unitId, Long batchId, MigrationBatchUnitState oldState, MigrationBatchUnitState newState) {
        super(unitId, batchId);
        this.oldState = oldState;
        this.newState = newState;
    }

    @Override
    public void accept(DomainMigrationStateHandler handler) {
        handler.handleMigrationBatchUnitStateTransition(this);
    }
}
