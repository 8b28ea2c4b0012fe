/*
 * Known exception for selections larger than a limit. The message is built on each getMessage
 * call, e.g. limit 50 with 80 selected reads "No more than 50 Domains can be processed at once
 * while 80 are selected".
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;

public class TooManyItemsException extends KnownException {

    private static final String MSG_TOO_MANY_ITEMS =
            "No more than %s Domains can be processed at once while %s are selected";

    private final int limit;

    private final int itemsNumber;

    public TooManyItemsException(int limit, int itemsNumber) {
        this.limit = limit;
        this.itemsNumber = itemsNumber;
    }

    @Override
    public String getMessage() {
        return String.format(MSG_TOO_MANY_ITEMS, limit, itemsNumber);
    }
}
