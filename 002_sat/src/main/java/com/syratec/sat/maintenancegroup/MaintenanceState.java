/*
 * Lists the maintenance stages with their numeric ids, whether start, complete or cancel is
 * allowed in each, and the visitor method each one dispatches to. getById maps a reported stage
 * number to its constant, and visit lets callers branch on the state without a switch.
 */
package com.syratec.sat.maintenancegroup;

import java.util.function.Consumer;

public enum MaintenanceState {
    /**
     * Only CONNECTED allows start, only STARTED allows complete and only SCHEDULED allows cancel;
     * FAILED, IDLE and COMPLETING allow none of these.
     */
    FAILED(-1, false, false, false, v -> v.failed()),
    IDLE(0, false, false, false, v -> v.idle()),
    CONNECTED(1, true, false, false, v -> v.connected()),
    SCHEDULED(2, false, false, true, v -> v.scheduled()),
    STARTED(3, false, true, false, v -> v.started()),
    COMPLETING(4, false, false, false, v -> v.completing());

    MaintenanceState(int id, boolean canStart, boolean canComplete, boolean canCancel,
            Consumer<IMaintenanceGroupStateVisitor> stateVisitor) {
        this.id = id;
        this.canStart = canStart;
        this.canComplete = canComplete;
        this.canCancel = canCancel;
        this.stateVisitor = stateVisitor;
    }

    public boolean getCanStart() {
        return canStart;
    }

    public boolean getCanComplete() {
        return canComplete;
    }

    public boolean getCanCancel() {
        return canCancel;
    }

    /**
     * Calls the visitor method that matches this constant; for example, SCHEDULED calls
     * visitor.scheduled().
     */
    public void visit(IMaintenanceGroupStateVisitor visitor) {
        stateVisitor.accept(visitor);
    }

    /**
     * Scans the six constants in order: for example, 3 returns STARTED, while an id such as 5
     * throws UnknownMaintenanceStateId, which is an IllegalArgumentException.
     */
    public static MaintenanceState getById(int id) throws UnknownMaintenanceStateId {
        for (MaintenanceState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        throw new UnknownMaintenanceStateId(id);
    }

    private final int id;
    private final boolean canStart;
    private final boolean canComplete;
    private final boolean canCancel;
    private final Consumer<IMaintenanceGroupStateVisitor> stateVisitor;

    public static final class UnknownMaintenanceStateId extends IllegalArgumentException {
        UnknownMaintenanceStateId(int id) {
            super("Unknown MaintenanceState id = " + id);
        }
    }

}
