// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the SipRegistration entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class SipRegistrationBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<SipRegistrationLocal> META_OBJECT = new MetaObject<>(SipRegistrationLocal.class, "SipRegistration", "SIP Registration");

    public static final BeanLoggerDefinition<SipRegistrationLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.SIPREGISTRATION_MODIFY, Action.SIPREGISTRATION_MODIFY, Action.SIPREGISTRATION_MODIFY);

    private SipRegistrationBeanLoggerFactory() {
    }
}
