/*
 * Keeps each key in at most one of three groups (created, updated or deleted) by moving it
 * whenever a later call changes its state. For example, created(a) followed by updated(a) leaves a
 * in the created group holding the newer item. updated(a) followed by deleted(a) leaves only the
 * key in the deleted group.
 */
package com.syratec.sat.notifier;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * The class is responsible for registering modified (created, updated or deleted) items.
 */
public class ModifiedItemsHolder<TKey, TItem> {
    private final Set<TKey> deletedItems = new HashSet<>();
    private final Map<TKey, TItem> updatedItems = new HashMap<>();
    private final Map<TKey, TItem> createdItems = new HashMap<>();
    private final Function<TItem, TKey> keyGetter;

    public ModifiedItemsHolder(Function<TItem, TKey> keyGetter) {
        // Wraps the given function so that a null key throws a RuntimeException naming the item.
        // deleted takes the key directly and bypasses this check.
        this.keyGetter = (item) -> {
            TKey key = keyGetter.apply(item);
            if (key == null) {
                throw new RuntimeException("null key isn't allowed, item: " + item);
            }
            return key;
        };
    }

    /**
     * Returns the live set, and the other two getters return live map views, so later calls show
     * through them.
     */
    public Set<TKey> getDeletedItems() {
        return deletedItems;
    }

    public Collection<TItem> getUpdatedItems() {
        return updatedItems.values();
    }

    public Collection<TItem> getCreatedItems() {
        return createdItems.values();
    }

    public void deleted(TKey key) {
        // Removing the key from both maps keeps a deleted key out of the created and updated
        // groups.
        updatedItems.remove(key);
        createdItems.remove(key);
        deletedItems.add(key);
    }

    public void updated(TItem item) {
        TKey key = keyGetter.apply(item);
        deletedItems.remove(key);

        // an item already registered as created stays among the created items
        Map<TKey, TItem> items = createdItems.containsKey(key) ? createdItems : updatedItems;
        items.put(key, item);
    }

    public void created(TItem item) {
        TKey key = keyGetter.apply(item);
        deletedItems.remove(key);
        updatedItems.remove(key);
        // created takes priority: the key leaves the deleted and updated groups.
        createdItems.put(key, item);
    }
}
