// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Farm entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class FarmBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<FarmLocal> META_OBJECT = new MetaObject<>(FarmLocal.class, "Farm", "Farm");

    public static final BeanLoggerDefinition<FarmLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.FARM_MODIFY, Action.FARM_MODIFY, Action.FARM_MODIFY);

    private FarmBeanLoggerFactory() {
    }
}
