// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the SipProviderHosts entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class SipProviderHostsBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<SipProviderHostsLocal> META_OBJECT = new MetaObject<>(SipProviderHostsLocal.class, "SipProviderHosts", "SIP Provider Endpoint");

    public static final BeanLoggerDefinition<SipProviderHostsLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.SIPPROVIDERHOSTS_MODIFY, Action.SIPPROVIDERHOSTS_MODIFY, Action.SIPPROVIDERHOSTS_MODIFY);

    private SipProviderHostsBeanLoggerFactory() {
    }
}
