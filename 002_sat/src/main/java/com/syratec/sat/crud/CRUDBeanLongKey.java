/*
 * Specialises CRUDBean to Long keys. Each constructor passes its arguments unchanged to the
 * matching superclass constructor, then installs Long::valueOf as the converter from string ids to
 * CRUD ids. The constructors differ in three ways. The handler is given as a handler class, as a
 * ready instance, or as a Supplier that builds one. Access is checked through a full Permissions
 * object, through only a read permission target, or not passed at all. A details local home class
 * is either given or left out. Both the searcher's and the handler's key type are fixed to Long.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SearchBean;

import java.io.Serializable;
import java.util.function.Supplier;

import javax.ejb.EJBLocalObject;

/**
 * {@link com.syratec.sat.crud.CRUDBean} with {@link Long} keys.
 */
@Deprecated
public class CRUDBeanLongKey<TCRUDItem extends CRUDItem<Long>,
		TSearchItem extends IdObject<Long> & Serializable,
		TSearchCritera extends Serializable>
		extends CRUDBean<TCRUDItem, TSearchItem, TSearchCritera, Long>
{

	/**
	 * Handler is given as a class, and only a read permission target is passed. Long.valueOf turns
	 * "42" into 42L but throws NumberFormatException for text such as "abc", a blank string or a
	 * value outside the long range. Id strings that reach the converter must therefore be plain
	 * signed decimal numbers.
	 */
	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       Class<? extends CRUDHandler<TCRUDItem, Long>> crudFactoryClass,
	                       SatPermissionTarget readPermission,
	                       UIIds uiIds,
	                       Class<? extends EJBLocalObject> detailsLocalHome)
	{
		super(searcher, initialCriteria, crudFactoryClass, readPermission, uiIds, detailsLocalHome);
		// This runs only after super(...) returns, so any id conversion done inside the superclass
		// constructor does not see this converter yet. Every constructor repeats the call, and a
		// new constructor must repeat it as well to get Long parsing.
		setStringToCrudIdConverter(Long::valueOf);
	}

	/**
	 * Same as the constructor above, but without a details local home class.
	 */
	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       Class<? extends CRUDHandler<TCRUDItem, Long>> crudFactoryClass,
	                       SatPermissionTarget readPermission,
	                       UIIds uiIds)
	{
		super(searcher, initialCriteria, crudFactoryClass, readPermission, uiIds);
		setStringToCrudIdConverter(Long::valueOf);
	}

	/**
	 * Handler is passed as a ready instance, together with a Permissions object that decides
	 * create, edit, copy and delete for each item.
	 */
	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       CRUDHandler<TCRUDItem, Long> crudHandler,
	                       Permissions<TCRUDItem> permissions,
	                       UIIds uiIds,
	                       Class<? extends EJBLocalObject> detailsLocalHome)
	{
		super(searcher, initialCriteria, crudHandler, permissions, uiIds, detailsLocalHome);
		setStringToCrudIdConverter(Long::valueOf);
	}

	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       CRUDHandler<TCRUDItem, Long> crudHandler,
	                       Permissions<TCRUDItem> permissions,
	                       UIIds uiIds)
	{
		super(searcher, initialCriteria, crudHandler, permissions, uiIds);
		setStringToCrudIdConverter(Long::valueOf);
	}

	/**
	 * Ready handler instance, but access is given only as a read permission target.
	 */
	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       CRUDHandler<TCRUDItem, Long> crudHandler,
	                       SatPermissionTarget readPermission,
	                       UIIds uiIds,
	                       Class<? extends EJBLocalObject> detailsLocalHome)
	{
		super(searcher, initialCriteria, crudHandler, readPermission, uiIds, detailsLocalHome);
		setStringToCrudIdConverter(Long::valueOf);
	}

	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       CRUDHandler<TCRUDItem, Long> crudHandler,
	                       SatPermissionTarget readPermission,
	                       UIIds uiIds)
	{
		super(searcher, initialCriteria, crudHandler, readPermission, uiIds);
		setStringToCrudIdConverter(Long::valueOf);
	}

	/**
	 * Ready handler instance, with no permission argument passed on to the superclass.
	 */
	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       CRUDHandler<TCRUDItem, Long> crudHandler,
	                       UIIds uiIds,
	                       Class<? extends EJBLocalObject> detailsLocalHome)
	{
		super(searcher, initialCriteria, crudHandler, uiIds, detailsLocalHome);
		setStringToCrudIdConverter(Long::valueOf);
	}

	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       CRUDHandler<TCRUDItem, Long> crudHandler,
	                       UIIds uiIds)
	{
		super(searcher, initialCriteria, crudHandler, uiIds);
		setStringToCrudIdConverter(Long::valueOf);
	}

	/**
	 * Handler is built by a Supplier, such as those returned by CRUDHandlerFactory. The
	 * Permissions may be typed for any supertype of the item, for example a ComposedPermissions
	 * over a shared base type.
	 */
	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       Supplier<? extends CRUDHandler<TCRUDItem, Long>> crudHandlerFactory,
	                       Permissions<? super TCRUDItem> permissions,
	                       UIIds uiIds,
	                       Class<? extends EJBLocalObject> detailsLocalHome)
	{
		super(searcher, initialCriteria, crudHandlerFactory, permissions, uiIds, detailsLocalHome);
		setStringToCrudIdConverter(Long::valueOf);
	}

	/**
	 * Supplier-built handler with a read permission target and a details local home class.
	 */
	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       Supplier<? extends CRUDHandler<TCRUDItem, Long>> crudHandlerFactory,
	                       SatPermissionTarget readPermission,
	                       UIIds uiIds,
	                       Class<? extends EJBLocalObject> detailsLocalHome)
	{
		super(searcher, initialCriteria, crudHandlerFactory, readPermission, uiIds, detailsLocalHome);
		setStringToCrudIdConverter(Long::valueOf);
	}

	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       Supplier<? extends CRUDHandler<TCRUDItem, Long>> crudHandlerFactory,
	                       SatPermissionTarget readPermission,
	                       UIIds uiIds)
	{
		super(searcher, initialCriteria, crudHandlerFactory, readPermission, uiIds);
		setStringToCrudIdConverter(Long::valueOf);
	}

	/**
	 * Supplier-built handler with neither permissions nor a details local home class.
	 */
	public CRUDBeanLongKey(SearchBean.Searcher<TSearchItem, TSearchCritera, Long> searcher,
	                       TSearchCritera initialCriteria,
	                       Supplier<? extends CRUDHandler<TCRUDItem, Long>> crudHandlerFactory,
	                       UIIds uiIds)
	{
		super(searcher, initialCriteria, crudHandlerFactory, uiIds);
		setStringToCrudIdConverter(Long::valueOf);
	}
}
