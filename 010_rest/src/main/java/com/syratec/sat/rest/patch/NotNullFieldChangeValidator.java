/*
 * Rejects any change whose new value is null with a NullValueKnownException naming the field; the
 * old value is ignored.
 */
package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.NullValueKnownException;

/*package*/class NotNullFieldChangeValidator<T> implements FieldChangeValidator<T> {
    @Override
    public void validate(String fieldName, T oldValue, T newValue) throws KnownException {
        if (newValue == null) {
            throw new NullValueKnownException(fieldName);
        }
    }
}
