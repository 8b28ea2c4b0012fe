/*
 * Decorator base that forwards every CRUDHandler method, including the default hooks, to the
 * wrapped handler. Subclasses override only the calls they need to change.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.KnownException;

public class CRUDHandlerWrapper<TItem, TKey> implements CRUDHandler<TItem, TKey>
{
	private final CRUDHandler<TItem, TKey> crudHandler;

	public CRUDHandlerWrapper(CRUDHandler<TItem, TKey> crudHandler)
	{
		this.crudHandler = crudHandler;
	}

	@Override
	public TItem prepareNewItem() throws KnownException
	{
		return crudHandler.prepareNewItem();
	}

	@Override
	public TItem prepareCopy(TKey objectId) throws KnownException
	{
		// This is forwarded rather than left to the interface default, so the delegate's own
		// prepareCopy runs. A subclass that overrides read() therefore does not change what
		// prepareCopy returns unless it overrides prepareCopy too.
		return crudHandler.prepareCopy(objectId);
	}

	@Override
	public TKey create(TItem item) throws KnownException
	{
		return crudHandler.create(item);
	}

	@Override
	public TItem read(TKey objectId) throws KnownException
	{
		return crudHandler.read(objectId);
	}

	@Override
	public TItem update(TItem item) throws KnownException
	{
		return crudHandler.update(item);
	}

	@Override
	public TItem delete(TKey objectId) throws KnownException
	{
		return crudHandler.delete(objectId);
	}

	@Override
	public void afterCreate(TItem createdItem) throws KnownException
	{
		// Hooks are forwarded as well; otherwise any checks the delegate performs in afterCreate
		// and the other hooks would be replaced by the empty defaults.
		crudHandler.afterCreate(createdItem);
	}

	@Override
	public void afterUpdate(TItem itemBeforeUpdate, TItem itemAfterUpdate) throws KnownException
	{
		crudHandler.afterUpdate(itemBeforeUpdate, itemAfterUpdate);
	}

	@Override
	public void beforeDelete(TKey objectId) throws KnownException
	{
		crudHandler.beforeDelete(objectId);
	}

	@Override
	public void afterDelete(TItem deletedItem) throws KnownException
	{
		crudHandler.afterDelete(deletedItem);
	}
}
