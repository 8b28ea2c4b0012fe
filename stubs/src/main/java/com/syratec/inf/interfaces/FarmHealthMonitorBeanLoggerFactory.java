// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the FarmHealthMonitor entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class FarmHealthMonitorBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<FarmHealthMonitorLocal> META_OBJECT = new MetaObject<>(FarmHealthMonitorLocal.class, "FarmHealthMonitor", "Farm Health Monitor");

    public static final BeanLoggerDefinition<FarmHealthMonitorLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.FARMHEALTHMONITOR_MODIFY, Action.FARMHEALTHMONITOR_MODIFY, Action.FARMHEALTHMONITOR_MODIFY);

    private FarmHealthMonitorBeanLoggerFactory() {
    }
}
