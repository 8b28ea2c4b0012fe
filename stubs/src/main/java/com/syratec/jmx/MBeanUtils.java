// Stand-in for the platform's JMX client (com.syratec.jmx): hands out the MBean of a service on a host. The services
// run in-process: one instance per service name, whatever the host, but for a host's maintenance switchover service;
// a domain's call-center MBean exists while the domain runs.
package com.syratec.jmx;

import com.syratec.cc.spi.CallCenterService;
import com.syratec.ha.HaManagerService;
import com.syratec.inf.cleanup.DataCleanupService;
import com.syratec.inf.domain.DomainHostService;
import com.syratec.inf.maintenance.jmx.MaintenanceSwitchoverService;
import com.syratec.jms.JmsProvider;
import com.syratec.telecom.TSManagerService;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public final class MBeanUtils {

    private static final String MAINTENANCE_SWITCHOVER = "five9.inf:service=MaintenanceSwitchover";
    private static final Map<String, Supplier<Object>> SERVICES = new HashMap<>();

    static {
        SERVICES.put("five9.ha:service=HaManager", HaManagerService::getInstance);
        SERVICES.put("five9.inf:service=DomainHost", DomainHostService::getInstance);
        SERVICES.put("five9.inf:service=DataCleanup", DataCleanupService::getInstance);
        SERVICES.put("five9.telecom:service=TSManager", TSManagerService::getInstance);
        SERVICES.put("five9:service=JMS", JmsProvider::getInstance);
    }

    private MBeanUtils() {
    }

    public static <T> T getInterface(String hostName, String objectName, Class<T> type) {
        Object service = MAINTENANCE_SWITCHOVER.equals(objectName) ? MaintenanceSwitchoverService.forHost(hostName)
                : find(objectName);
        if (!type.isInstance(service)) {
            throw new IllegalArgumentException(objectName + " is not a " + type.getName());
        }
        return type.cast(service);
    }

    public static <T> T getInterface(String hostName, String objectName, Class<T> type, int responseTimeoutSec) {
        return getInterface(hostName, objectName, type);
    }

    private static Object find(String objectName) {
        Supplier<Object> service = SERVICES.get(objectName);
        if (service != null) {
            return service.get();
        }
        ObjectName name;
        try {
            name = new ObjectName(objectName);
        } catch (MalformedObjectNameException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        String domainId = name.getKeyProperty(DomainHostService.DOMAIN_ID_KEY);
        Object callCenter = domainId == null ? null : CallCenterService.forDomain(Long.parseLong(domainId));
        if (callCenter == null) {
            throw new IllegalArgumentException("MBean " + objectName + " is not registered");
        }
        return callCenter;
    }
}
