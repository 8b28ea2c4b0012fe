/*
 * Edits a ChangeLogList of child items in memory for a CRUD screen, and the static save methods
 * later send the changes to a CRUDHandler. The UI selection is matched against the list's original
 * items to pick one item to edit or several to remove. Problems are reported as faces error
 * messages. The static save methods replay the change log in the order removals, updates, then
 * additions. simulateAddNewItems puts existing entries back through the list's add path with fresh
 * negative ids.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.IdFactory;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.jboss.logging.Logger;
import org.richfaces.model.selection.Selection;

/**
 * A base class for CRUD which does not affect DB before some action is invoked.
 */
public class SubItemsCRUD <Item extends CRUDItem<Long>> extends CRUDBean<Item, Item, Item, Long>  {

    /**
     * Both messages take the item producer's object type as %1$s.
     */
    private static final String MSG_SELECT_ITEM_TO_EDIT = "Please, select %1$s to edit";
    private static final String MSG_SELECT_ITEM_TO_REMOVE = "Please, select %1$s(s) to remove";
    private static final Logger LOG = Logger.getLogger(SubItemsCRUD.class);
    private final ChangeLogList<Item> items;
    private final String objectType;
    private final BiFunction<Selection, List<Item>, List<Item>> selectedItemsFilter;
    private Selection selection;

    public SubItemsCRUD(boolean isCreate, ChangeLogList<Item> items, SubItemsCRUDHandler.ItemProducer<Item> itemProducer, SatPermissionTarget permissionTarget, UIIds uiIds) {
        this(items, itemProducer, SubItemsPermissionsFactory.create(isCreate, permissionTarget), uiIds);
    }

    public SubItemsCRUD(ChangeLogList<Item> items, SubItemsCRUDHandler.ItemProducer<Item> itemProducer, Permissions<Item> permissions, UIIds uiIds) {
        // Uses a handler built over the same list and SeamUtils to resolve the selection; the
        // package-private constructor lets tests replace both.
        this(items, itemProducer, permissions, uiIds, SubItemsCRUDHandler.create(items, itemProducer), SeamUtils::getSelectedItems);
    }

    @VisibleForTesting
    SubItemsCRUD(ChangeLogList<Item> items, SubItemsCRUDHandler.ItemProducer<Item> itemProducer,
                        Permissions<Item> permissions, UIIds uiIds,
                        CRUDHandler<Item, Long> crudhandler, BiFunction<Selection, List<Item>, List<Item>> selectedItemsFilter) {
        super(null, null, crudhandler, permissions, uiIds);
        // Pairs with beginEditingSelectedItem, which passes the item id as a string; Long.valueOf
        // turns it back into the key.
        setStringToCrudIdConverter(Long::valueOf);
        this.items = items;
        objectType = itemProducer.getObjectType();
        this.selectedItemsFilter = selectedItemsFilter;
    }

    public void beginEditingSelectedItem() {
        LOG.debug("beginEditingSelectedItem(): " + selection);
        Collection<Item> selectedItems = getSelectedItems(items);
        // When several items are selected, only the first in iteration order is edited.
        Item selectedItem = selectedItems.isEmpty() ? null : selectedItems.iterator().next();
        LOG.trace("selected item: " + selectedItem);
        if (selectedItem != null) {
            beginEditing(selectedItem.getId().toString());
        } else {
            FacesMessages.addError(String.format(MSG_SELECT_ITEM_TO_EDIT, objectType));
        }
    }

    public void removeSelected() {
        LOG.debug("removeSelected(): " + selection);
        Collection<Item> selectedItems = getSelectedItems(items);
        if (selectedItems.isEmpty()) {
            FacesMessages.addError(String.format(MSG_SELECT_ITEM_TO_REMOVE, objectType));
        } else {
            items.removeAll(selectedItems);
            // The selection is cleared after removal so it no longer points at items that left the
            // list.
            clearSelection();
        }
    }

    public ChangeLogList<Item> getItems() {
        return items;
    }

    public Selection getSelection() {
        return selection;
    }

    public void setSelection(Selection selection) {
        this.selection = selection;
    }

    private void clearSelection() {
        SeamUtils.clearSelection(selection);
    }

    private Collection<Item> getSelectedItems(ChangeLogList<Item> items) {
        // Matches the selection against the original entries only.
        return selectedItemsFilter.apply(selection, items.getOriginal());
    }

    public static <T extends CRUDItem<Long>> void simulateAddNewItems(ChangeLogList<T> list) {
        // The entries are copied first because the original collection is cleared on the next
        // line, before they are added back through addAll.
        List<T> items = new ArrayList<>(list.getOriginal());
        list.getOriginal().clear();
        list.addAll(items);
        resetIds(list.getOriginal());
    }

    private static void resetIds(Collection<? extends CRUDItem<Long>> items) {
        for (CRUDItem<Long> item : items) {
            // Each item gets a new negative id from IdFactory, replacing whatever id it had.
            item.setId(IdFactory.generateNegativeId());
        }
    }

    public static <TItem, TCRUDItem extends CRUDItem<TKey>, TKey> void save(ChangeLogList<TItem> items, CRUDHandler<TCRUDItem, TKey> handler, Function<TItem, TCRUDItem> converter) throws KnownException {
        // Collections2.transform returns a lazy view, so converter runs each time the view is
        // iterated during the save below.
        Collection<TCRUDItem> removed = Collections2.transform(items.getRemoved(), converter::apply);
        Collection<TCRUDItem> updated = Collections2.transform(items.getUpdated(), converter::apply);
        Collection<TCRUDItem> added = Collections2.transform(items.getAdded(), converter::apply);
        save(removed, updated, added, handler);
    }

    public static <TItem extends CRUDItem<TKey>, TKey> void save(long parentId, ChangeLogList<TItem> items, CRUDHandler<TItem, TKey> handler, BiConsumer<TItem, Long> parentIdSetter) throws KnownException {
        Collection<TItem> added = items.getAdded();
        // Only added items receive the parent id; removed and updated ones keep theirs.
        added.forEach(item -> parentIdSetter.accept(item, parentId));
        save(items.getRemoved(), items.getUpdated(), added, handler);
    }

    private static <TItem extends CRUDItem<TKey>, TKey> void save(Collection<TItem> removed, Collection<TItem> updated, Collection<TItem> added, CRUDHandler<TItem, TKey> handler) throws KnownException {
        // Removals run first, then updates, then additions; an exception from any handler call
        // stops the remaining calls, while the calls already made stay done.
        for (TItem item : removed) {
            LOG.debug("remove item: " + item);
            handler.delete(item.getId());
        }
        for (TItem item : updated) {
            LOG.debug("update item: " + item);
            handler.update(item);
        }
        for (TItem item : added) {
            handler.create(item);
        }
    }

    /**
     * Its single method has the same shape as the static save taking a parent id, a change log, a
     * handler and a parent id setter.
     */
    public interface SubItemsProcessor {
        <TItem extends CRUDItem<Long>> void save(long parentId, ChangeLogList<TItem> items,
                                                 CRUDHandler<TItem, Long> handler, BiConsumer<TItem, Long> parentIdSetter) throws KnownException;
    }
}
