/*
 * Stores net cause mapping items as PstnNetCause entities and notifies carrier group listeners
 * when a group's mapping changes. Create and update pass each item through a uniqueness validator,
 * which looks up existing entities by carrier group id and net cause. Update first compares entity
 * versions to detect concurrent edits. Create, delete and any update that changes the cause or
 * dial event each send a NetCauseMapping update for the owning carrier group.
 */
package com.syratec.sat.carriergroup.pstnnetcausemapping;

import com.syratec.inf.CarrierGroupUpdatedMessage;
import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PstnNetCauseLocal;
import com.syratec.inf.interfaces.PstnNetCauseLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.carriergroup.CarrierGroupNotifier;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.EnumSet;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("pstnNetCauseMappingCRUDHandler")
@AutoCreate
public class PstnNetCauseMappingCRUDHandler extends EJBCRUDHandler<PstnNetCauseLocalHome, PstnNetCauseLocal, PstnNetCauseMappingCRUDItem, Long> {

	private IEntity<CarrierGroupLocalHome, CarrierGroupLocal, Long> carrierGroupEntity = Entity.CARRIER_GROUP;
	private ItemUniquenessValidator<PstnNetCauseMappingCRUDItem, Long> uniquenessValidator;
	@In(create = true)
	private CarrierGroupNotifier carrierGroupNotifier;

	public PstnNetCauseMappingCRUDHandler() {
		super(Entity.PSTN_NET_CAUSE, PstnNetCauseMappingCRUDItem::new);
		uniquenessValidator = new ItemUniquenessValidator<>(Entity.PSTN_NET_CAUSE, (home, item) -> home.findByCarrierGroupIdNetCause(item.getCarrierGroupId(),
				item.getPstnNetCause()));
	}

	@Override
	public PstnNetCauseMappingCRUDItem prepareNewItem() {
		return new PstnNetCauseMappingCRUDItem();

	}

	@Override
	public Long doCreate(PstnNetCauseMappingCRUDItem item) throws CreateException, KnownException {
		uniquenessValidator.validate(item);
		// The carrier group entity is looked up by the item's id, and the enum is stored as its
		// numeric dial event.
		PstnNetCauseLocal local = getLocalHome().create(carrierGroupEntity.find(item.getCarrierGroupId()), item.getPstnNetCause(),
				item.getDialResult().getDialEvent());
		carrierGroupNotifier.updated(local.getCarrierGroup().getId(), EnumSet.of(CarrierGroupUpdatedMessage.CarrierGroupAttribute.NetCauseMapping));
		return local.getId();
	}

	@Override
	public void doUpdate(PstnNetCauseLocal local, PstnNetCauseMappingCRUDItem item) throws KnownException {
		// The version check runs first, so a stale item is rejected before validation or
		// notification.
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
		uniquenessValidator.validate(item);
		// This check reads the stored values before the setters below overwrite them; moving it
		// after them would suppress the notification. Changes to other fields send nothing.
		if (local.getNetCause() != item.getPstnNetCause() || local.getDialEvent() != item.getDialResult().getDialEvent()) {
			carrierGroupNotifier.updated(local.getCarrierGroup().getId(), EnumSet.of(CarrierGroupUpdatedMessage.CarrierGroupAttribute.NetCauseMapping));
		}
		local.setNetCause(item.getPstnNetCause());
		local.setDialEvent(item.getDialResult().getDialEvent());
	}

	@Override
	public void doDelete(PstnNetCauseLocal local) throws KnownException {
		// The carrier group id is read from the entity before the base class deletes it.
		carrierGroupNotifier.updated(local.getCarrierGroup().getId(), EnumSet.of(CarrierGroupUpdatedMessage.CarrierGroupAttribute.NetCauseMapping));
		super.doDelete(local);
	}

}
