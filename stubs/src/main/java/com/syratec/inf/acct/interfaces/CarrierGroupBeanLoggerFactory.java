// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the CarrierGroup entity are audited.
package com.syratec.inf.acct.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class CarrierGroupBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<CarrierGroupLocal> META_OBJECT = new MetaObject<>(CarrierGroupLocal.class, "CarrierGroup", "Carrier Group");

    public static final BeanLoggerDefinition<CarrierGroupLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.CARRIERGROUP_MODIFY, Action.CARRIERGROUP_MODIFY, Action.CARRIERGROUP_MODIFY);

    private CarrierGroupBeanLoggerFactory() {
    }
}
