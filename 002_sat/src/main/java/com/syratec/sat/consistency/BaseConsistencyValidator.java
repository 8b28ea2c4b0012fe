/*
 * Deferred validator: callers first register items, each keyed by the id that idGetter extracts,
 * and a later call to validate() runs the supplied check over every registered item. Each item
 * keeps its own exception factory, so a failure can be rethrown as a KnownException of the
 * caller's choice. The map is the only state and lasts as long as the instance. Subclasses supply
 * only the id function and the check.
 */
package com.syratec.sat.consistency;

import com.syratec.inf.interfaces.KnownException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

public class BaseConsistencyValidator<TItem, TKey> implements IConsistencyValidator {

    /**
     * A HashMap, so items are checked in no defined order.
     */
    private final Map<TKey, ItemHolder<TItem>> items;
    private final Function<TItem, TKey> idGetter;
    private final Validator<TItem> validator;

    public BaseConsistencyValidator(Function<TItem, TKey> idGetter, Validator<TItem> validator) {
        this.items = new HashMap<>();
        this.idGetter = idGetter;
        this.validator = validator;
    }

    // Items are keyed by id, so registering the same item again replaces the earlier entry.
    public void validate(final TItem item,
            final Function<KnownException, ? extends KnownException> exceptionFactory) {
        // Null items are ignored rather than registered.
        if (item != null) {
            items.put(idGetter.apply(item), new ItemHolder<>(item, exceptionFactory));
        }
    }

    public void validate(final TItem item) {
        // The identity factory rethrows a failure for this item unchanged.
        validate(item, (final KnownException e) -> e);
    }

    public void validate(final Collection<TItem> item) {
        // Each element goes through validate(TItem), so nulls are skipped and, for duplicate ids,
        // the last element wins.
        item.forEach(this::validate);
    }

    @Override
    public void validate() throws KnownException {
        for (ItemHolder<TItem> holder : items.values()) {
            try {
                validator.validate(holder.getItem());
            } catch (KnownException e) {
                // The loop stops at the first failing item, so the remaining items go unchecked.
                throw holder.getExceptionFactory().apply(e);
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[ids=" + items.keySet() + "]";
    }

    @Getter
    @RequiredArgsConstructor
    private static class ItemHolder<T> {
        private final T item;
        private final Function<KnownException, ? extends KnownException> exceptionFactory;
    }

    interface Validator<T> {
        void validate(T item) throws KnownException;
    }
}
