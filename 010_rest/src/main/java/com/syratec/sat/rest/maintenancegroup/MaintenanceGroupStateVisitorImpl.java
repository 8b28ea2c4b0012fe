/*
 * Turns one MaintenanceStatus into the matching REST state object. Whichever
 * IMaintenanceGroupStateVisitor callback gets invoked builds the result, and the caller then reads
 * it through getResult. Each callback copies the shared state and message, then adds counts or a
 * timeout depending on the stage.
 */
package com.syratec.sat.rest.maintenancegroup;

import com.syratec.inf.maintenance.MaintenanceStatus;
import com.syratec.sat.maintenancegroup.IMaintenanceGroupStateVisitor;
import com.syratec.sat.maintenancegroup.MaintenanceState;

class MaintenanceGroupStateVisitorImpl implements IMaintenanceGroupStateVisitor {

    private final MaintenanceStatus status;
    private final MaintenanceState state;
    private IMaintenanceGroupState result;

    public MaintenanceGroupStateVisitorImpl(MaintenanceStatus status) {
        this.status = status;
        // The stage id is mapped once, here, so every callback reports the same state value.
        this.state = MaintenanceState.getById(status.getStage());
    }

    @Override
    public void failed() {
        result = new MaintenanceGroupStateFailed(state, status.getMessage());
    }

    @Override
    public void idle() {
        result = new MaintenanceGroupStateIdle(state, status.getMessage());
    }

    @Override
    public void connected() {
        result = new MaintenanceGroupStateConnected(state, status.getMessage());
    }

    @Override
    public void scheduled() {
        result = new MaintenanceGroupStateScheduled(state, status.getMessage(), status.getTimeout());
    }

    @Override
    public void started() {
        // The timeout is passed only when the max switchover timer has started; otherwise it is
        // null, which marks the switchover as graceful.
        result = new MaintenanceGroupStateStarted(state, status.getMessage(),
                status.getRemainingAgentsCount(),
                status.getRemainingCallsNumber(),
                status.isMaxSwitchoverTimerStarted() ? status.getTimeout() : null);
    }

    @Override
    public void completing() {
        result = new MaintenanceGroupStateCompleting(state, status.getMessage(),
                status.getRemainingAgentsCount(),
                status.getRemainingCallsNumber());
    }

    /**
     * Stays null until a callback has run, and a later callback overwrites an earlier result.
     */
    public IMaintenanceGroupState getResult() {
        return result;
    }
}
