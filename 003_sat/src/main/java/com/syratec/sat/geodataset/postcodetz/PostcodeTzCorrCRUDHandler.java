/*
 * Runs the create, update, copy and delete steps for postcode time-zone corrections on the EJB
 * entity, and mirrors each change into the geo dataset through GeoDatasetUtils.update. Preparing a
 * new item, preparing a copy and creating all check the correction records limit first. Create and
 * update check that the postcode is unique, and update also rejects a stale entity version. In
 * both create and update, the time zone is looked up by id through the injected finders rather
 * than taken from the item as it is.
 */
package com.syratec.sat.geodataset.postcodetz;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PostcodeTzCorrLocal;
import com.syratec.inf.interfaces.PostcodeTzCorrLocalHome;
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

@Name("postcodeTzCorrCRUDHandler")
@AutoCreate
public class PostcodeTzCorrCRUDHandler extends
        EJBCRUDHandler<PostcodeTzCorrLocalHome, PostcodeTzCorrLocal, PostcodeTzCorrCRUDItem, Long> {

	private NameUniquenessValidator<PostcodeTzCorrLocal> nameValidator =
	        new NameUniquenessValidator<>(Entity.POSTCODE_TZ_CORR);

	private GeoDatasetUtils geoDatasetUtils = new GeoDatasetUtils();

	@In
	private EJBFindersProvider finders;

	public PostcodeTzCorrCRUDHandler() {
		super(Entity.POSTCODE_TZ_CORR, PostcodeTzCorrCRUDItem::new);
	}

	@Override
	public PostcodeTzCorrCRUDItem prepareCopy(Long objectId) throws KnownException {
		checkRecordsLimit();
		return super.prepareCopy(objectId);
	}

	@Override
	public PostcodeTzCorrCRUDItem prepareNewItem() throws KnownException {
		checkRecordsLimit();
		return new PostcodeTzCorrCRUDItem();
	}

	private void checkRecordsLimit() throws KnownException {
		geoDatasetUtils.checkCorrectionRecordsLimit(getEntity().getEjbName(), getLocalHome());
	}

	@Override
	protected void doDelete(PostcodeTzCorrLocal local) throws KnownException {
		// Removes the matching dataset entry by id first, and only then lets the base handler
		// delete the entity.
		geoDatasetUtils.update(u -> u.deletePostcodeTz(local.getId()));
		super.doDelete(local);
	}

	@Override
	protected Long doCreate(PostcodeTzCorrCRUDItem item) throws CreateException, KnownException {
		// The limit is checked again at save time, because more records may have been added after
		// prepareNewItem ran.
		checkRecordsLimit();
		nameValidator.validate(item.getPostcode());
		PostcodeTzCorrLocal local =
		        getLocalHome().create(item.getPostcode(),
		                finders.findOlsonTzById(item.getTimeZone().getId()));
		local.setDescription(item.getDescription());

		// The dataset entry is built from values read back from the created entity, including the
		// id that create assigned.
		geoDatasetUtils.update(u -> u.addPostcodeTz(
		        local.getId(), local.getName(), local.getTimeZone().getId()));

		return local.getId();
	}

	@Override
	protected void doUpdate(PostcodeTzCorrLocal local, PostcodeTzCorrCRUDItem item)
	        throws KnownException {
		// A version mismatch between the entity and the submitted item throws here, before any
		// field is changed.
		OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(),
		        item.getEntityVersion());

		// Both the stored name and the new postcode are passed, whereas doCreate passes only the
		// new one.
		nameValidator.validate(local.getName(), item.getPostcode());

		local.setName(item.getPostcode());
		local.setTimeZone(finders.findOlsonTzById(item.getTimeZone().getId()));
		local.setDescription(item.getDescription());

		geoDatasetUtils.update(u -> u.updatePostcodeTz(
		        local.getId(), local.getName(), local.getTimeZone().getId()));
	}

}
