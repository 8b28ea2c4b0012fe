/*
 * Decorates a field converter so that a null REST value is rejected with a KnownException before
 * conversion. Conversion to REST is delegated unchanged, so a null internal value reaches the
 * wrapped converter.
 */
package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;

public class NotNullRestItemConverter<TCRUDItem, TRestItem> implements RestFieldConverter<TCRUDItem, TRestItem> {
    private static final String MSG_REQUIRED = "value can't be null";

    private final RestFieldConverter<TCRUDItem, TRestItem> converter;

    public NotNullRestItemConverter(RestFieldConverter<TCRUDItem, TRestItem> converter) {
        this.converter = converter;
    }

    @Override
    public TRestItem convertToRest(TCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public TCRUDItem convertFromRest(TRestItem item) throws KnownException {
        if (item == null) {
            throw new KnownException(MSG_REQUIRED);
        }

        return converter.convertFromRest(item);
    }
}
