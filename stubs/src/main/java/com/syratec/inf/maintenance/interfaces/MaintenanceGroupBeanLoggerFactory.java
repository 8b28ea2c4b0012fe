// Stand-in for the platform's maintenance module (zion-ejb-sat): how changes of the MaintenanceGroup entity are audited.
package com.syratec.inf.maintenance.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class MaintenanceGroupBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<MaintenanceGroupLocal> META_OBJECT = new MetaObject<>(MaintenanceGroupLocal.class, "MaintenanceGroup", "Maintenance Group");

    public static final BeanLoggerDefinition<MaintenanceGroupLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.MAINTENANCEGROUP_MODIFY, Action.MAINTENANCEGROUP_MODIFY, Action.MAINTENANCEGROUP_MODIFY);

    private MaintenanceGroupBeanLoggerFactory() {
    }
}
