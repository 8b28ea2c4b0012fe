/*
 * Creates and updates area code rows for the CRUD screens: a new code passes a format check and a
 * uniqueness lookup before it is stored, and an update is guarded by an entity version check.
 */
package com.syratec.sat.areadcode;

import com.syratec.inf.interfaces.AreaCodeLocal;
import com.syratec.inf.interfaces.AreaCodeLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("areaCodeCRUDHandler")
public class AreaCodeCRUDHandler extends EJBCRUDHandler<AreaCodeLocalHome, AreaCodeLocal, AreaCodeCRUDItem, String> {

	/**
	 * Looks up existing rows with findByAreaCode on the item's code to detect a duplicate.
	 */
	private ItemUniquenessValidator<AreaCodeCRUDItem, String> uniquinessValidator = new ItemUniquenessValidator<>(Entity.AREA_CODE, (h, a) -> h.findByAreaCode(a.getCode()));
	private CodeValidator codeValidator = new CodeValidator();

	public AreaCodeCRUDHandler() {
		super(Entity.AREA_CODE, AreaCodeCRUDItem::new);
	}

	@Override
	public AreaCodeCRUDItem prepareNewItem() {
		return new AreaCodeCRUDItem();
	}

	@Override
	protected String doCreate(AreaCodeCRUDItem item) throws CreateException, KnownException {
		// The format is checked first, so a malformed code fails before any uniqueness lookup.
		codeValidator.validate(item.getCode());
		uniquinessValidator.validate(item);
		return getLocalHome().create(item.getCode(), item.getGmtOffset(), null).getId();
	}

	@Override
	protected void doUpdate(AreaCodeLocal dbItem, AreaCodeCRUDItem item) throws KnownException {
		// Rejects the save when the stored version differs from the item's version; only the
		// offset is then copied, since the code is the row's id.
		OptimisticLockException.check(getEntity().getObjectType(), dbItem.getEntityVersion(), item.getEntityVersion());
		dbItem.setGmtOffset(item.getGmtOffset());
	}
}
