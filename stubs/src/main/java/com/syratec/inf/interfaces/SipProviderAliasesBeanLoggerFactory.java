// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the SipProviderAliases entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class SipProviderAliasesBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<SipProviderAliasesLocal> META_OBJECT = new MetaObject<>(SipProviderAliasesLocal.class, "SipProviderAliases", "SIP Provider Alias");

    public static final BeanLoggerDefinition<SipProviderAliasesLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.SIPPROVIDERALIASES_MODIFY, Action.SIPPROVIDERALIASES_MODIFY, Action.SIPPROVIDERALIASES_MODIFY);

    private SipProviderAliasesBeanLoggerFactory() {
    }
}
