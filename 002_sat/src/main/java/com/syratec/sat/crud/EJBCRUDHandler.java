/*
 * Implements CRUD over EJB local entities. The entity locates local objects by key, and the
 * extractor turns a local object into an item. Subclasses supply creation and field updates.
 * Reads, updates and deletes first find the local object through the entity, and create and delete
 * translate EJB exceptions into the DB object exceptions.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectCreateException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DBObjectRemoveException;
import com.syratec.sat.IEntity;
import com.syratec.sat.ISatEntity;

import java.util.function.Function;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

import org.jboss.logging.Logger;

public abstract class EJBCRUDHandler<TLocalHome, TLocalObject extends EJBLocalObject, TItem extends CRUDItem<TKey>, TKey> implements CRUDHandler<TItem, TKey>
{
	private static final Logger LOG = Logger.getLogger(EJBCRUDHandler.class);

	private IEntity<TLocalHome, TLocalObject, TKey> entity;
	private Function<TLocalObject, TItem> extractor;

	public EJBCRUDHandler(IEntity<TLocalHome, TLocalObject, TKey> entity, Function<TLocalObject, TItem> extractor)
	{
		this.entity = entity;
		this.extractor = extractor;
	}

	protected abstract TKey doCreate(TItem newItem) throws CreateException, KnownException;

	protected abstract void doUpdate(TLocalObject localObject, TItem updateItem) throws KnownException;

	protected TLocalHome getLocalHome()
	{
		return entity.getHome();
	}

	public IEntity<TLocalHome, TLocalObject, TKey> getEntity()
	{
		return entity;
	}

	public ISatEntity getSatEntity()
	{
		return entity.getSatEntity();
	}

	public Function<TLocalObject, TItem> getExtractor()
	{
		return extractor;
	}

	@Override
	public TItem read(TKey objectId) throws DBObjectNotFoundException
	{
		return extractor.apply(entity.find(objectId));
	}

	@Override
	public TKey create(TItem newItem) throws KnownException
	{
		LOG.info(String.format("going to create \"%1$s\": %2$s", entity.getObjectType(), newItem));
		try
		{
			return doCreate(newItem);
		}
		catch (CreateException e)
		{
			// The EJB CreateException is wrapped together with the object type so callers receive
			// a KnownException. KnownExceptions thrown by doCreate pass through unchanged.
			throw new DBObjectCreateException(entity.getObjectType(), e);
		}
	}

	@Override
	public TItem update(TItem item) throws KnownException
	{
		LOG.info(String.format("going to update \"%1$s\": %2$s", entity.getObjectType(), item));
		TLocalObject localObject = entity.find(item.getId());
		// This snapshot is taken before doUpdate changes the local object. Returning it gives
		// callers the prior state, which matches the itemBeforeUpdate argument of afterUpdate.
		TItem itemBeforeUpdate = extractor.apply(localObject);
		doUpdate(localObject, item);
		return itemBeforeUpdate;
	}

	@Override
	public TItem delete(TKey objectId) throws KnownException
	{
		LOG.info(String.format("going to delete \"%s\" with id = %s", entity.getObjectType(), objectId));
		TLocalObject localObject = entity.find(objectId);
		// The item is extracted before removal because a removed local object can no longer be
		// read, so the caller still receives the deleted state.
		TItem deletedItem = extractor.apply(localObject);
		doDelete(localObject);
		return deletedItem;
	}

	protected void doDelete(TLocalObject localObject) throws KnownException
	{
		// The primary key is captured before remove() for the same reason, so that it can go into
		// the DBObjectRemoveException.
		Object id = localObject.getPrimaryKey();
		try
		{
			localObject.remove();
		}
		catch (RemoveException e)
		{
			throw new DBObjectRemoveException(id, entity.getObjectType(), e);
		}
	}
}
