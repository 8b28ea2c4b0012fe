// Stand-in for the platform's maintenance switchover service (five9.inf:service=MaintenanceSwitchover): one in-process instance. Maintenance of a
// host is driven by the HA manager's maintenance-mode batches, whose units this platform does not migrate, so the
// host stays idle, with the agents and calls the in-process platform has on it: none.
package com.syratec.inf.maintenance.jmx;

import com.syratec.inf.maintenance.MaintenanceStatus;

public class MaintenanceSwitchoverService implements MaintenanceSwitchoverServiceMBean {

    private static final MaintenanceSwitchoverService INSTANCE = new MaintenanceSwitchoverService();
    private static final int STAGE_IDLE = 0;

    private volatile MaintenanceStatus status = new MaintenanceStatus(STAGE_IDLE, 0, 0, 0, false, null);

    public static MaintenanceSwitchoverService getInstance() {
        return INSTANCE;
    }

    @Override
    public MaintenanceStatus getMaintenanceStatus() {
        return status;
    }
}
