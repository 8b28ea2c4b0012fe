// Stand-in for the platform's HA manager service: state of a domain's switchover between its data centers.
package com.syratec.ha;

public enum SwitchoverState {
    IDLE,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
