/*
 * Seam conversation-scoped backing bean for postcode/time-zone correction records, wiring a
 * searcher, an empty criteria item, a handler, the GEO_DATASET permission and two modal ids into
 * the generic long-keyed CRUD base. The searcher builds a QL condition over alias "r" from a
 * PostcodeTzCorrItem. The handler checks the correction record limit and name uniqueness. After
 * each entity create, update or delete it mirrors the change into the correction tables through
 * GeoDatasetUtils.update.
 */
package com.syratec.sat.geodataset.postcodetz;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PostcodeTzCorrLocal;
import com.syratec.inf.interfaces.PostcodeTzCorrLocalHome;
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
@Name("postcodeTzCorrCRUD")
@Scope(ScopeType.CONVERSATION)
public class PostcodeTzCorrCRUD
extends CRUDBeanLongKey<PostcodeTzCorrItem, PostcodeTzCorrItem, PostcodeTzCorrItem>{
	/**
	 * Modal panel ids for editing and creating a record.
	 */
	private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditPostcodeTzCorr", "mpNewPostcodeTzCorr");

	public PostcodeTzCorrCRUD() {
		super(
				new PostcodeTzCorrSearcher(),
				new PostcodeTzCorrItem(),
				new PostcodeTzCorrCRUDHandler(),
				SatPermissionTarget.GEO_DATASET,
				UI_IDS,
				PostcodeTzCorrLocal.class);
	}

	/** Creates a QL for PostcodeTzCorrLocal from specified PostcodeTzCorrItem */
	private static final class PostcodeTzCorrSearcher
			extends QLSearcherLongKey<
					PostcodeTzCorrLocalHome,
					PostcodeTzCorrLocal,
					PostcodeTzCorrItem,
					PostcodeTzCorrItem> {
		public PostcodeTzCorrSearcher() {
			// "r" is the alias every createQL condition is written against.
			super(Entity.POSTCODE_TZ_CORR, "r", PostcodeTzCorrItem::new);
		}

		@Override
		public QLCondition createQL(PostcodeTzCorrItem searchCriteria) {
			QLBuilder ql = new QLBuilder();

			ql.addEqualsCondition("r.id", searchCriteria.getId());
			ql.addCaseInsensitiveLikeCondition("r.name", searchCriteria.getName());
			ql.addEqualsCondition("r.timeZone.id", searchCriteria.getTimeZone().getId());
			ql.addCaseInsensitiveLikeCondition("r.description", searchCriteria.getDescription());

			return ql.getQLCondition();
		}
	}

	/**
	 * Handles CRUD operations for PostcodeTzCorrLocal and keeps the correction tables in sync.
	 */
	private static final class PostcodeTzCorrCRUDHandler
	extends LoggedCRUDHandler<PostcodeTzCorrLocalHome, PostcodeTzCorrLocal, PostcodeTzCorrItem> {

		/**
		 * Shared by all handler instances; binds the postcode/time-zone home's findByName once,
		 * when the class loads.
		 */
		private static final NameUniquenessValidator<PostcodeTzCorrLocal> NAME_VALIDATOR =
				new NameUniquenessValidator<PostcodeTzCorrLocal>(
						SatEntity.POSTCODE_TZ_CORR.getItemName(),
						LocalHomes.getPostcodeTzCorrHome(true)::findByName);

		public PostcodeTzCorrCRUDHandler() {
			super(Entity.POSTCODE_TZ_CORR, PostcodeTzCorrItem::new);
		}

		@Override
		public PostcodeTzCorrItem prepareCopy(Long objectId) throws KnownException {
			// Refuses to start a copy when the record limit is already reached.
			checkRecordsLimit();
			return super.prepareCopy(objectId);
		}

		@Override
		public PostcodeTzCorrItem prepareNewItem() throws KnownException {
			// Same limit check before an empty form is handed out.
			checkRecordsLimit();
			return new PostcodeTzCorrItem();
		}

		/**
		 * Uses the "PostcodeTzCorr" key with this handler's home; throws KnownException when the
		 * limit is hit.
		 */
		private void checkRecordsLimit() throws KnownException {
			GeoDatasetUtils.checkCorrectionRecordsLimit("PostcodeTzCorr", getLocalHome());
		}

		@Override
		protected void doDelete(PostcodeTzCorrLocal local) throws KnownException {
			// The correction-table delete runs first; an exception here propagates before
			// super.doDelete, leaving the entity in place.
			GeoDatasetUtils.update(u -> u.deletePostcodeTz(local.getId()));
			super.doDelete(local);
		}

		@Override
		protected long doCreate(PostcodeTzCorrItem item) throws CreateException, KnownException {
			// Repeated at save time, independent of the check made when the form was prepared.
			checkRecordsLimit();

			NAME_VALIDATOR.validate(item.getName());

			// Creating the entity first yields the id that addPostcodeTz needs. The Olson time
			// zone is looked up by the item's time zone id.
			PostcodeTzCorrLocal local = getLocalHome()
					.create(item.getName(), EJBFinders.findOlsonTzById(item.getTimeZone().getId()));
			// The create call takes only name and time zone, so the description is set afterwards.
			local.setDescription(item.getDescription());

			GeoDatasetUtils.update(u -> u.addPostcodeTz(local.getId(), local.getName(), local.getTimeZone().getId()));
			return local.getId();
		}

		@Override
		protected void doUpdate(PostcodeTzCorrLocal local, PostcodeTzCorrItem item) throws KnownException {
			// Passes the current stored name along with the new name.
			NAME_VALIDATOR.validate(local.getName(), item.getName());

			local.setName(item.getName());
			local.setTimeZone(EJBFinders.findOlsonTzById(item.getTimeZone().getId()));
			local.setDescription(item.getDescription());

			// Sent after the entity fields are set, so the table receives the new values.
			GeoDatasetUtils.update(u -> u.updatePostcodeTz(local.getId(), local.getName(), local.getTimeZone().getId()));
		}
	}
}
