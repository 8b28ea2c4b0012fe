// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the BillRate entity are audited.
package com.syratec.inf.acct.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class BillRateBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<BillRateLocal> META_OBJECT = new MetaObject<>(BillRateLocal.class, "BillRate", "Bill Rate");

    public static final BeanLoggerDefinition<BillRateLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.BILLRATE_MODIFY, Action.BILLRATE_MODIFY, Action.BILLRATE_MODIFY);

    private BillRateBeanLoggerFactory() {
    }
}
