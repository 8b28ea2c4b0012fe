/*
 * Performs the create, update and delete work for SIP entities on the EJB local objects, and calls
 * SipEntityNotifier after each change. Names pass a uniqueness check built on the home's
 * findByName, and the disabled setting is folded into the flags word by updateFlags.
 */
package com.syratec.sat.sipentity;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipEntityLocal;
import com.syratec.inf.interfaces.SipEntityLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.notifier.SipEntityNotifier;
import com.syratec.util.FlagsUtil;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sipEntityCRUDHandler")
public class SipEntityCRUDHandler extends EJBCRUDHandler<SipEntityLocalHome, SipEntityLocal, SipEntityCRUDItem, Long> {

	private NameUniquenessValidator<SipEntityLocal> nameValidator =
			new NameUniquenessValidator<>(Entity.SIP_ENTITY, home -> home::findByName);

	@In(create = true)
	private SipEntityNotifier sipEntityNotifier;

	public SipEntityCRUDHandler() {
		super(Entity.SIP_ENTITY, SipEntityCRUDItem::new);
	}

	@Override
	public SipEntityCRUDItem prepareNewItem() {
		return new SipEntityCRUDItem();
	}

	@Override
	protected void doUpdate(SipEntityLocal local, SipEntityCRUDItem item) throws KnownException {
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
		nameValidator.validate(local.getName(), item.getName());
		local.setName(item.getName());	
		local.setFlags(updateFlags(local.getFlags(), item));
		sipEntityNotifier.notifyOnSipEntityChanges();
	}
	
	@Override
	protected Long doCreate(SipEntityCRUDItem item) throws CreateException, KnownException {
		nameValidator.validate(item.getName());
		Long id = getLocalHome().create(item.getName(), updateFlags(0L, item)).getId();
		sipEntityNotifier.notifyOnSipEntityChanges();
		return id;
	}
	
	@Override
	protected void doDelete(SipEntityLocal local) throws KnownException {
		super.doDelete(local);
		sipEntityNotifier.notifyOnSipEntityChanges();
	}
	
	// bit 0 is the "disabled" flag
	private static long updateFlags(long initialInForceFlag, SipEntityCRUDItem item) {
		return FlagsUtil.set(initialInForceFlag, 0, item.getDisabled());
	}
}
