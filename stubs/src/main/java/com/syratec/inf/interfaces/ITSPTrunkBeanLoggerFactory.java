// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the ITSPTrunk entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class ITSPTrunkBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<ITSPTrunkLocal> META_OBJECT = new MetaObject<>(ITSPTrunkLocal.class, "ITSPTrunk", "Novatel SIP Trunk Group");

    public static final BeanLoggerDefinition<ITSPTrunkLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.ITSPTRUNK_MODIFY, Action.ITSPTRUNK_MODIFY, Action.ITSPTRUNK_MODIFY);

    private ITSPTrunkBeanLoggerFactory() {
    }
}
