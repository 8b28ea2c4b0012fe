// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the Carrier entity are audited.
package com.syratec.inf.acct.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class CarrierBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<CarrierLocal> META_OBJECT = new MetaObject<>(CarrierLocal.class, "Carrier", "Carrier");

    public static final BeanLoggerDefinition<CarrierLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.CARRIER_MODIFY, Action.CARRIER_MODIFY, Action.CARRIER_MODIFY);

    private CarrierBeanLoggerFactory() {
    }
}
