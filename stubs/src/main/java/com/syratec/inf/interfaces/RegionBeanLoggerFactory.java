// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Region entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class RegionBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<RegionLocal> META_OBJECT = new MetaObject<>(RegionLocal.class, "Region", "Region");

    public static final BeanLoggerDefinition<RegionLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.REGION_MODIFY, Action.REGION_MODIFY, Action.REGION_MODIFY);

    private RegionBeanLoggerFactory() {
    }
}
