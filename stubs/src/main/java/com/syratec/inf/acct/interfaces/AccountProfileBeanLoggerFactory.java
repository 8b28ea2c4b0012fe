// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the AccountProfile entity are audited.
package com.syratec.inf.acct.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class AccountProfileBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<AccountProfileLocal> META_OBJECT = new MetaObject<>(AccountProfileLocal.class, "AccountProfile", "Account Profile");

    public static final BeanLoggerDefinition<AccountProfileLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.ACCOUNTPROFILE_MODIFY, Action.ACCOUNTPROFILE_MODIFY, Action.ACCOUNTPROFILE_MODIFY);

    private AccountProfileBeanLoggerFactory() {
    }
}
