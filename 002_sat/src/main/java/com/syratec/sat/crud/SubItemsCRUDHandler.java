/*
 * Manages a list of child items held in a ChangeLogList as a CRUD handler, with an ItemProducer
 * supplying every type-specific step. Create and update run the same pipeline: producer validation
 * against a read-only view of the current list, a duplicate scan, filling lookup fields, writing
 * to the list, and then re-sorting the original list. Reads and deletes find items by scanning
 * ids.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IdFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class SubItemsCRUDHandler<Item extends IdObject<Long>> implements CRUDHandlerLongKey<Item> {
	private static final String MSG_ALREADY_EXISTS = "The same %1$s already exists";
	private final ChangeLogList<Item> items;
	private final ItemProducer<Item> itemProducer;


	public static <Item extends IdObject<Long>> SubItemsCRUDHandler<Item> create(ChangeLogList<Item> items, ItemProducer<Item> itemProducer) {
		return new SubItemsCRUDHandler<>(items, itemProducer);
	}

	private SubItemsCRUDHandler(ChangeLogList<Item> items, ItemProducer<Item> itemProducer) {
		this.items = items;
		this.itemProducer = itemProducer;
	}

	public void applyChangesTo() {
		// nothing to apply: every change is made on the items list directly
	}

	@Override
	public Long create(Item item) throws KnownException {
		// Validation gets only an unmodifiable view, so a producer can inspect siblings but cannot
		// alter the list.
		itemProducer.validate(item, Collections.unmodifiableCollection(items.getOriginal()));
		checkUniqueness(item);
		itemProducer.updateLookupFields(item);
		items.add(item);
		// The list is re-sorted after every write, so its order is the producer's order rather
		// than insertion order.
		itemProducer.sort(items.getOriginal());
		return item.getId();
	}

	@Override
	public Item delete(Long objectId) throws KnownException {
		// Going through read means a missing id throws DBObjectNotFoundException before anything
		// is removed.
		Item item = read(objectId);
		items.remove(item);
		return item;
	}

	@Override
	public Item update(Item item) throws KnownException {
		itemProducer.validate(item, Collections.unmodifiableCollection(items.getOriginal()));
		checkUniqueness(item);
		itemProducer.updateLookupFields(item);
		items.update(item);
		itemProducer.sort(items.getOriginal());
		return item;
	}

	@Override
	public Item read(Long objectId) throws KnownException {
		// The first id match wins, and the producer's clone of it is returned rather than the
		// stored element.
		for (Item routeSet : items.getOriginal()) {
			if (routeSet.getId().equals(objectId)) {
				return itemProducer.clone(routeSet);
			}
		}

		throw new DBObjectNotFoundException(objectId, itemProducer.getObjectType());
	}

	@Override
	public Item prepareNewItem() {
		return itemProducer.create(IdFactory.generateNegativeId());
	}

	private void checkUniqueness(Item item) throws DBObjectAlreadyExists {
		for (final Item Item : items.getOriginal()) {
			// An item with the checked item's id is skipped, so an update is not reported as a
			// duplicate of its own stored copy. For example, updating id 7 is compared only
			// against ids other than 7.
			if (!Item.getId().equals(item.getId())) {
				if (itemProducer.areDuplicates(item, Item)) {
					throw new DBObjectAlreadyExists(String.format(MSG_ALREADY_EXISTS, itemProducer.getObjectType()));
				}
			}
		}
	}

	public interface ItemProducer<Item> {
		Item create(Long id);

		/**
		 * Checks that the specified item does not violate business rules
		 *
		 * @param item the item to be validated
		 * @throws KnownException thrown if there is some violation. Information about the violated rule should be come from the exception.
		 */
		default void validate(Item item, Collection<Item> existingItem) throws KnownException {
		}

		Item clone(Item item);

		boolean areDuplicates(Item item1, Item item2);

		/**
		 * Fills the fields of item that are used as lookup only.
		 */
		void updateLookupFields(Item item) throws DBObjectNotFoundException;

		void sort(List<Item> items);

		String getObjectType();
	}
}
