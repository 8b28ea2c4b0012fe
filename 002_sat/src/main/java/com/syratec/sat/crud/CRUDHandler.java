package com.syratec.sat.crud;

import com.syratec.inf.interfaces.KnownException;

/**
 * Basic CRUD (Create, Read, Update, Delete) interface. All operations may throw
 * {@link com.syratec.inf.interfaces.KnownException} slightly messing up with pure CRUD concept ...
 */
public interface CRUDHandler<TItem, TKey>
{
	/**
	 * Returns item with default field values set.
	 *
	 * @throws com.syratec.inf.interfaces.KnownException
	 */
	TItem prepareNewItem() throws KnownException;

	/**
	 * Returns item to be used as a copy of the item with the given id; by default the item itself.
	 *
	 * @throws com.syratec.inf.interfaces.KnownException
	 */
	default TItem prepareCopy(TKey objectId) throws KnownException
	{
		// The default copy is exactly what read returns, including the original id. Override this
		// to prepare the item differently for copying.
		return read(objectId);
	}

	/**
	 * Creates new item, returns it's id.
	 *
	 * @throws com.syratec.inf.interfaces.KnownException
	 */
	TKey create(TItem newItem) throws KnownException;

	/**
	 * Returns item with the given id.
	 *
	 * @throws com.syratec.inf.interfaces.KnownException
	 */
	TItem read(TKey objectId) throws KnownException;

	/**
	 * The shown EJB implementation returns the item as it was before the change, which is what
	 * afterUpdate receives as itemBeforeUpdate.
	 */
	TItem update(TItem item) throws KnownException;

	/**
	 * Returns the removed item so it can be passed to afterDelete.
	 */
	TItem delete(TKey objectId) throws KnownException;

	/**
	 * Executes after item successfully created. In this method any final checks should
	 * be performed.
	 *
	 * @throws com.syratec.inf.interfaces.KnownException
	 */
	default void afterCreate(TItem createdItem) throws KnownException
	{
	}

	/**
	 * Executes after item successfully updated. In this method any final checks should
	 * be performed.
	 *
	 * @throws com.syratec.inf.interfaces.KnownException
	 */
	default void afterUpdate(TItem itemBeforeUpdate, TItem itemAfterUpdate) throws KnownException
	{
	}

	/**
	 * Executes before item delete. In this method any final checks should
	 * be performed.
	 *
	 * @throws KnownException
	 */
	default void beforeDelete(TKey objectId) throws KnownException
	{
	}

	/**
	 * Executes after item deleted. In this method any final checks should
	 * be performed.
	 *
	 * @throws com.syratec.inf.interfaces.KnownException
	 */
	default void afterDelete(TItem deletedItem) throws KnownException
	{
	}
}
