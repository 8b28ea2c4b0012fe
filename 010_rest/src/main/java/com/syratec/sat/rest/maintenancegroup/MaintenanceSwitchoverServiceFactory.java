/*
 * Builds a JMX proxy for the maintenance switchover service on the host that runs a maintenance
 * group's primary core. create looks up the group, follows it to its primary core host's name, and
 * asks the MBean supplier for the interface, using the configured response timeout. That timeout
 * is read from configuration under this class's name and is cached rather than read on every call.
 */
package com.syratec.sat.rest.maintenancegroup;

import com.syratec.cc.conf.CachedValue;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.inf.maintenance.jmx.MaintenanceSwitchoverServiceMBean;
import com.syratec.jmx.MBeanUtils;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;

import java.util.concurrent.TimeUnit;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("maintenanceSwitchoverServiceFactory")
@AutoCreate
public class MaintenanceSwitchoverServiceFactory {

    private static final String PROPERTY_ROOT = MaintenanceSwitchoverServiceFactory.class.getName();

    private static final VccConfig VCC_CONFIG = new VccConfig(PROPERTY_ROOT);

    private static final long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(5);

    private static final int DEFAULT_RESPONSE_TIMEOUT_SEC = 15;

    /**
     * The value is re-read from configuration at most once every five minutes, so a changed value
     * can take up to five minutes to apply. It falls back to 15 as the default.
     */
    private CachedValue<Integer> responseTimeoutSecs = new CachedValue<>(
            CONFIG_CACHE_TTL_MSEC,
            () -> VCC_CONFIG.getIntProperty("responseTimeoutSecs", DEFAULT_RESPONSE_TIMEOUT_SEC));

    private IEntity<MaintenanceGroupLocalHome, MaintenanceGroupLocal, Long>
            maintenanceGroupEntity = Entity.MAINTENANCE_GROUP;

    /**
     * Defaults to MBeanUtils.getInterface; because this is a non-final field, it can be replaced.
     */
    private IMBeanInterfaceSupplier mbeanInterfaceSupplier = MBeanUtils::getInterface;

    public MaintenanceSwitchoverServiceMBean create(long maintenanceGroupId)
            throws DBObjectNotFoundException {
        // A failed lookup surfaces as the DBObjectNotFoundException declared by create. The
        // resulting host name decides which server's MBean is contacted.
        String hostName = maintenanceGroupEntity.find(maintenanceGroupId)
                .getPrimaryCoreHost()
                .getHost()
                .getName();

        return mbeanInterfaceSupplier.getInterface(
                hostName,
                "five9.inf:service=MaintenanceSwitchover",
                MaintenanceSwitchoverServiceMBean.class,
                responseTimeoutSecs.get());
    }

    /**
     * Mirrors the shape of MBeanUtils.getInterface, so that method can serve as the default
     * supplier through a method reference.
     */
    interface IMBeanInterfaceSupplier {
        <T> T getInterface(String hostName, String objectName, Class<T> interfaceClass, int responseTimeoutSec);
    }
}
