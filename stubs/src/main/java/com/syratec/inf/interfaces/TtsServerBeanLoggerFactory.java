// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the TtsServer entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class TtsServerBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<TtsServerLocal> META_OBJECT = new MetaObject<>(TtsServerLocal.class, "TtsServer", "TTS Server");

    public static final BeanLoggerDefinition<TtsServerLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.TTSSERVER_MODIFY, Action.TTSSERVER_MODIFY, Action.TTSSERVER_MODIFY);

    private TtsServerBeanLoggerFactory() {
    }
}
