/*
 * Rejects numeric changes that raise a value by more than a limit. The limit is read from a
 * supplier on each check, and decreases are never limited.
 */
package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;

import java.util.function.Supplier;

/*package*/class FieldIncrementValidator implements FieldChangeValidator<Number> {

    private static final String MSG_NOT_VAILD = "It isn't allowed to increment \"%s\" value by more than %s. Current value: %s, new value: %s";

    private final Supplier<Number> incrementLimit;

    /**
     * Lets the Number validator be typed for a narrower number type.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Number> FieldChangeValidator<T> create(final Supplier<Number> incrementLimit) {
        // Cast from FieldChangeValidator<Number> to FieldChangeValidator<T>
        return (FieldChangeValidator<T>)(Object)new FieldIncrementValidator(incrementLimit);
    }

    public FieldIncrementValidator(Supplier<Number> incrementLimit) {
        this.incrementLimit = incrementLimit;
    }

    @Override
    public void validate(String fieldName, Number oldValue, Number newValue) throws KnownException {
        // A null side cannot be compared, so it passes here; not-null checking is a separate
        // validator.
        if (oldValue == null || newValue == null) {
            return;
        }
        final double increment = this.incrementLimit.get().doubleValue();
        // Values are compared as doubles. With limit 10 and old value 5, new value 16 gives 11 >
        // 10 and is rejected, while 15 passes.
        if (newValue.doubleValue() - oldValue.doubleValue() > increment) {
            throw KnownException.createFmt(MSG_NOT_VAILD, fieldName, increment, oldValue, newValue);
        }
    }
}
