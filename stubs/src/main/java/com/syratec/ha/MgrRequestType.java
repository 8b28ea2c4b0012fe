// Stand-in for the platform's HA manager service: the MGR switchover requests SAT sends for a domain.
package com.syratec.ha;

public enum MgrRequestType {
    SCHEDULE,
    CANCEL,
    FORCE_COMPLETE,
    COMPLETE_BY_FAILOVER,
    CLEAR
}
