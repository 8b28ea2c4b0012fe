/*
 * Adapts a ReflectionConverter to the RestItemConverter contract for TTS voices, and both
 * directions go through one converter built for the CRUD item class and the REST item class.
 */
package com.syratec.sat.rest.tts.voice;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.tts.voice.TTSVoiceGeneralCRUDItem;

public class TTSVoiceRestItemConverter implements RestItemConverter<TTSVoiceGeneralCRUDItem, TTSVoiceRestItem> {

    /**
     * Built once per converter instance and reused by both methods.
     */
    private final ReflectionConverter<TTSVoiceGeneralCRUDItem, TTSVoiceRestItem> converter =
            new ReflectionConverter<>(TTSVoiceGeneralCRUDItem.class, TTSVoiceRestItem.class);

    @Override
    public TTSVoiceRestItem convertToRest(TTSVoiceGeneralCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(TTSVoiceRestItem restItem, TTSVoiceGeneralCRUDItem crudItem) throws KnownException {
        // Writes into the caller's existing crudItem instead of returning a new object.
        converter.convertFromRest(restItem, crudItem);
    }
}
