/*
 * Converts between TTSServerCRUDItem and TTSServerRestItem for TTSServerRestCRUD. It does so by
 * passing both directions to a ReflectionConverter built from the two classes.
 */
package com.syratec.sat.rest.tts.server;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.tts.server.TTSServerCRUDItem;

public class TTSServerRestItemConverter implements RestItemConverter<TTSServerCRUDItem, TTSServerRestItem> {

    private final ReflectionConverter<TTSServerCRUDItem, TTSServerRestItem> converter = new ReflectionConverter<>(TTSServerCRUDItem.class, TTSServerRestItem.class);

    @Override
    public TTSServerRestItem convertToRest(TTSServerCRUDItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    @Override
    public void convertFromRest(TTSServerRestItem restItem, TTSServerCRUDItem crudItem) throws KnownException {
        // This fills the given crudItem in place rather than returning a new one.
        converter.convertFromRest(restItem, crudItem);
    }
}
