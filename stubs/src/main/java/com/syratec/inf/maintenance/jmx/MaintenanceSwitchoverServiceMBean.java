// Stand-in for the platform's maintenance switchover service (five9.inf:service=MaintenanceSwitchover): the MBean interface SAT calls.
package com.syratec.inf.maintenance.jmx;

import com.syratec.inf.maintenance.MaintenanceStatus;

public interface MaintenanceSwitchoverServiceMBean {

    MaintenanceStatus getMaintenanceStatus();
}
