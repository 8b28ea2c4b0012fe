// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the NAS entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class NASBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<NASLocal> META_OBJECT = new MetaObject<>(NASLocal.class, "NAS", "NAS");

    public static final BeanLoggerDefinition<NASLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.NAS_MODIFY, Action.NAS_MODIFY, Action.NAS_MODIFY);

    private NASBeanLoggerFactory() {
    }
}
