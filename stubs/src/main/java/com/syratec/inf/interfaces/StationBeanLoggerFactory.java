// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Station entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class StationBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<StationLocal> META_OBJECT = new MetaObject<>(StationLocal.class, "Station", "Station");

    public static final BeanLoggerDefinition<StationLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.STATION_MODIFY, Action.STATION_MODIFY, Action.STATION_MODIFY);

    private StationBeanLoggerFactory() {
    }
}
