// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the TtsLanguage entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class TtsLanguageBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<TtsLanguageLocal> META_OBJECT = new MetaObject<>(TtsLanguageLocal.class, "TtsLanguage", "TTS Language");

    public static final BeanLoggerDefinition<TtsLanguageLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.TTSLANGUAGE_MODIFY, Action.TTSLANGUAGE_MODIFY, Action.TTSLANGUAGE_MODIFY);

    private TtsLanguageBeanLoggerFactory() {
    }
}
