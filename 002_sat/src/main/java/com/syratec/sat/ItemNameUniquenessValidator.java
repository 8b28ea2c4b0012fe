/*
 * Rejects an item whose name matches an existing record's name, ignoring case. It does this by
 * delegating to a QL-based ItemUniquenessValidator.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.QLExecutor;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Function;

/**
 * Item uniqueness validator with case insensitive name-based search.
 */
public class ItemNameUniquenessValidator<TItem extends IdObject<TKey>, TKey> {
    private final ItemUniquenessValidator<TItem, TKey> validator;

    public <THome extends QLExecutor> ItemNameUniquenessValidator(IEntity<THome, ?, TKey> entity,
                                                                  Function<TItem, String> nameGetter) {
        this(ItemUniquenessValidator.createByQl(entity,
                (ql, item) -> ql.addCaseInsensitiveEqualsCondition("o.name", nameGetter.apply(item))));
    }

    @VisibleForTesting
    ItemNameUniquenessValidator(ItemUniquenessValidator<TItem, TKey> validator) {
        this.validator = validator;
    }

    public void validate(TItem item) throws DBObjectAlreadyExists {
        validator.validate(item);
    }
}
