/*
 * Manager states as shown in the UI, each with a display name and the domain actions allowed while
 * a domain is in that state, plus a mapping from the HA layer's state enum. Every state except
 * UNKNOWN allows MGR_START_FAILOVER, and UNKNOWN allows no action. MGR_CANCEL is allowed from
 * CONNECTING through DATA_SYNC_STARTED. MGR_COMPLETE is allowed from DATA_SYNC_COMPLETED through
 * SWITCHOVER_WORK_MIGRATION. MGR_START is allowed only in IDLE and CONNECTED. MGR_CLEAR is allowed
 * in the end states SWITCHOVER_COMPLETED, CANCELLED, CONNECTION_LOST and FAILOVER_COMPLETED.
 */
package com.syratec.sat.domainswitchover;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum MgrState {

    /**
     * No actions are given, so the varargs array is empty and the allowed list is empty, not null.
     */
    UNKNOWN("Unknown"),

    IDLE("Idle", DomainAction.MGR_START, DomainAction.MGR_START_FAILOVER),

    CONNECTING("Connecting",
            DomainAction.MGR_CANCEL, DomainAction.MGR_START_FAILOVER),

    CONNECTED("Connected",
            DomainAction.MGR_CANCEL, DomainAction.MGR_START, DomainAction.MGR_START_FAILOVER),

    SCHEDULING("Scheduling",
            DomainAction.MGR_CANCEL, DomainAction.MGR_START_FAILOVER),

    SCHEDULED("Scheduled",
            DomainAction.MGR_CANCEL, DomainAction.MGR_START_FAILOVER, DomainAction.MGR_COMPLETE_BY_FAILOVER),

    DATA_SYNC_STARTED("Data Sync Started",
            DomainAction.MGR_CANCEL, DomainAction.MGR_START_FAILOVER, DomainAction.MGR_COMPLETE_BY_FAILOVER),

    DATA_SYNC_COMPLETED("Data Sync Completed",
            DomainAction.MGR_COMPLETE, DomainAction.MGR_START_FAILOVER, DomainAction.MGR_COMPLETE_BY_FAILOVER),

    DEST_STARTING("Dest Starting",
            DomainAction.MGR_COMPLETE, DomainAction.MGR_START_FAILOVER, DomainAction.MGR_COMPLETE_BY_FAILOVER),

    SWITCHOVER_WORK_MIGRATION("Switchover Work Migration",
            DomainAction.MGR_COMPLETE, DomainAction.MGR_START_FAILOVER, DomainAction.MGR_COMPLETE_BY_FAILOVER),

    SWITCHOVER_ORIGIN_STOPPING("Switchover Origin Stopping",
            DomainAction.MGR_START_FAILOVER, DomainAction.MGR_COMPLETE_BY_FAILOVER),

    SWITCHOVER_COMPLETED("Switchover Completed",
            DomainAction.MGR_CLEAR, DomainAction.MGR_START_FAILOVER),

    CANCELLED("Cancelled", DomainAction.MGR_CLEAR, DomainAction.MGR_START_FAILOVER),

    CONNECTION_LOST("Connection Lost",
            DomainAction.MGR_CLEAR, DomainAction.MGR_START_FAILOVER),

    /**
     * fromHaMgrState returns neither this state, the next one, nor UNKNOWN.
     */
    FAILOVER_DEST_STARTING("Failover Dest Starting", DomainAction.MGR_START_FAILOVER),

    FAILOVER_ORIGIN_STOPPING("Failover Origin Stopping", DomainAction.MGR_START_FAILOVER),

    FAILOVER_COMPLETED("Failover Completed", DomainAction.MGR_CLEAR, DomainAction.MGR_START_FAILOVER),

    ;

    private final String uiName;
    private final List<DomainAction> allowedActions;

    /**
     * When no actions are given, Java passes an empty array, so the null branch applies only to an
     * explicit null. Arrays.asList returns a fixed-size list backed by the array, so callers
     * cannot add or remove allowed actions.
     */
    MgrState(String uiName, DomainAction... allowedActions) {
        this.allowedActions = allowedActions == null
        ? Collections.<DomainAction> emptyList()
        : Arrays.asList(allowedActions);
        this.uiName = uiName;
    }

    public String getUiName() {
        return uiName;
    }

    public List<DomainAction> getAllowedActions() {
        return allowedActions;
    }

    /**
     * Each listed HA state maps to the state of the same meaning; CLEARED becomes IDLE. Any HA
     * state not listed returns null, so callers must handle null, and a null argument makes the
     * switch throw NullPointerException.
     */
    public static MgrState fromHaMgrState(com.syratec.ha.MgrState haMgrState) {
        switch (haMgrState) {
            case SW_CONNECTING:
                return CONNECTING;

            case SW_CONNECTED:
                return CONNECTED;

            case SW_SCHEDULING:
                return SCHEDULING;

            case SW_SCHEDULED:
                return SCHEDULED;

            case SW_CANCELLED:
                return CANCELLED;

            case DATA_SYNC_STARTED:
                return DATA_SYNC_STARTED;

            case DATA_SYNC_COMPLETED:
                return DATA_SYNC_COMPLETED;

            case SW_CONNECTION_LOST:
                return CONNECTION_LOST;

            case DEST_STARTING:
                return DEST_STARTING;

            case SW_WORK_MIGRATION:
                return SWITCHOVER_WORK_MIGRATION;

            case ORIGIN_STOPPING:
                return SWITCHOVER_ORIGIN_STOPPING;

            case SW_COMPLETED:
                return SWITCHOVER_COMPLETED;

            case FL_COMPLETED:
                return FAILOVER_COMPLETED;

            case CLEARED:
                return IDLE;

            default:
                return null;
        }
    }
}
