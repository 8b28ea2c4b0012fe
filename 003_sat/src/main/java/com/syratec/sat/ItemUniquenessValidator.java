/*
 * Rejects an item when a matching record already exists. A finder looks up a duplicate of the
 * item, the entity reads that duplicate's primary key, and validate throws DBObjectAlreadyExists
 * naming the key. The QL factory and the public constructor both end in the package-private
 * constructor, which wraps the finder in one function.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.ql.QLBuilder;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class ItemUniquenessValidator<TItem extends IdObject<TKey>, TKey> {

    private static final String VALIDATION_ERROR_MSG_TEMPLATE =
            "Duplicate \"%s\" found (id = %s)";

    private final IEntity                                         entity;
    private final Function<TItem, TKey>                           duplicateFinder;

    public static <THome extends QLExecutor, TLocal, TItem extends IdObject<TKey>, TKey>
            ItemUniquenessValidator<TItem, TKey> createByQl(IEntity<THome, TLocal, TKey> entity, BiConsumer<QLBuilder, TItem> query) {

         return new ItemUniquenessValidator<TItem, TKey>(entity, new QlDuplicateLookup<>(entity, query));
    }

    public <THome, TLocal> ItemUniquenessValidator(
             IEntity<THome, TLocal, TKey> entity,
             DuplicateItemFinder.DuplicateLookup<THome, TLocal, TItem> lookupFunction) {

        this(entity, new DuplicateItemFinder<>(entity, lookupFunction));
    }

    @VisibleForTesting
    <THome, TLocal> ItemUniquenessValidator(
            IEntity<THome, TLocal, TKey> entity,
            DuplicateItemFinder<TLocal, TItem, TKey> finder) {

        this.entity = entity;
        // The found duplicate is mapped to its primary key, and an empty result becomes null,
        // which validate reads as no duplicate.
        this.duplicateFinder = s -> finder.findDuplicate(s)
                .map(entity::getPrimaryKey)
                .orElse(null);
    }

    public void validate(final TItem item) throws DBObjectAlreadyExists {
        TKey duplicateId = duplicateFinder.apply(item);
        // Only a non-null key throws, so a duplicate whose primary key is null is let through.
        if (duplicateId != null) {
            // The key's toString is the exception's id. For object type Domain and key 42 the
            // message reads: Duplicate "Domain" found (id = 42).
            throw new DBObjectAlreadyExists(duplicateId.toString(), entity.getSatResource(),
                    String.format(VALIDATION_ERROR_MSG_TEMPLATE, entity.getObjectType(), duplicateId));
        }
    }
}
