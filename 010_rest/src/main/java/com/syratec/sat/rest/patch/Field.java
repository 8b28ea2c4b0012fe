package com.syratec.sat.rest.patch;

import com.syratec.inf.interfaces.KnownException;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Describes one patchable property of an item type: its name, how to read and write it, and how a
 * patch operator turns the old value and a text operand into a new value. It also holds an
 * optional validator. FieldBuilder assembles these, and set applies one operation.
 */
public class Field<TItem> {
    private final String name;
    /**
     * Raw types, so set can pass values of any type through as Object.
     */
    private final Function getter;
    private final BiConsumer setter;
    private final PatchOperatorFunction calculator;
    private final FieldChangeValidator validator;


    public <TValue> Field(String name, Function<TItem, TValue> getter, BiConsumer<TItem, TValue> setter, PatchOperatorFunction<TValue> calculator) {
        this(name, getter, setter, calculator, null);
    }

    public <TValue> Field(String name, Function<TItem, TValue> getter, BiConsumer<TItem, TValue> setter, PatchOperatorFunction<TValue> calculator, FieldChangeValidator<? extends TValue> validator) {
        this.name = name;
        this.getter = getter;
        this.setter = setter;
        this.calculator = calculator;
        this.validator = validator;
    }

    public String getName() {
        return name;
    }

    /*package*/ Function getGetter() {
        return getter;
    }

    /*package*/ BiConsumer getSetter() {
        return setter;
    }

    /*package*/ PatchOperatorFunction getCalculator() {
        return calculator;
    }

    /*package*/ FieldChangeValidator getValidator() {
        return validator;
    }

    @SuppressWarnings("unchecked")
    public void set(TItem item, String value, PatchOperator operator) throws KnownException {
        final Object oldValue = getter.apply(item);
        final Object newValue = calculator.apply(operator, oldValue, value);
        // An unchanged value skips both validation and the write. Validation runs before the
        // setter, so a rejected change leaves the item untouched.
        if (!Objects.equals(oldValue, newValue)) {
            if (validator != null) {
                validator.validate(name, oldValue, newValue);
            }
            setter.accept(item, newValue);
        }
    }
}
