// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the SipProvider entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class SipProviderBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<SipProviderLocal> META_OBJECT = new MetaObject<>(SipProviderLocal.class, "SipProvider", "SIP Provider");

    public static final BeanLoggerDefinition<SipProviderLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.SIPPROVIDER_MODIFY, Action.SIPPROVIDER_MODIFY, Action.SIPPROVIDER_MODIFY);

    private SipProviderBeanLoggerFactory() {
    }
}
