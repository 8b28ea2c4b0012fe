// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the UnifiedCommunication entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class UnifiedCommunicationBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<UnifiedCommunicationLocal> META_OBJECT = new MetaObject<>(UnifiedCommunicationLocal.class, "UnifiedCommunication", "Unified Communication");

    public static final BeanLoggerDefinition<UnifiedCommunicationLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.UNIFIEDCOMMUNICATION_MODIFY, Action.UNIFIEDCOMMUNICATION_MODIFY, Action.UNIFIEDCOMMUNICATION_MODIFY);

    private UnifiedCommunicationBeanLoggerFactory() {
    }
}
