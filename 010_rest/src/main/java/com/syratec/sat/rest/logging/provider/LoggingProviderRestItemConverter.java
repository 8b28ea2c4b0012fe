/*
 * Converts logging provider CRUD items to and from their REST form by passing both directions to a
 * reflection-based converter, built once per instance from the two item classes. No field gets
 * special treatment.
 */
package com.syratec.sat.rest.logging.provider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.logging.provider.LoggingProviderCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class LoggingProviderRestItemConverter implements RestItemConverter<LoggingProviderCRUDItem, LoggingProviderRestItem> {

    /**
     * Held as the concrete ReflectionConverter type, though only the interface's two methods are
     * called.
     */
    private final ReflectionConverter<LoggingProviderCRUDItem, LoggingProviderRestItem> converter
        = new ReflectionConverter<>(LoggingProviderCRUDItem.class, LoggingProviderRestItem.class);

    @Override
    public LoggingProviderRestItem convertToRest(LoggingProviderCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(LoggingProviderRestItem restItem, LoggingProviderCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
