// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the StationGroup entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class StationGroupBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<StationGroupLocal> META_OBJECT = new MetaObject<>(StationGroupLocal.class, "StationGroup", "Station Group");

    public static final BeanLoggerDefinition<StationGroupLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.STATIONGROUP_MODIFY, Action.STATIONGROUP_MODIFY, Action.STATIONGROUP_MODIFY);

    private StationGroupBeanLoggerFactory() {
    }
}
