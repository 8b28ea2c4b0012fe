/*
 * Fixes the key type of QLSearcher to Long and makes its entity-based constructors public, each
 * passing its arguments straight to the matching super constructor. The class is marked
 * deprecated.
 */
package com.syratec.sat.search;

import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.sat.IEntity;
import com.syratec.util.Getter;

import java.util.function.Function;

@Deprecated
public abstract class QLSearcherLongKey<TLocalHome extends QLExecutor, TLocalObject, TItem, TSearchCriteria> extends QLSearcher<TLocalHome, TLocalObject, TItem, TSearchCriteria, Long> {

    /**
     * The sort-field mapping comes from the item class, and there is no default order.
     */
    public QLSearcherLongKey(
            IEntity<TLocalHome, TLocalObject, Long> entity,
            String objectValueName,
            Class<TItem> searchItemClass,
            Function<TLocalObject, TItem> extractor) {
        super(entity, objectValueName, searchItemClass, extractor);
    }

    /**
     * There is no default order, and sort names go through the transparent getter that the
     * superclass uses by default.
     */
    public QLSearcherLongKey(
            IEntity<TLocalHome, TLocalObject, Long> entity, String objectValueName,
            Function<TLocalObject, TItem> extractor) {
        super(entity, objectValueName, extractor);
    }

    /**
     * The sort-field mapping comes from the item class, and the default order clause is used when
     * no sort fields are given.
     */
    public QLSearcherLongKey(
            IEntity<TLocalHome, TLocalObject, Long> entity,
            String objectValueName, String defaultOrderBy,
            Class<TItem> searchItemClass,
            Function<TLocalObject, TItem> extractor) {
        super(entity, objectValueName, defaultOrderBy, searchItemClass, extractor);
    }

    /**
     * Uses the default order clause together with the superclass's default transparent getter for
     * sort names.
     */
    public QLSearcherLongKey(
            IEntity<TLocalHome, TLocalObject, Long> entity, String objectValueName, String defaultOrderBy,
            Function<TLocalObject, TItem> extractor) {
        super(entity, objectValueName, defaultOrderBy, extractor);
    }

    /**
     * The caller supplies the mapping from sort field names to entity field paths.
     */
    public QLSearcherLongKey(
            IEntity<TLocalHome, TLocalObject, Long> entity, String objectValueName, String defaultOrderBy,
            Getter<String, String> searchItemFieldToEjbField,
            Function<TLocalObject, TItem> extractor) {
        super(entity, objectValueName, defaultOrderBy, searchItemFieldToEjbField, extractor);
    }
}
