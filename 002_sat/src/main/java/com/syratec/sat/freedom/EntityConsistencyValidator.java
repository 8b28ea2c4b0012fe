package com.syratec.sat.freedom;

import java.util.Objects;
import java.util.function.Function;

/**
 * Validator of a Freedom action that checks one entity once all items are processed: validators of the same class
 * for the same entity id are the same, so the entity is checked once.
 */
public abstract class EntityConsistencyValidator<T> implements Validator {

    protected final T entity;
    private final Function<? super T, ?> idOf;

    protected EntityConsistencyValidator(T entity, Function<? super T, ?> idOf) {
        this.entity = entity;
        this.idOf = idOf;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass()
                && Objects.equals(id(), ((EntityConsistencyValidator<?>) o).id());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + (entity == null ? null : id()) + "]";
    }

    private Object id() {
        return idOf.apply(entity);
    }
}
