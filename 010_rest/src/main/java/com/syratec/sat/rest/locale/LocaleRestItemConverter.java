/*
 * Converts locale CRUD items to and from their REST form by passing both directions to a
 * reflection-based converter, with no extra mapping. The class is package-private and is used by
 * LocaleRestCRUD.
 */
package com.syratec.sat.rest.locale;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.locale.LocaleCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class LocaleRestItemConverter implements RestItemConverter<LocaleCRUDItem, LocaleRestItem> {
    /**
     * Typed as the interface, so only the two conversion methods are reachable.
     */
    private final RestItemConverter<LocaleCRUDItem, LocaleRestItem> converter = new ReflectionConverter<>(LocaleCRUDItem.class, LocaleRestItem.class);

    @Override
    public LocaleRestItem convertToRest(LocaleCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(LocaleRestItem restItem, LocaleCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
