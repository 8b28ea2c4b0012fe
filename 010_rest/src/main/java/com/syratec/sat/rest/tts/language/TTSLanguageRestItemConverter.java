/*
 * Converts TTS languages between CRUD and REST form by passing both directions to a
 * ReflectionConverter built for the two classes.
 */
package com.syratec.sat.rest.tts.language;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.tts.language.TTSLanguageCRUDItem;

public class TTSLanguageRestItemConverter implements RestItemConverter<TTSLanguageCRUDItem, TTSLanguageRestItem> {

    /**
     * Built once per converter instance and reused for every call. Only convertFromRest declares
     * KnownException, so failures are possible only when writing into the CRUD item.
     */
    private final ReflectionConverter<TTSLanguageCRUDItem, TTSLanguageRestItem> converter = new ReflectionConverter<>(TTSLanguageCRUDItem.class, TTSLanguageRestItem.class);

    @Override
    public TTSLanguageRestItem convertToRest(TTSLanguageCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(TTSLanguageRestItem restItem, TTSLanguageCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
