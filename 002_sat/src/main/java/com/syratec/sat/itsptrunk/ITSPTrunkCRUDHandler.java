/*
 * Creates and updates ITSP trunk entities as a Seam component and keeps trunk names unique. Create
 * validates the new name and returns the id of the entity the local home builds. Update first
 * checks the entity version and validates the name against the stored one, then copies only the
 * name across.
 */
package com.syratec.sat.itsptrunk;

import com.syratec.inf.interfaces.ITSPTrunkLocal;
import com.syratec.inf.interfaces.ITSPTrunkLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("itspTrunkCRUDHandler")
public class ITSPTrunkCRUDHandler extends EJBCRUDHandler<ITSPTrunkLocalHome, ITSPTrunkLocal, ItspTrunkCRUDItem, Long> {

	/**
	 * Looks up existing trunks by name through the home's findByName.
	 */
	private NameUniquenessValidator<ITSPTrunkLocal> nameValidator = new NameUniquenessValidator<>(Entity.NOVATEL_SIP_TRUNK_GROUP,
			home -> home::findByName);

	public ITSPTrunkCRUDHandler() {
		super(Entity.NOVATEL_SIP_TRUNK_GROUP, ItspTrunkCRUDItem::new);
	}

	@Override
	public ItspTrunkCRUDItem prepareNewItem() {
		return new ItspTrunkCRUDItem();
	}

	@Override
	protected void doUpdate(ITSPTrunkLocal local, ItspTrunkCRUDItem item) throws KnownException {
		// Both checks run before setName, so if either throws, the stored name stays as it was.
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
		nameValidator.validate(local.getName(), item.getName());

		local.setName(item.getName());
	}

	@Override
	protected Long doCreate(ItspTrunkCRUDItem item) throws CreateException, KnownException {
		nameValidator.validate(item.getName());

		return getLocalHome().create(item.getName()).getId();
	}
}
