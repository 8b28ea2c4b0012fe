/*
 * Converts between the CRUD item and the REST item of a unified communication field by delegating
 * both directions to one ReflectionConverter, built once per converter instance from the two
 * classes.
 */
package com.syratec.sat.rest.unifiedcommunication.field;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUDItem;

public class UnifiedCommunicationFieldRestItemConverter implements RestItemConverter<UnifiedCommunicationFieldCRUDItem, UnifiedCommunicationFieldRestItem> {

    private final ReflectionConverter<UnifiedCommunicationFieldCRUDItem,UnifiedCommunicationFieldRestItem> converter =
            new ReflectionConverter<>(UnifiedCommunicationFieldCRUDItem.class, UnifiedCommunicationFieldRestItem.class);

    @Override
    public UnifiedCommunicationFieldRestItem convertToRest(UnifiedCommunicationFieldCRUDItem item) {
        return converter.convertToRest(item);
    }

    /**
     * Writes into the crudItem the caller supplies instead of returning a new one, so the caller
     * owns that object.
     */
    @Override
    public void convertFromRest(UnifiedCommunicationFieldRestItem restItem, UnifiedCommunicationFieldCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
