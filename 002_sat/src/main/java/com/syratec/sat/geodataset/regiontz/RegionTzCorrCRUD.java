/*
 * Provides the conversation-scoped CRUD bean for region-to-time-zone correction records and wires
 * a searcher, a blank item, a handler, the GEO_DATASET permission target and UI ids into the
 * generic long-key CRUD base. The searcher turns a filled-in RegionTzCorrItem into a query
 * condition over the entity alias "r". The handler guards new, copy and create against the
 * correction records limit, checks that names are unique, and writes the EJB entity. It then
 * mirrors every create, update and delete into the correction tables through
 * GeoDatasetUtils.update, so the entity and those tables change together.
 */
package com.syratec.sat.geodataset.regiontz;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RegionTzCorrLocal;
import com.syratec.inf.interfaces.RegionTzCorrLocalHome;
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

@Name("regionTzCorrCRUD")
@Scope(ScopeType.CONVERSATION)
public class RegionTzCorrCRUD
        extends CRUDBeanLongKey<RegionTzCorrItem, RegionTzCorrItem, RegionTzCorrItem> {

    /**
     * Pair of UI ids handed to the base bean, one for the edit panel and one for the new-record
     * panel.
     */
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditRegionTzCorr", "mpNewRegionTzCorr");

    public RegionTzCorrCRUD() {
        super(
                new RegionTzCorrSearcher(), new RegionTzCorrItem(),
                new RegionTzCorrCRUDHandler(), SatPermissionTarget.GEO_DATASET, UI_IDS, RegionTzCorrLocal.class
        );
    }

    private static final class RegionTzCorrSearcher
            extends QLSearcherLongKey<RegionTzCorrLocalHome, RegionTzCorrLocal, RegionTzCorrItem, RegionTzCorrItem> {

        public RegionTzCorrSearcher() {
            // The alias "r" given here must match the "r." prefix of every path used in createQL.
            super(Entity.REGION_TZ_CORR, "r", RegionTzCorrItem::new);
        }

        @Override
        public QLCondition createQL(RegionTzCorrItem searchCriteria) {
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("r.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("r.name", searchCriteria.getName());
            // getTimeZone() is not null on a blank search item, because the no-arg constructor
            // always assigns a holder whose id is null, so an untouched form does not fail here.
            ql.addEqualsCondition("r.timeZone.id", searchCriteria.getTimeZone().getId());
            ql.addCaseInsensitiveLikeCondition("r.description", searchCriteria.getDescription());
            return ql.getQLCondition();
        }
    }

    private static final class RegionTzCorrCRUDHandler
            extends LoggedCRUDHandler<RegionTzCorrLocalHome, RegionTzCorrLocal, RegionTzCorrItem> {

        /**
         * Built once for the class, it looks names up through the home's findByName and is shared
         * by every handler instance.
         */
        private static final NameUniquenessValidator<RegionTzCorrLocal> NAME_VALIDATOR = new NameUniquenessValidator<>(
                SatEntity.REGION_TZ_CORR.getItemName(), LocalHomes.getRegionTzCorrHome(true)::findByName
        );

        public RegionTzCorrCRUDHandler() {
            super(Entity.REGION_TZ_CORR, RegionTzCorrItem::new);
        }

        @Override
        public RegionTzCorrItem prepareCopy(Long objectId) throws KnownException {
            // Checking before the copy form is prepared stops the user from starting a record that
            // could not be saved.
            checkRecordsLimit();
            return super.prepareCopy(objectId);
        }

        @Override
        public RegionTzCorrItem prepareNewItem() throws KnownException {
            checkRecordsLimit();
            return new RegionTzCorrItem();
        }

        private void checkRecordsLimit() throws KnownException {
            GeoDatasetUtils.checkCorrectionRecordsLimit("RegionTzCorr", getLocalHome());
        }

        @Override
        protected void doDelete(RegionTzCorrLocal local) throws KnownException {
            // The correction table row is removed first, while the entity and its id still exist,
            // and only then is the entity deleted.
            GeoDatasetUtils.update(u -> u.deleteRegionTz(local.getId()));
            super.doDelete(local);
        }

        @Override
        protected long doCreate(RegionTzCorrItem item) throws CreateException, KnownException {
            // The limit is checked again at save time, since records may have been added after the
            // form was prepared.
            checkRecordsLimit();
            // Uniqueness is checked before create, so a duplicate name throws before any entity
            // exists.
            NAME_VALIDATOR.validate(item.getName());
            // create takes only the name and the Olson time zone looked up by id, so the
            // description is set on the new entity afterwards.
            RegionTzCorrLocal local = getLocalHome().create(
                    item.getName(), EJBFinders.findOlsonTzById(item.getTimeZone().getId())
            );
            local.setDescription(item.getDescription());
            // The correction row is filled from the stored entity rather than the form item, so it
            // carries the generated id.
            GeoDatasetUtils.update(u -> u.addRegionTz(
                    local.getId(), local.getName(), local.getTimeZone().getId()
            ));
            return local.getId();
        }

        @Override
        protected void doUpdate(RegionTzCorrLocal local, RegionTzCorrItem item) throws KnownException {
            // Both the stored name and the new one are passed, unlike the one-argument form used
            // on create.
            NAME_VALIDATOR.validate(local.getName(), item.getName());
            local.setName(item.getName());
            local.setTimeZone(EJBFinders.findOlsonTzById(item.getTimeZone().getId()));
            local.setDescription(item.getDescription());
            // This runs after all setters, so the correction table receives the values just
            // written.
            GeoDatasetUtils.update(u -> u.updateRegionTz(
                    local.getId(), local.getName(), local.getTimeZone().getId()
            ));
        }
    }
}
