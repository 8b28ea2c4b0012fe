package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.domain.migration.MigrationBatchUnitTransitionState;

import java.util.Set;

/**
 * Reports whether a set of transition states affects one unit state. The result is true if any
 * state reports a transition for it, and false for an empty set.
 */
public class MigrationBatchUnitTransitionStateProvider {
    private MigrationBatchUnitState migrationBatchUnitState;

    public MigrationBatchUnitTransitionStateProvider(MigrationBatchUnitState migrationBatchUnitState) {
        this.migrationBatchUnitState = migrationBatchUnitState;
    }

    public boolean isTransitionStateChanged(Set<MigrationBatchUnitTransitionState> states) {
        return states.stream().anyMatch(state -> state.isTransitionStateChanged(migrationBatchUnitState));
    }
}
