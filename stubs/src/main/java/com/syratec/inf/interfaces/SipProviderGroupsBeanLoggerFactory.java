// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the SipProviderGroups entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class SipProviderGroupsBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<SipProviderGroupsLocal> META_OBJECT = new MetaObject<>(SipProviderGroupsLocal.class, "SipProviderGroups", "SIP Provider Outbound Carrier Group");

    public static final BeanLoggerDefinition<SipProviderGroupsLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.SIPPROVIDERGROUPS_MODIFY, Action.SIPPROVIDERGROUPS_MODIFY, Action.SIPPROVIDERGROUPS_MODIFY);

    private SipProviderGroupsBeanLoggerFactory() {
    }
}
