package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;

/**
 * The Interface RestItemConverter.
 *
 * @param <TCRUDItem> the CRUD item type
 * @param <TRestItem> the REST item type
 */
public interface RestItemConverter<TCRUDItem, TRestItem> {

    /**
     * Convert CRUD item to REST item.
     *
     * @param crudItem the CRUD item
     * @return the REST item
     */
    TRestItem convertToRest(TCRUDItem crudItem);

    /**
     * Convert REST item to CRUD item.
     *
     * @param restItem the REST item
     * @param crudItem the CRUD item to be filled from REST item
     * @throws KnownException the known exception
     */
    void convertFromRest(TRestItem restItem, TCRUDItem crudItem) throws KnownException;
}
