/*
 * A KnownException subtype whose only content is a message passed unchanged to the superclass.
 */
package com.syratec.sat.provider;

import com.syratec.inf.interfaces.KnownException;

public class ProviderTtsServerInconsistencyException extends KnownException {

    public ProviderTtsServerInconsistencyException(String msg) {
        super(msg);
    }
}
