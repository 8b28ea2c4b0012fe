/*
 * Seam conversation-scoped backing bean for phone/time-zone correction records, wiring a searcher,
 * an empty search-criteria item, a handler, the GEO_DATASET permission and the two modal ids into
 * the generic long-keyed CRUD base. The searcher turns a PhoneTzCorrItem used as criteria into a
 * QL condition over alias "r". The handler enforces the correction record limit and name
 * uniqueness. After each create, update or delete it also pushes the change into the correction
 * tables through GeoDatasetUtils.update, so the stored entity and those tables change together.
 */
package com.syratec.sat.geodataset.phonetz;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PhoneTzCorrLocal;
import com.syratec.inf.interfaces.PhoneTzCorrLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.LoggedCRUDHandler;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.geodataset.GeoDatasetUtils;
import com.syratec.sat.search.QLSearcherLongKey;

import javax.ejb.CreateException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/** Backing bean for CRUD functionality in corrections section on geo dataset tab. */
@Name("phoneTzCorrCRUD")
@Scope(ScopeType.CONVERSATION)
public class PhoneTzCorrCRUD
extends CRUDBeanLongKey<PhoneTzCorrItem, PhoneTzCorrItem, PhoneTzCorrItem>{
	/**
	 * The edit and new modal panel ids, handed to the base bean for the UI.
	 */
	private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditPhoneTzCorr", "mpNewPhoneTzCorr");

	public PhoneTzCorrCRUD() {
		super(
				new PhoneTzCorrSearcher(),
				new PhoneTzCorrItem(),
				new PhoneTzCorrCRUDHandler(),
				SatPermissionTarget.GEO_DATASET,
				UI_IDS,
				PhoneTzCorrLocal.class);
	}

	/** Creates a QL for PhoneTzCorrLocal from specified PhoneTzCorrItem */
	private static final class PhoneTzCorrSearcher
			extends QLSearcherLongKey<
					PhoneTzCorrLocalHome,
					PhoneTzCorrLocal,
					PhoneTzCorrItem,
					PhoneTzCorrItem> {
		public PhoneTzCorrSearcher() {
			// The alias "r" passed here is the prefix every condition in createQL uses.
			super(Entity.PHONE_TZ_CORR, "r", PhoneTzCorrItem::new);
		}

		@Override
		public QLCondition createQL(PhoneTzCorrItem searchCriteria) {
			QLBuilder ql = new QLBuilder();

			ql.addEqualsCondition("r.id", searchCriteria.getId());
			ql.addLikeCondition("r.name", searchCriteria.getName());
			ql.addEqualsCondition("r.timeZone.id", searchCriteria.getTimeZone().getId());
			ql.addCaseInsensitiveLikeCondition("r.description", searchCriteria.getDescription());

			return ql.getQLCondition();
		}
	}

	/**
	 * Handles CRUD operations for PhoneTzCorrLocal and keeps the correction tables in sync.
	 */
	private static final class PhoneTzCorrCRUDHandler
	extends LoggedCRUDHandler<PhoneTzCorrLocalHome, PhoneTzCorrLocal, PhoneTzCorrItem> {

		/**
		 * Static, so the finder on the phone/time-zone home is bound once when the class loads and
		 * then shared by every handler instance.
		 */
		private static final NameUniquenessValidator<PhoneTzCorrLocal> NAME_VALIDATOR =
				new NameUniquenessValidator<PhoneTzCorrLocal>(
						SatEntity.PHONE_TZ_CORR.getItemName(),
						LocalHomes.getPhoneTzCorrHome(true)::findByName);

		public PhoneTzCorrCRUDHandler() {
			super(Entity.PHONE_TZ_CORR, PhoneTzCorrItem::new);
		}

		@Override
		public PhoneTzCorrItem prepareCopy(Long objectId) throws KnownException {
			// The limit is checked before copying so a copy cannot start once the table is full.
			checkRecordsLimit();
			return super.prepareCopy(objectId);
		}

		@Override
		public PhoneTzCorrItem prepareNewItem() throws KnownException {
			checkRecordsLimit();
			return new PhoneTzCorrItem();
		}

		/**
		 * Delegates to GeoDatasetUtils with the "PhoneTzCorr" key and this handler's home; a
		 * KnownException from it aborts the calling prepare or create.
		 */
		private void checkRecordsLimit() throws KnownException {
			GeoDatasetUtils.checkCorrectionRecordsLimit("PhoneTzCorr", getLocalHome());
		}

		@Override
		protected void doDelete(PhoneTzCorrLocal local) throws KnownException {
			// The correction table is updated before the entity is removed. If that update throws,
			// super.doDelete is never reached and the record stays.
			GeoDatasetUtils.update(u -> u.deletePhoneTz(local.getId()));
			super.doDelete(local);
		}

		@Override
		protected long doCreate(PhoneTzCorrItem item) throws CreateException, KnownException {
			// Checked again at save time as well as when the form is prepared.
			checkRecordsLimit();

			NAME_VALIDATOR.validate(item.getName());

			// The entity is created first so its generated id exists to pass to addPhoneTz below.
			// The time zone is resolved from the item's time zone id.
			PhoneTzCorrLocal local = getLocalHome()
					.create(item.getName(), EJBFinders.findOlsonTzById(item.getTimeZone().getId()));
			local.setDescription(item.getDescription());

			// Reads id, name and time zone id back from the saved entity, not the item.
			GeoDatasetUtils.update(u -> u.addPhoneTz(local.getId(), local.getName(), local.getTimeZone().getId()));
			return local.getId();
		}

		@Override
		protected void doUpdate(PhoneTzCorrLocal local, PhoneTzCorrItem item) throws KnownException {
			// Given both the stored name and the new one, unlike the single-name check on create.
			NAME_VALIDATOR.validate(local.getName(), item.getName());

			local.setName(item.getName());
			local.setTimeZone(EJBFinders.findOlsonTzById(item.getTimeZone().getId()));
			local.setDescription(item.getDescription());

			// Runs after all three setters, so the correction table gets the updated name and time
			// zone.
			GeoDatasetUtils.update(u -> u.updatePhoneTz(local.getId(), local.getName(), local.getTimeZone().getId()));
		}
	}
}
