// Stand-in for the platform's EJB module (zion-ejb-sat): how changes of the TranscriptApi entity are audited.
package com.syratec.inf.interfaces;

import com.syratec.logging.Action;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.MetaObject;

public final class TranscriptApiBeanLoggerFactory {

    /** the audited object type of the entity */
    private static final MetaObject<TranscriptApiLocal> META_OBJECT = new MetaObject<>(TranscriptApiLocal.class, "TranscriptApi", "Transcript API");

    public static final BeanLoggerDefinition<TranscriptApiLocal> LOGGER_DEFINITION = new BeanLoggerDefinition<>(
            META_OBJECT, Action.TRANSCRIPTAPI_MODIFY, Action.TRANSCRIPTAPI_MODIFY, Action.TRANSCRIPTAPI_MODIFY);

    private TranscriptApiBeanLoggerFactory() {
    }
}
