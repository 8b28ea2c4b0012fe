package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.ql.QLBuilder;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Generic item uniqueness validator. By default, it is possible to register validation
 * along with predicate for database lookup. Also can be extended to use specific
 * query to database, for cases when SQL query should be carefully constructed.
 *
 * @param <TItem> Domain object type
 * @param <TKey> Domain object primary key type
 */
public class ItemUniquenessValidator<TItem extends IdObject<TKey>, TKey> {

    private static final String VALIDATION_ERROR_MSG_TEMPLATE = "Duplicate \"%s\" found (id = %s)";

    private final String entityName;
    private final Function<TItem, TKey> duplicateFinder;

    /**
     * Only entities whose home is a QLExecutor qualify. The predicate adds conditions to the query
     * built by QlDuplicateLookup.
     */
    public static <THome extends QLExecutor, TLocal, TItem extends IdObject<TKey>, TKey>
    ItemUniquenessValidator<TItem, TKey> createByQl(IEntity<THome, TLocal, TKey> entity,
                                                    BiConsumer<QLBuilder, TItem> query) {
        return new ItemUniquenessValidator<>(entity, new QlDuplicateLookup<>(entity, query));
    }

    public <THome, TLocal>
    ItemUniquenessValidator(IEntity<THome, TLocal, TKey> entity,
                            DuplicateItemFinder.DuplicateLookup<THome, TLocal, TItem> lookupFunction) {
        this(entity, new DuplicateItemFinder<>(entity, lookupFunction));
    }

    @VisibleForTesting
    <THome, TLocal>
    ItemUniquenessValidator(IEntity<THome, TLocal, TKey> entity,
                            DuplicateItemFinder<TLocal, TItem, TKey> finder) {
        // The object type names the entity in the error message. A duplicate whose primary key is
        // null maps to null below, so validate treats it as no duplicate.
        this.entityName = entity.getObjectType();

        //Id of found duplicate, or null if there is none
        this.duplicateFinder = item -> finder
                .findDuplicate(item)
                .map(entity::getPrimaryKey)
                .orElse(null);
    }

    /**
     * Throws on any non-null duplicate id, with a message such as Duplicate "Host" found (id =
     * 42).
     */
    public void validate(TItem item) throws DBObjectAlreadyExists {
        final TKey duplicateId = duplicateFinder.apply(item);
        if (duplicateId != null) {
            throw new DBObjectAlreadyExists(String.format(VALIDATION_ERROR_MSG_TEMPLATE, entityName, duplicateId));
        }
    }
}
