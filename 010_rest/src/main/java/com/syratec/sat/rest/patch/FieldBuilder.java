/*
 * Fluent builder for Field that also attaches change validators. These can be increment limits and
 * change-frequency limits whose thresholds are read from ConfigCache on each check. A not-null
 * check is added unless the field is marked nullable. Validators run in the order they were added,
 * with the not-null check last.
 */
package com.syratec.sat.rest.patch;

import com.syratec.logging.MetaField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

public class FieldBuilder<TItem, TValue> {
    /**
     * The validator factories are package-settable so other implementations can be substituted.
     */
    private Supplier<FieldChangeValidator<TValue>> notNullValidatorFactory = NotNullFieldChangeValidator::new;
    private Function<Supplier<Number>, FieldChangeValidator<Number>> incrementValidatorFactory = FieldIncrementValidator::new;
    private BiFunction<String, Supplier<Long>, ? extends FieldChangeValidator<TValue>> lastTimeValidatorFactory = LastTimeFieldChangeValidator::new;

    private ConfigCache configCache;
    private String name;
    private Function<TItem, TValue> getter;
    private BiConsumer<TItem, TValue> setter;
    private PatchOperatorFunction<TValue> calculator;
    private boolean isNullable;
    private final Collection<FieldChangeValidator<TValue>> validators = new ArrayList<>();

    public FieldBuilder(final String vccConfigRoot) {
        this(new ConfigCache(vccConfigRoot));
    }

    /*package*/ FieldBuilder(final ConfigCache configCache) {
        this.configCache = configCache;
    }

    /*package*/ void setNotNullValidatorFactory(final Supplier<FieldChangeValidator<TValue>> notNullValidatorFactory) {
        this.notNullValidatorFactory = notNullValidatorFactory;
    }

    /*package*/ void setIncrementValidatorFactory(final Function<Supplier<Number>, FieldChangeValidator<Number>> incrementValidatorFactory) {
        this.incrementValidatorFactory = incrementValidatorFactory;
    }

    /*package*/ void setLastTimeValidatorFactory(final BiFunction<String, Supplier<Long>, ? extends FieldChangeValidator<TValue>> lastTimeValidatorFactory) {
        this.lastTimeValidatorFactory = lastTimeValidatorFactory;
    }

    public FieldBuilder<TItem, TValue> fieldName(final String fieldName) {
        this.name = fieldName;
        return this;
    }

    public FieldBuilder<TItem, TValue> getter(final Function<TItem, TValue> getter) {
        this.getter = getter;
        return this;
    }

    public FieldBuilder<TItem, TValue> setter(final BiConsumer<TItem, TValue> setter) {
        this.setter = setter;
        return this;
    }

    public FieldBuilder<TItem, TValue> calc(final PatchOperatorFunction<TValue> calculator) {
        this.calculator = calculator;
        return this;
    }

    public FieldBuilder<TItem, TValue> nullable() {
        isNullable = true;
        return this;
    }

    public FieldBuilder<TItem, TValue> limitedIncrement(final int incrementLimit) {
        // The lambda reads the name field when the check runs, not now, so fieldName may be set
        // afterwards. The config key "field-increment-limit.<name>" overrides incrementLimit. The
        // raw cast lets a Number validator join a list typed by TValue.
        validators.add((FieldChangeValidator) incrementValidatorFactory.apply(() -> configCache.getInt("field-increment-limit." + name, incrementLimit)));
        return this;
    }

    @SuppressWarnings("unchecked")
    public FieldBuilder<TItem, TValue> unlimitedIncrement() {
        // Integer.MAX_VALUE is only the default; a configured limit for this field still applies.
        return limitedIncrement(Integer.MAX_VALUE);
    }

    public FieldBuilder<TItem, TValue> unlimitedFrequency(final MetaField<?> metaField) {
        // The period comes from "change-period.<name>". With its default of 0, the allowed time
        // equals the last change time.
        validators.add(lastTimeValidatorFactory.apply(metaField.getMetaName(), () -> configCache.getLong("change-period." + name, 0)));
        return this;
    }

    public Field<TItem> build() {
        if (!isNullable) {
            validators.add(notNullValidatorFactory.get());
        }
        // A single validator is used directly. Zero or several become a composite, and an empty
        // composite accepts every change. The composite keeps this builder's own list, so
        // validators added after build also apply, and a second build appends another not-null
        // check.
        return new Field<>(name, getter, setter, calculator,
            validators.size() == 1
                ? validators.iterator().next()
                : new FieldChangeCompositeValidator<>(validators));
    }
}
