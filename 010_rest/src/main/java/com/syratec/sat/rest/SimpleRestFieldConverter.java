package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;

/**
 * The Class SimpleRestFieldConverter.
 *
 * @param <T> the generic type
 */
public class SimpleRestFieldConverter<T> implements RestFieldConverter<T, T> {

    @Override
    public T convertToRest(T crudItem) {
        // Identity conversion: the same object is returned in both directions.
        return crudItem;
    }

    @Override
    public T convertFromRest(T restItem) throws KnownException {
        return restItem;
    }
}
