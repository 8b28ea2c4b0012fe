// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the SBCEntityTrunkGroup entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class SBCEntityTrunkGroupBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<SBCEntityTrunkGroupLocal> META_OBJECT = new MetaObject<>(SBCEntityTrunkGroupLocal.class, "SBCEntityTrunkGroup", "SBC Entity Trunk Group");

    public static final BeanLoggerDefinition<SBCEntityTrunkGroupLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.SBCENTITYTRUNKGROUP_MODIFY, Action.SBCENTITYTRUNKGROUP_MODIFY, Action.SBCENTITYTRUNKGROUP_MODIFY);

    private SBCEntityTrunkGroupBeanLoggerFactory() {
    }
}
