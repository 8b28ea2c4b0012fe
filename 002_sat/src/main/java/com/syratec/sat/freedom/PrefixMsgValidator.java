/*
 * Wraps another validator so that a KnownException it throws is rethrown with a prefix in the
 * message and the original as the cause. Equality, hash and text combine the wrapped validator and
 * the prefix, so two wrappers of equal validators with the same prefix are equal.
 */
package com.syratec.sat.freedom;

import com.syratec.inf.interfaces.KnownException;

import java.util.Objects;

/**
 * A validator whose error message starts with a text saying what could not be done.
 */
public final class PrefixMsgValidator implements Validator {

    private final Validator validator;
    private final String prefixMsg;

    private PrefixMsgValidator(Validator validator, String prefixMsg) {
        this.validator = validator;
        this.prefixMsg = prefixMsg;
    }

    public static Validator create(Validator validator, String prefixMsg) {
        // A null validator stays null instead of being wrapped, so callers can pass in the result
        // of factories such as ClusterConsistencyValidator.create.
        return validator == null ? null : new PrefixMsgValidator(validator, prefixMsg);
    }

    @Override
    public void validate() throws KnownException {
        try {
            validator.validate();
        } catch (KnownException e) {
            throw new KnownException(prefixMsg + " " + e.getMessage(), e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PrefixMsgValidator)) {
            return false;
        }
        PrefixMsgValidator other = (PrefixMsgValidator) o;
        return validator.equals(other.validator) && Objects.equals(prefixMsg, other.prefixMsg);
    }

    @Override
    public int hashCode() {
        return Objects.hash(validator, prefixMsg);
    }

    @Override
    public String toString() {
        return "PrefixMsgValidator[" + prefixMsg + ": " + validator + "]";
    }
}
