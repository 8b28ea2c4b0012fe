// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the TtsVoice entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class TtsVoiceBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<TtsVoiceLocal> META_OBJECT = new MetaObject<>(TtsVoiceLocal.class, "TtsVoice", "TTS Voice");

    public static final BeanLoggerDefinition<TtsVoiceLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.TTSVOICE_MODIFY, Action.TTSVOICE_MODIFY, Action.TTSVOICE_MODIFY);

    private TtsVoiceBeanLoggerFactory() {
    }
}
