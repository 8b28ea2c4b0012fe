// Stand-in for the platform's maintenance switchover service (five9.inf:service=MaintenanceSwitchover): the maintenance state of a core host.
package com.syratec.inf.maintenance;

import java.io.Serializable;

import lombok.Value;

@Value
public class MaintenanceStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    /** -1 failed, 0 idle, 1 connected, 2 scheduled, 3 started, 4 completing */
    int stage;
    int timeout;
    int remainingAgentsCount;
    int remainingCallsNumber;
    boolean maxSwitchoverTimerStarted;
    String message;
}
