/*
 * Creates and updates trusted origin records from form items. Both paths resolve the item's domain
 * from its account unless the item is global, run OriginValidator on the item and that domain, and
 * then write the origin and domain to the entity. An update first compares entity versions, so an
 * edit made from a stale form is rejected before anything is written.
 */
package com.syratec.sat.origin;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.TrustedOriginLocal;
import com.syratec.inf.interfaces.TrustedOriginLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name(value = "originCRUDHandler")
public class OriginCRUDHandler extends
		EJBCRUDHandler<TrustedOriginLocalHome, TrustedOriginLocal, TrustedOriginCRUDItem, Long> {
	private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;
	private OriginValidator validator = new OriginValidator();

	public OriginCRUDHandler() {
		super(Entity.TRUSTED_ORIGIN, TrustedOriginCRUDItem::new);
	}

	@Override
	public TrustedOriginCRUDItem prepareNewItem() throws KnownException {
		return new TrustedOriginCRUDItem();
	}

	@Override
	protected Long doCreate(final TrustedOriginCRUDItem item) throws CreateException, KnownException {
		final DomainLocal domainLocal = findDomain(item);
		validator.validate(item, domainLocal);
		return getLocalHome().create(item.getOrigin(), domainLocal).getId();
	}

	@Override
	protected void doUpdate(final TrustedOriginLocal dbItem, TrustedOriginCRUDItem uiItem) throws KnownException {
		// This check runs before validation and before the setters, so a version mismatch leaves
		// the stored origin untouched.
		OptimisticLockException.check(getEntity().getObjectType(), dbItem.getEntityVersion(),
				uiItem.getEntityVersion());
		final DomainLocal domainLocal = findDomain(uiItem);
		validator.validate(uiItem, domainLocal);
		dbItem.setOrigin(uiItem.getOrigin());
		dbItem.setDomain(domainLocal);
	}

	private DomainLocal findDomain(final TrustedOriginCRUDItem item) throws DBObjectNotFoundException {
		// A global item skips the account lookup and gets a null domain. A non-global item whose
		// account has no domain also yields null, and the validator then rejects it as a missing
		// account.
		final PartitionLocal pt = item.getGlobal() ? null : accountEntity.find(item.getPartitionId());
		return pt == null ? null : pt.getDomain();
	}
}
