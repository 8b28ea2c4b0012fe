/*
 * Creates, copies, updates and deletes region correction records, and mirrors each stored change
 * into the correction tables through GeoDatasetUtils.update, using the operation picked from
 * CorrTableUpdaters. Preparing, copying and creating first check the records limit for the
 * entity's EJB name. Create and update check the name's format and uniqueness before the object is
 * touched. The two nested interfaces let each subclass decide how a record is created and how its
 * name is checked.
 */
package com.syratec.sat.geodataset.xxxregion;

import com.syratec.inf.interfaces.IRegionCorrLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.F9PropertyComponentId;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.geodataset.GeoDatasetUtils;
import com.google.common.annotations.VisibleForTesting;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

public class BaseReginCorrCRUDHandler<TLocalHome extends QLExecutor, TLocalObject extends IRegionCorrLocal & EJBLocalObject & NamedObject>
    extends EJBCRUDHandler<TLocalHome, TLocalObject, RegionCorrCRUDItem, Long> {

	/**
	 * Component id of the name field; format errors from NameValidator are wrapped with it so they
	 * are tied to that field.
	 */
	private static final String XHTML_ID_NAME = F9PropertyComponentId.buildId("name");

	private final RegionCorrCreator<TLocalHome, TLocalObject> creator;
	private final NameUniquenessValidator<TLocalObject> nameUniquenessValidator;
	private final NameValidator nameValidator;
	private final CorrTableUpdaters corrTableUpdaters;
	private final GeoDatasetUtils geoDatasetUtils;

	public BaseReginCorrCRUDHandler(
	    IEntity<TLocalHome, TLocalObject, Long> entity,
	    RegionCorrCreator<TLocalHome, TLocalObject> creator,
	    NameValidator nameValidator,
	    CorrTableUpdaters corrTableUpdaters
	) {
		this(entity, creator, nameValidator, corrTableUpdaters, new GeoDatasetUtils());
	}

	/**
	 * Lets tests inject GeoDatasetUtils; the public constructor passes a new instance.
	 */
	@VisibleForTesting
	BaseReginCorrCRUDHandler(
	    IEntity<TLocalHome, TLocalObject, Long> entity,
	    RegionCorrCreator<TLocalHome, TLocalObject> creator,
	    NameValidator nameValidator,
	    CorrTableUpdaters corrTableUpdaters,
	    GeoDatasetUtils geoDatasetUtils
	) {
		super(entity, RegionCorrCRUDItem::new);
		this.creator = creator;
		this.nameValidator = nameValidator;
		this.corrTableUpdaters = corrTableUpdaters;
		this.nameUniquenessValidator = new NameUniquenessValidator<>(entity);
		this.geoDatasetUtils = geoDatasetUtils;
	}

	@Override
	public RegionCorrCRUDItem prepareCopy(Long originalId) throws KnownException {
		checkRecordsLimit();
		return super.prepareCopy(originalId);
	}

	@Override
	public RegionCorrCRUDItem prepareNewItem() throws KnownException {
		checkRecordsLimit();
		return new RegionCorrCRUDItem();
	}

	/**
	 * Runs in prepareCopy and prepareNewItem and again in doCreate, so the limit is checked at
	 * creation even when no item was prepared first.
	 */
	private void checkRecordsLimit() throws KnownException {
		geoDatasetUtils.checkCorrectionRecordsLimit(getEntity().getEjbName(), getLocalHome());
	}

	@Override
	protected void doDelete(TLocalObject obj) throws KnownException {
		// The correction tables are told about the deletion while obj can still be read for its
		// id, before the base delete removes it.
		geoDatasetUtils.update(u -> corrTableUpdaters.getDelete().apply(u).accept(obj.getId()));
		super.doDelete(obj);
	}

	@Override
	protected Long doCreate(RegionCorrCRUDItem item) throws CreateException, KnownException {
		checkRecordsLimit();
		ComponentKnownException.wrap(XHTML_ID_NAME, () -> nameValidator.validate(item.getName()));
		nameUniquenessValidator.validate(item.getName());
		// The id given to the correction tables exists only after the creator has made the object,
		// so the table update must follow creation.
		TLocalObject newObj = creator.create(getLocalHome(), item.getName(), item.getRegion());
		newObj.setDescription(item.getDescription());
		geoDatasetUtils.update(u -> corrTableUpdaters.getAdd().apply(u).update(newObj.getId(), newObj.getName(), newObj.getRegion()));
		return newObj.getId();
	}

	@Override
	protected void doUpdate(TLocalObject obj, RegionCorrCRUDItem item) throws KnownException {
		// Compares the stored object's version with the version the item carried when it was
		// loaded, before any field is changed.
		OptimisticLockException.check(
			getEntity().getObjectType(),
		    obj.getEntityVersion(),
		    item.getEntityVersion()
		);

		ComponentKnownException.wrap(XHTML_ID_NAME, () -> nameValidator.validate(item.getName()));
		// The uniqueness check receives the current name as well as the new one.
		nameUniquenessValidator.validate(obj.getName(), item.getName());

		obj.setName(item.getName());
		obj.setRegion(item.getRegion());
		obj.setDescription(item.getDescription());
		// The setters run first, so the correction tables get the new name and region rather than
		// the old ones.
		geoDatasetUtils.update(u -> corrTableUpdaters.getUpdate().apply(u).update(obj.getId(), obj.getName(), obj.getRegion()));
	}

	public interface RegionCorrCreator<H, L> {

		L create(H localHome, String name, String region) throws CreateException;

	}

	public interface NameValidator {

		void validate(String name) throws KnownException;

	}

}
