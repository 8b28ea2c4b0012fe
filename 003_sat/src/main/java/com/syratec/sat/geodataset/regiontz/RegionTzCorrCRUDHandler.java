/*
 * Runs the create, update, copy and delete steps for region time-zone corrections on the EJB
 * entity, and mirrors each change into the geo dataset through GeoDatasetUtils.update. Preparing a
 * new item, preparing a copy and creating all check the correction records limit first. Create and
 * update check that the region name is unique, and update also rejects a stale entity version. In
 * both create and update, the time zone is looked up by id through the injected finders.
 */
package com.syratec.sat.geodataset.regiontz;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RegionTzCorrLocal;
import com.syratec.inf.interfaces.RegionTzCorrLocalHome;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.geodataset.GeoDatasetUtils;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("regionTzCorrCRUDHandler")
@AutoCreate
public class RegionTzCorrCRUDHandler extends
        EJBCRUDHandler<RegionTzCorrLocalHome, RegionTzCorrLocal, RegionTzCorrCRUDItem, Long> {

	private NameUniquenessValidator<RegionTzCorrLocal> nameValidator =
	        new NameUniquenessValidator<>(Entity.REGION_TZ_CORR);

	private GeoDatasetUtils geoDatasetUtils = new GeoDatasetUtils();

	@In
	private EJBFindersProvider finders;

	public RegionTzCorrCRUDHandler() {
		super(Entity.REGION_TZ_CORR, RegionTzCorrCRUDItem::new);
	}

	@Override
	public RegionTzCorrCRUDItem prepareCopy(Long objectId) throws KnownException {
		checkRecordsLimit();
		return super.prepareCopy(objectId);
	}

	@Override
	public RegionTzCorrCRUDItem prepareNewItem() throws KnownException {
		checkRecordsLimit();
		return new RegionTzCorrCRUDItem();
	}

	private void checkRecordsLimit() throws KnownException {
		geoDatasetUtils.checkCorrectionRecordsLimit(getEntity().getEjbName(), getLocalHome());
	}

	@Override
	protected void doDelete(RegionTzCorrLocal local) throws KnownException {
		// The dataset entry is removed by id before the base handler deletes the entity itself.
		geoDatasetUtils.update(u -> u.deleteRegionTz(local.getId()));
		super.doDelete(local);
	}

	@Override
	protected Long doCreate(RegionTzCorrCRUDItem item) throws CreateException, KnownException {
		// Rechecked on save, since records may have been added after the new form was prepared.
		checkRecordsLimit();
		nameValidator.validate(item.getRegion());
		RegionTzCorrLocal local =
		        getLocalHome().create(item.getRegion(),
		                finders.findOlsonTzById(item.getTimeZone().getId()));
		local.setDescription(item.getDescription());

		// Mirrors the new record using the id, name and time-zone id read back from the created
		// entity.
		geoDatasetUtils.update(u -> u.addRegionTz(
		        local.getId(), local.getName(), local.getTimeZone().getId()));

		return local.getId();
	}

	@Override
	protected void doUpdate(RegionTzCorrLocal local, RegionTzCorrCRUDItem item)
	        throws KnownException {
		// Throws when the item's version no longer matches the entity's; nothing has been modified
		// at that point.
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(),
		        item.getEntityVersion());

		// Gets the stored name as well as the new region, unlike doCreate, which validates only
		// the new value.
		nameValidator.validate(local.getName(), item.getRegion());

		local.setName(item.getRegion());
		local.setTimeZone(finders.findOlsonTzById(item.getTimeZone().getId()));
		local.setDescription(item.getDescription());

		geoDatasetUtils.update(u -> u.updateRegionTz(
		        local.getId(), local.getName(), local.getTimeZone().getId()));
	}

}
