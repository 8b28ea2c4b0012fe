/*
 * Maps between the logging project CRUD item and its REST item in both directions. It hands each
 * direction to one ReflectionConverter built for the two classes, and no field gets custom
 * handling.
 */
package com.syratec.sat.rest.loggingproject;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.loggingproject.LoggingProjectCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class LoggingProjectRestItemConverter implements
                                          RestItemConverter<LoggingProjectCRUDItem, LoggingProjectRestItem> {
    private final ReflectionConverter<LoggingProjectCRUDItem, LoggingProjectRestItem> converter = new ReflectionConverter<>(
            LoggingProjectCRUDItem.class, LoggingProjectRestItem.class);

    @Override
    public LoggingProjectRestItem convertToRest(LoggingProjectCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(LoggingProjectRestItem restItem, LoggingProjectCRUDItem crudItem) throws KnownException {
        // Writes into the crudItem that the caller supplies, and returns nothing.
        converter.convertFromRest(restItem, crudItem);
    }
}
