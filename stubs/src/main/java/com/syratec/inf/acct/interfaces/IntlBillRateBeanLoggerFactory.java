// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the IntlBillRate entity are audited.
package com.syratec.inf.acct.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class IntlBillRateBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<IntlBillRateLocal> META_OBJECT = new MetaObject<>(IntlBillRateLocal.class, "IntlBillRate", "International Bill Rate");

    public static final BeanLoggerDefinition<IntlBillRateLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.INTLBILLRATE_MODIFY, Action.INTLBILLRATE_MODIFY, Action.INTLBILLRATE_MODIFY);

    private IntlBillRateBeanLoggerFactory() {
    }
}
