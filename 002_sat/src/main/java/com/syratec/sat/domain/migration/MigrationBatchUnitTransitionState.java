/*
 * Records a batch unit's move from an old state to a new one. Lombok supplies value equality, so
 * equal transitions collapse in the sets that listeners receive.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@EqualsAndHashCode
@AutoCoverage
public class MigrationBatchUnitTransitionState {
    private long unitId;
    private MigrationBatchUnitState oldState;
    private MigrationBatchUnitState newState;


    /**
     * True only if the states differ and the filter is null or matches either end. With old=A and
     * new=B: null gives true, A or B give true, C gives false; with old=new=A, every filter gives
     * false.
     */
    public boolean isTransitionStateChanged(MigrationBatchUnitState currentState) {
        return (currentState == null
                || oldState == currentState
                || newState == currentState)
                && oldState != newState;
    }
}
