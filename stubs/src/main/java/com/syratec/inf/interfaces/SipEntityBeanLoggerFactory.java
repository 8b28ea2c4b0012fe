// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the SipEntity entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class SipEntityBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<SipEntityLocal> META_OBJECT = new MetaObject<>(SipEntityLocal.class, "SipEntity", "SIP Entity");

    public static final BeanLoggerDefinition<SipEntityLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.SIPENTITY_MODIFY, Action.SIPENTITY_MODIFY, Action.SIPENTITY_MODIFY);

    private SipEntityBeanLoggerFactory() {
    }
}
