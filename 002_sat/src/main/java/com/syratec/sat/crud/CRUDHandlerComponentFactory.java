/*
 * Obtains a CRUD handler from the Seam container by its class. When that handler also implements
 * IEntitySoftwareVersionProvider, it is returned wrapped in a SoftwareVersionCRUDHandler built
 * from the provider's entity and software-version function. The container lookup and the wrapper
 * constructor are held behind two small functional interfaces so tests can replace them. The
 * public constructor plugs in Component::getInstance and the SoftwareVersionCRUDHandler
 * constructor.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.ISatEntity;
import com.syratec.sat.crud.softwareversion.IEntitySoftwareVersionProvider;
import com.syratec.sat.crud.softwareversion.SoftwareVersionCRUDHandler;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Function;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;

public class CRUDHandlerComponentFactory<TItem extends IdObject<TKey>, TKey> implements ICRUDHandlerComponentFactory<TItem, TKey>
{
	private final Class<? extends CRUDHandler<TItem, TKey>> crudHandlerComponentClass;
	private final SeamComponentFactory seamComponentFactory;
	private final SoftwareVersionCRUDHandlerFactory<TItem, TKey> softwareVersionCRUDHandlerFactory;

	interface SeamComponentFactory
	{
		Object getInstance(Class<?> componentClass, ScopeType scope, boolean create);
	}

	interface SoftwareVersionCRUDHandlerFactory<TItem extends IdObject<TKey>, TKey>
	{
		SoftwareVersionCRUDHandler<TItem, TKey> create(ISatEntity satEntity,
		                                               CRUDHandler<TItem, TKey> delegate,
		                                               Function<TItem, String> entitySoftwareVersionProvider);
	}

	public CRUDHandlerComponentFactory(Class<? extends CRUDHandler<TItem, TKey>> crudHandlerComponentClass)
	{
		this(crudHandlerComponentClass, Component::getInstance, SoftwareVersionCRUDHandler::new);
	}

	@VisibleForTesting
	CRUDHandlerComponentFactory(Class<? extends CRUDHandler<TItem, TKey>> crudHandlerComponentClass, SeamComponentFactory seamComponentFactory, SoftwareVersionCRUDHandlerFactory<TItem, TKey> softwareVersionCRUDHandlerFactory)
	{
		this.crudHandlerComponentClass = crudHandlerComponentClass;
		this.seamComponentFactory = seamComponentFactory;
		this.softwareVersionCRUDHandlerFactory = softwareVersionCRUDHandlerFactory;
	}

	@Override
	public CRUDHandler<TItem, TKey> create()
	{
		// Looks the component up in EVENT scope with create set to true, so an instance is created
		// if none exists. The cast is unchecked and relies on the component registered for this
		// class implementing CRUDHandler for these item and key types.
		CRUDHandler<TItem, TKey> component = (CRUDHandler<TItem, TKey>) seamComponentFactory.getInstance(crudHandlerComponentClass, ScopeType.EVENT, true);

		// Handlers without the provider interface are returned as they are.
		return component instanceof IEntitySoftwareVersionProvider ? wrap(component) : component;
	}

	private CRUDHandler<TItem, TKey> wrap(CRUDHandler<TItem, TKey> component)
	{
		IEntitySoftwareVersionProvider<TItem, TKey> provider = (IEntitySoftwareVersionProvider<TItem, TKey>) component;

		// The same component serves as both the delegate and the source of the entity and version
		// function. The wrapper therefore forwards calls to the very object it was configured
		// from.
		return softwareVersionCRUDHandlerFactory.create(provider.getSatEntity(), component, provider.getEntitySoftwareVersion());
	}
}
