// Stand-in for the platform's telecom module (zion-ejb-sat): how changes of the BoardCfg entity are audited.
package com.syratec.telecom.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class BoardCfgBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<BoardCfgLocal> META_OBJECT = new MetaObject<>(BoardCfgLocal.class, "BoardCfg", "Board");

    public static final BeanLoggerDefinition<BoardCfgLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.BOARDCFG_MODIFY, Action.BOARDCFG_MODIFY, Action.BOARDCFG_MODIFY);

    private BoardCfgBeanLoggerFactory() {
    }
}
