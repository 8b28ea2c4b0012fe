/*
 * Contract for checking one field change; a rejection is a thrown KnownException.
 */
package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;

public interface FieldChangeValidator<T> {
    void validate(String fieldName, T oldValue, T newValue) throws KnownException;
}
