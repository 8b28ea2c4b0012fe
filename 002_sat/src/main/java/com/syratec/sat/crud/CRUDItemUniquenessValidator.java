/*
 * Checks that no other stored record clashes with an item. The finder looks up a record matching
 * the item, and a match with a different primary key becomes the exception built from that record.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.EJBFinders;
import com.google.common.base.Objects;

import java.util.function.Function;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public class CRUDItemUniquenessValidator<TLocal extends EJBLocalObject, TItem extends IdObject<TKey>, TKey, TException extends DBObjectAlreadyExists>
{
	private final EJBFinders.Finder<TItem, TLocal> finder;
	private final Function<TLocal, TException> exceptionFactory;

	public CRUDItemUniquenessValidator(EJBFinders.Finder<TItem, TLocal> finder,
	                                   Function<TLocal, TException> exceptionFactory)
	{
		this.finder = finder;
		this.exceptionFactory = exceptionFactory;
	}

	public void validate(TItem item) throws TException
	{
		try
		{
			TLocal local = finder.find(item);
			// Equal keys mean the finder found the item itself, as happens on update. A new item
			// with a null id clashes with any found record whose key is not null.
			if (!Objects.equal(local.getPrimaryKey(), item.getId()))
			{
				throw exceptionFactory.apply(local);
			}
		}
		catch (ObjectNotFoundException e)
		{
			// it's ok
		}
		catch (FinderException e)
		{
			// ObjectNotFoundException, caught above, means there is no clash; that catch must stay
			// first because it is a FinderException subclass. Any other finder failure becomes the
			// unchecked EJBException.
			throw new EJBException(e);
		}
	}
}
