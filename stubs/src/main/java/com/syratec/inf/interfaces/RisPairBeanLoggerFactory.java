// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the RisPair entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class RisPairBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<RisPairLocal> META_OBJECT = new MetaObject<>(RisPairLocal.class, "RisPair", "RIS Pair");

    public static final BeanLoggerDefinition<RisPairLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.RISPAIR_MODIFY, Action.RISPAIR_MODIFY, Action.RISPAIR_MODIFY);

    private RisPairBeanLoggerFactory() {
    }
}
