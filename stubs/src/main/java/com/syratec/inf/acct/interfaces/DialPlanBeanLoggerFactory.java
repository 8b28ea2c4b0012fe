// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the DialPlan entity are audited.
package com.syratec.inf.acct.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class DialPlanBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<DialPlanLocal> META_OBJECT = new MetaObject<>(DialPlanLocal.class, "DialPlan", "Dial Plan");

    public static final BeanLoggerDefinition<DialPlanLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.DIALPLAN_MODIFY, Action.DIALPLAN_MODIFY, Action.DIALPLAN_MODIFY);

    private DialPlanBeanLoggerFactory() {
    }
}
