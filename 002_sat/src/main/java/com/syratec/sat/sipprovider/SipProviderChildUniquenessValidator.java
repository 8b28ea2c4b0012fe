/*
 * Checks that an item being saved does not clash with an existing child object of some SIP
 * provider, found through a finder the caller supplies. The found object's id is compared with the
 * item's id, and a clash is reported as DBObjectAlreadyExists, naming the provider that owns the
 * object.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.IEntity;

import java.util.Optional;
import java.util.function.Function;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
* Validates that an item is not already defined as another object, reporting
* the SIP Provider that object belongs to.
*
*/
public class SipProviderChildUniquenessValidator<THome, TLocal, TItem> {

	/**
	 * Arguments in order: object type, existing name, existing id, and the owning provider's name
	 * or an empty string.
	 */
	static final String MSG_USED_BY_ANOTHER_SIP_PROVIDER = "%1$s \"%2$s\" (id=%3$s) is already defined in SIP Provider \"%4$s\"";
																			

	private final IEntity<THome, TLocal, Long> entity;
	private final Function<TItem, Long> itemIdGetter;
	private final Function<TLocal, String> localNameGetter;
	private final Function<TLocal, SipProviderLocal> sipProviderGetter;
	private final HomeFinder<THome, TLocal, TItem> finder;

	/**
	 * @param finder           1st argument is Local Home, second is item to be
	 *                         validated
	 */
	public SipProviderChildUniquenessValidator(IEntity<THome, TLocal, Long> entity,
			Function<TItem, Long> itemIdGetter, Function<TLocal, String> localNameGetter,
			Function<TLocal, SipProviderLocal> sipProviderGetter, HomeFinder<THome, TLocal, TItem> finder) {
		this.entity = entity;
		this.itemIdGetter = itemIdGetter;
		this.localNameGetter = localNameGetter;
		this.sipProviderGetter = sipProviderGetter;
		this.finder = finder;
	}
	
	public HomeFinder<THome, TLocal, TItem> getFinder() {
		return finder;
	}

	/**
	 * No match means valid; ObjectNotFoundException is caught before its parent FinderException,
	 * and other finder errors become EJBException. A match passes only when it is the item itself.
	 * Editing id 7 and finding id 7 passes, but finding id 7 for a new item whose id is null
	 * fails, since 7 never equals null.
	 */
	public void validate(TItem item) throws DBObjectAlreadyExists {
		try {
			TLocal local = finder.find(entity.getHome(), item);

			Long localId = entity.getPrimaryKey(local);
			Long itemId = itemIdGetter.apply(item);
			if (!localId.equals(itemId)) {
				SipProviderLocal sipProvider = sipProviderGetter.apply(local);
				String assignedToSipProvider = Optional.ofNullable(sipProvider).map(p -> p.getName()).orElse(null);
				throw new DBObjectAlreadyExists(String.format(MSG_USED_BY_ANOTHER_SIP_PROVIDER, entity.getObjectType(),
						localNameGetter.apply(local), localId, assignedToSipProvider == null ? "" : assignedToSipProvider));
			}
		} catch (ObjectNotFoundException ignored) {
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	public interface HomeFinder<THome, TLocal, TItem> {
		TLocal find(THome home, TItem item) throws FinderException;
	}

}
