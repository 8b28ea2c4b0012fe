/*
 * Connects route set CRUD items and REST items for the generic REST layer. Both directions go
 * through one ReflectionConverter, built once in the constructor for this class pair.
 * convertToRest returns the converted item, while convertFromRest writes into the caller's
 * crudItem and returns nothing.
 */
package com.syratec.sat.rest.routeset;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.routeset.RouteSetCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class RouteSetRestItemConverter
        implements RestItemConverter<RouteSetCRUDItem, RouteSetRestItem> {

    private final ReflectionConverter<RouteSetCRUDItem, RouteSetRestItem> converter;

    public RouteSetRestItemConverter() {
        converter = new ReflectionConverter<>(RouteSetCRUDItem.class, RouteSetRestItem.class);
    }

    @Override
    public RouteSetRestItem convertToRest(RouteSetCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(RouteSetRestItem restItem, RouteSetCRUDItem crudItem) throws KnownException {
        // Any KnownException from the reflective copy passes to the caller unchanged.
        converter.convertFromRest(restItem, crudItem);
    }
}
