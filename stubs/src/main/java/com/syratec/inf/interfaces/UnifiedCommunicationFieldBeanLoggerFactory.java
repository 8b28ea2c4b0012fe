// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the UnifiedCommunicationField entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class UnifiedCommunicationFieldBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<UnifiedCommunicationFieldLocal> META_OBJECT = new MetaObject<>(UnifiedCommunicationFieldLocal.class, "UnifiedCommunicationField", "Unified Communication Field");

    public static final BeanLoggerDefinition<UnifiedCommunicationFieldLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.UNIFIEDCOMMUNICATIONFIELD_MODIFY, Action.UNIFIEDCOMMUNICATIONFIELD_MODIFY, Action.UNIFIEDCOMMUNICATIONFIELD_MODIFY);

    private UnifiedCommunicationFieldBeanLoggerFactory() {
    }
}
