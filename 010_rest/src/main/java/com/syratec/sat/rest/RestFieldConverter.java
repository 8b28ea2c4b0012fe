package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;

/**
 * The Interface RestFieldConverter.
 *
 * @param <TCRUDItem> the CRUD item type
 * @param <TRestItem> the REST item type
 */
public interface RestFieldConverter<TCRUDItem, TRestItem> {

    /**
     * Convert CRUD field to REST field.
     *
     * @param crudItem the CRUD item
     * @return the REST item
     */
    TRestItem convertToRest(TCRUDItem crudItem);

    /**
     * Convert REST field to CRUD field.
     *
     * @param restItem the REST item
     * @return the CRUD item
     * @throws KnownException the known exception
     */
    TCRUDItem convertFromRest(TRestItem restItem) throws KnownException;
}
