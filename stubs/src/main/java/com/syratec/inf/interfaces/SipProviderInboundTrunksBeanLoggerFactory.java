// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the SipProviderInboundTrunks entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class SipProviderInboundTrunksBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<SipProviderInboundTrunksLocal> META_OBJECT = new MetaObject<>(SipProviderInboundTrunksLocal.class, "SipProviderInboundTrunks", "SIP Provider Inbound Trunk");

    public static final BeanLoggerDefinition<SipProviderInboundTrunksLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.SIPPROVIDERINBOUNDTRUNKS_MODIFY, Action.SIPPROVIDERINBOUNDTRUNKS_MODIFY, Action.SIPPROVIDERINBOUNDTRUNKS_MODIFY);

    private SipProviderInboundTrunksBeanLoggerFactory() {
    }
}
