/*
 * Runs several field validators in collection order. The first one that throws stops the rest, and
 * an empty collection accepts any change.
 */
package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;

import java.util.Collection;

/*package*/class FieldChangeCompositeValidator<T> implements FieldChangeValidator<T> {
    private final Collection<FieldChangeValidator<T>> validators;

    /**
     * Keeps the given collection itself, so later additions to it take effect.
     */
    public FieldChangeCompositeValidator(Collection<FieldChangeValidator<T>> validators) {
        this.validators = validators;
    }

    @Override
    public void validate(String fieldName, T oldValue, T newValue) throws KnownException {
        for (final FieldChangeValidator<T> validator : validators) {
            validator.validate(fieldName, oldValue, newValue);
        }
    }
}
