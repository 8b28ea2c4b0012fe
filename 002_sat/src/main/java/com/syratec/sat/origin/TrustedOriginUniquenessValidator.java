/*
 * Rejects a trusted origin that would duplicate one already stored. validate picks one of two
 * DuplicateItemFinder instances by the item's global flag. Global origins are looked up by origin
 * among rows with no domain. Other origins are looked up by origin within the item's partition. On
 * a match it throws a KnownException naming the item type, the origin and the duplicate's id, and
 * for the non-global case also the owning account's name.
 */
package com.syratec.sat.origin;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TrustedOriginLocal;
import com.syratec.inf.interfaces.TrustedOriginLocalHome;
import com.syratec.sat.DuplicateItemFinder;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SatEntity;

import java.util.Optional;

public class TrustedOriginUniquenessValidator
{
	private static final String MSG_DUP_GLOBAL_ORIGIN = "Global %1$s \"%2$s\" already exists. Id of duplicate is %3$s.";
	/**
	 * The positional %n$ indices fix the argument order: item name, origin, then the account name
	 * at 3 and the duplicate's id at 4.
	 */
	private static final String MSG_DUP_CUSTOMER_ORIGIN = "Account \"%3$s\" already has %1$s \"%2$s\". Id of duplicate is %4$s.";

	private IEntity<TrustedOriginLocalHome, TrustedOriginLocal, Long> trustedOriginEntity = Entity.TRUSTED_ORIGIN;
	private DuplicateItemFinder<TrustedOriginLocal, TrustedOriginCRUDItem, Long> globalDuplicateValidator = new DuplicateItemFinder<TrustedOriginLocal, TrustedOriginCRUDItem, Long>(
			trustedOriginEntity, //
			(home, item) -> home.findByOriginNullDomain(item.getOrigin())//
	);
	private DuplicateItemFinder<TrustedOriginLocal, TrustedOriginCRUDItem, Long> domainDuplicateValidator = new DuplicateItemFinder<TrustedOriginLocal, TrustedOriginCRUDItem, Long>(
			trustedOriginEntity, //
			(home, item) -> home.findByOriginPartitionId(item.getOrigin(), item.getPartitionId())//
	);

	public void validate(TrustedOriginCRUDItem instance) throws KnownException
	{
		// getGlobal is read again at 34 to pick the message, so both reads must agree for the
		// message to match the finder that found the duplicate.
		Optional<TrustedOriginLocal> duplicate = instance.getGlobal() ? globalDuplicateValidator.findDuplicate(instance) : domainDuplicateValidator.findDuplicate(instance);
		if(duplicate.isPresent())
		{
			if( instance.getGlobal() )
			{
				throw KnownException.createFmt( MSG_DUP_GLOBAL_ORIGIN, SatEntity.TRUSTED_ORIGIN.getItemName(), instance.getOrigin(), duplicate.get().getId() );
			}
			else
			{
				throw KnownException.createFmt( MSG_DUP_CUSTOMER_ORIGIN, SatEntity.TRUSTED_ORIGIN.getItemName(), instance.getOrigin(), duplicate.get().getDomain().getPartition().getName(),
						duplicate.get().getId() );
			}
		}
	}
}
