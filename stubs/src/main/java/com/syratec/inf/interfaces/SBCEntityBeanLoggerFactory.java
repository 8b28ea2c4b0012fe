// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the SBCEntity entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class SBCEntityBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<SBCEntityLocal> META_OBJECT = new MetaObject<>(SBCEntityLocal.class, "SBCEntity", "SBC Entity");

    public static final BeanLoggerDefinition<SBCEntityLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.SBCENTITY_MODIFY, Action.SBCENTITY_MODIFY, Action.SBCENTITY_MODIFY);

    private SBCEntityBeanLoggerFactory() {
    }
}
