// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the SBCEntityEndpoint entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class SBCEntityEndpointBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<SBCEntityEndpointLocal> META_OBJECT = new MetaObject<>(SBCEntityEndpointLocal.class, "SBCEntityEndpoint", "SBC Entity Endpoint");

    public static final BeanLoggerDefinition<SBCEntityEndpointLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.SBCENTITYENDPOINT_MODIFY, Action.SBCENTITYENDPOINT_MODIFY, Action.SBCENTITYENDPOINT_MODIFY);

    private SBCEntityEndpointBeanLoggerFactory() {
    }
}
