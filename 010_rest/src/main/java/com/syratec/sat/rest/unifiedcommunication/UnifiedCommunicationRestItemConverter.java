/*
 * Adapts a ReflectionConverter to the RestItemConverter contract for Unified Communications.
 * convertToRest builds a new REST item, and convertFromRest copies REST values into a CRUD item
 * the caller already owns; both go through the same converter.
 */
package com.syratec.sat.rest.unifiedcommunication;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.unifiedcommunication.UnifiedCommunicationGeneralCRUDItem;

public class UnifiedCommunicationRestItemConverter
        implements RestItemConverter<UnifiedCommunicationGeneralCRUDItem, UnifiedCommunicationRestItem> {

    /**
     * One final converter per instance, built for the CRUD class and the REST class and used for
     * both directions.
     */
    private final ReflectionConverter<UnifiedCommunicationGeneralCRUDItem, UnifiedCommunicationRestItem> converter =
            new ReflectionConverter<>(
                    UnifiedCommunicationGeneralCRUDItem.class,
                    UnifiedCommunicationRestItem.class
            );

    @Override
    public UnifiedCommunicationRestItem convertToRest(UnifiedCommunicationGeneralCRUDItem item) {
        // Returns whatever the reflection converter produces for the given item.
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(UnifiedCommunicationRestItem restItem, UnifiedCommunicationGeneralCRUDItem crudItem)
            throws KnownException {
        // Changes crudItem in place and returns nothing, so the caller must create the target
        // first.
        converter.convertFromRest(restItem, crudItem);
    }
}
