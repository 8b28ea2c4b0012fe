// Stand-in for the platform's HA manager service: state of a domain's geo-redundancy (MGR) switchover, per role.
package com.syratec.ha;

public enum MgrState {
    SI_BDC_DISABLED,
    SW_CONNECTING,
    SW_CONNECTED,
    SW_SCHEDULING,
    SW_SCHEDULED,
    DATA_SYNC_STARTED,
    DATA_SYNC_COMPLETED,
    DEST_STARTING,
    SW_WORK_MIGRATION,
    ORIGIN_STOPPING,
    SW_COMPLETED,
    SW_CANCELLED,
    SW_CONNECTION_LOST,
    FL_COMPLETED,
    CLEARED
}
