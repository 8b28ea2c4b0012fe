// Stand-in for the platform's maintenance module (zion-ejb-sat): the rules a maintenance group keeps.
package com.syratec.inf.maintenance.interfaces;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.MaintenanceGroupException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

final class MaintenanceGroups {

    private MaintenanceGroups() {
    }

    /**
     * A group has a primary and a maintenance core host and a primary and a maintenance farm, two different hosts and
     * two different farms, and a core host is in one group at most.
     */
    static void check(MaintenanceGroupLocalHome home, Long groupId, DomainHostLocal primaryCoreHost,
                      DomainHostLocal maintenanceCoreHost, FarmLocal primaryFarm, FarmLocal maintenanceFarm)
            throws MaintenanceGroupException {
        List<String> problems = new ArrayList<>();
        if (primaryCoreHost == null) {
            problems.add("Primary core host is required");
        }
        if (maintenanceCoreHost == null) {
            problems.add("Maintenance core host is required");
        }
        if (primaryFarm == null) {
            problems.add("Primary farm is required");
        }
        if (maintenanceFarm == null) {
            problems.add("Maintenance farm is required");
        }
        if (primaryCoreHost != null && maintenanceCoreHost != null
                && Objects.equals(primaryCoreHost.getPrimaryKey(), maintenanceCoreHost.getPrimaryKey())) {
            problems.add("Primary and maintenance core hosts must be different");
        }
        if (primaryFarm != null && maintenanceFarm != null
                && Objects.equals(primaryFarm.getPrimaryKey(), maintenanceFarm.getPrimaryKey())) {
            problems.add("Primary and maintenance farms must be different");
        }
        for (DomainHostLocal host : new DomainHostLocal[]{primaryCoreHost, maintenanceCoreHost}) {
            if (host != null) {
                String other = otherGroupOf(home, groupId, host);
                if (other != null) {
                    problems.add("Core host \"" + host.getHostName() + "\" already belongs to maintenance group \""
                            + other + "\"");
                }
            }
        }
        if (!problems.isEmpty()) {
            throw new MaintenanceGroupException(problems);
        }
    }

    private static String otherGroupOf(MaintenanceGroupLocalHome home, Long groupId, DomainHostLocal host) {
        try {
            for (Object o : home.executeQL("SELECT OBJECT(o) FROM MaintenanceGroup AS o"
                    + " WHERE o.primaryCoreHost.id = ?1 OR o.maintenanceCoreHost.id = ?1", host.getPrimaryKey())) {
                MaintenanceGroupLocal group = (MaintenanceGroupLocal) o;
                if (!Objects.equals(group.getId(), groupId)) {
                    return group.getName();
                }
            }
            return null;
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }
}
