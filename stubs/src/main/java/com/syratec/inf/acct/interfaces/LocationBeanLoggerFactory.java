// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Location entity are audited.
package com.syratec.inf.acct.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class LocationBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<LocationLocal> META_OBJECT = new MetaObject<>(LocationLocal.class, "Location", "Location");

    public static final BeanLoggerDefinition<LocationLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.LOCATION_MODIFY, Action.LOCATION_MODIFY, Action.LOCATION_MODIFY);

    private LocationBeanLoggerFactory() {
    }
}
