/*
 * KnownException whose message is the quoted field name followed by may not be null, e.g. "period"
 * may not be null.
 */
package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;

public class NullValueKnownException extends KnownException {

    private static final String MSG_REQUIRED = "\"%s\" may not be null";
    
    public NullValueKnownException(String fieldName) {
        super(String.format(MSG_REQUIRED, fieldName));
    }
    
}
