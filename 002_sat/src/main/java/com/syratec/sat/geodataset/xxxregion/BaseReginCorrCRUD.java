/*
 * Serves as the generic base for region correction CRUD beans, parameterised by entity home and
 * local type. A subclass supplies the entity, a creator, a by-name finder, a name-format validator
 * and the correction-table operations. The constructor builds a searcher and a handler from these
 * and derives the UI ids from the entity's EJB name. On create the handler checks the records
 * limit, then validates name format and uniqueness, creates the entity through the creator and
 * adds the matching correction-table row. Update and delete likewise mirror their change into the
 * correction tables via GeoDatasetUtils.update.
 */
package com.syratec.sat.geodataset.xxxregion;

import com.syratec.cc.geo.search.interfaces.CorrectionTablesUpdater;
import com.syratec.inf.interfaces.IRegionCorrLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.F9PropertyComponentId;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.ValidationUtils;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.LoggedCRUDHandler;
import com.syratec.sat.geodataset.GeoDatasetUtils;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.function.Consumer;
import java.util.function.Function;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

public class BaseReginCorrCRUD<TLocalHome extends QLExecutor, TLocalObject extends EJBLocalObject & NamedObject & IRegionCorrLocal>
        extends CRUDBeanLongKey<RegionCorrItem, RegionCorrItem, RegionCorrItem> {

    /**
     * Component id of the name field, used to tie name-format errors to that field.
     */
    private static final String XHTML_ID_NAME = F9PropertyComponentId.buildId("name");

    protected BaseReginCorrCRUD(IEntity<TLocalHome, TLocalObject, Long> entity,
                                RegionCorrCreator<TLocalObject> creator,
                                ValidationUtils.ByNameFinder<TLocalObject> finder,
                                NameValidator nameValidator,
                                CorrTableUpdaters corrTableUpdaters) {
        super(
                new BaseReginCorrSearcher<>(entity), new RegionCorrItem(),
                new BaseReginCorrCRUDHandler<>(entity, creator, finder, nameValidator, corrTableUpdaters),
                SatPermissionTarget.GEO_DATASET, createUiIds(entity.getEjbName())
        );
    }

    private static CRUDBean.UIIds createUiIds(String beanName) {
        // For an EJB name X this yields "mpEditX" and "mpNewX", so each subclass gets its own
        // panel ids.
        return new CRUDBean.UIIds("mpEdit" + beanName, "mpNew" + beanName);
    }

    /**
     * Lets each subclass call its own home's create method with the name and region.
     */
    public interface RegionCorrCreator<T> {

        T create(String name, String region) throws CreateException;
    }

    /**
     * Checks the form of a name, separately from the uniqueness check.
     */
    public interface NameValidator {

        void validate(String name) throws KnownException;
    }

    /**
     * Shared shape of the add and update operations, which both take a row's id, name and region.
     */
    public interface UpdateCorrTableRecord {

        void update(long id, String name, String region);
    }

    /**
     * Each function receives the CorrectionTablesUpdater supplied inside GeoDatasetUtils.update
     * and returns the operation to run on it, so a subclass can bind its table-specific updater
     * methods.
     */
    public static final class CorrTableUpdaters {

        private final Function<CorrectionTablesUpdater, Consumer<Long>> delete;
        private final Function<CorrectionTablesUpdater, UpdateCorrTableRecord> add;
        private final Function<CorrectionTablesUpdater, UpdateCorrTableRecord> update;

        public CorrTableUpdaters(
                Function<CorrectionTablesUpdater, Consumer<Long>> delete,
                Function<CorrectionTablesUpdater, UpdateCorrTableRecord> add,
                Function<CorrectionTablesUpdater, UpdateCorrTableRecord> update) {
            this.delete = delete;
            this.add = add;
            this.update = update;
        }

        public Function<CorrectionTablesUpdater, Consumer<Long>> getDelete() {
            return delete;
        }

        public Function<CorrectionTablesUpdater, UpdateCorrTableRecord> getAdd() {
            return add;
        }

        public Function<CorrectionTablesUpdater, UpdateCorrTableRecord> getUpdate() {
            return update;
        }
    }

    private static final class BaseReginCorrSearcher<TLocalHome extends QLExecutor, TLocalObject extends IRegionCorrLocal>
            extends QLSearcherLongKey<TLocalHome, TLocalObject, RegionCorrItem, RegionCorrItem> {

        public BaseReginCorrSearcher(IEntity<TLocalHome, TLocalObject, Long> entity) {
            super(entity, "r", RegionCorrItem::new);
        }

        @Override
        public QLCondition createQL(RegionCorrItem searchCriteria) {
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("r.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("r.name", searchCriteria.getName());
            // Region is matched case-insensitively with like, the same way as name and
            // description.
            ql.addCaseInsensitiveLikeCondition("r.region", searchCriteria.getRegion());
            ql.addCaseInsensitiveLikeCondition("r.description", searchCriteria.getDescription());
            return ql.getQLCondition();
        }
    }

    private static final class BaseReginCorrCRUDHandler<TLocalHome extends QLExecutor, TLocalObject extends IRegionCorrLocal & EJBLocalObject & NamedObject>
            extends LoggedCRUDHandler<TLocalHome, TLocalObject, RegionCorrItem> {

        private final String beanName;
        private final RegionCorrCreator<TLocalObject> creator;
        private final NameUniquenessValidator<TLocalObject> nameUniquenessValidator;
        private final NameValidator nameValidator;
        private final CorrTableUpdaters corrTableUpdaters;

        public BaseReginCorrCRUDHandler(
                IEntity<TLocalHome, TLocalObject, Long> entity,
                RegionCorrCreator<TLocalObject> creator,
                ValidationUtils.ByNameFinder<TLocalObject> finder,
                NameValidator nameValidator,
                CorrTableUpdaters corrTableUpdaters
        ) {
            super(entity, RegionCorrItem::new);
            // The EJB name is kept as the key for the records-limit check.
            this.beanName = entity.getEjbName();
            this.creator = creator;
            this.nameValidator = nameValidator;
            this.corrTableUpdaters = corrTableUpdaters;
            // Uniqueness is checked through the subclass finder and labelled with the entity's
            // object type.
            nameUniquenessValidator = new NameUniquenessValidator<>(entity.getObjectType(), finder);
        }

        @Override
        public RegionCorrItem prepareCopy(Long objectId) throws KnownException {
            checkRecordsLimit();
            return super.prepareCopy(objectId);
        }

        @Override
        public RegionCorrItem prepareNewItem() throws KnownException {
            checkRecordsLimit();
            return new RegionCorrItem();
        }

        private void checkRecordsLimit() throws KnownException {
            GeoDatasetUtils.checkCorrectionRecordsLimit(beanName, getLocalHome());
        }

        @Override
        protected void doDelete(TLocalObject local) throws KnownException {
            // The correction row is removed before the entity, while local.getId() is still
            // readable.
            GeoDatasetUtils.update(u -> corrTableUpdaters.getDelete().apply(u).accept(local.getId()));
            super.doDelete(local);
        }

        @Override
        protected long doCreate(RegionCorrItem item) throws CreateException, KnownException {
            // The limit is rechecked at save, since prepareNewItem may have run long before.
            checkRecordsLimit();
            // The format check runs through ComponentKnownException.wrap with the name field's id
            // so that its failure is tied to that field, and it runs before the uniqueness lookup.
            ComponentKnownException.wrap(XHTML_ID_NAME, () -> nameValidator.validate(item.getName()));
            nameUniquenessValidator.validate(item.getName());
            // Description is not a creator parameter, so it is set on the created entity
            // afterwards.
            TLocalObject local = creator.create(item.getName(), item.getRegion());
            local.setDescription(item.getDescription());
            // getAdd() yields the add operation for this table, fed with values read back from the
            // stored entity, including its generated id.
            GeoDatasetUtils.update(u -> corrTableUpdaters.getAdd().apply(u).update(
                    local.getId(), local.getName(), local.getRegion()
            ));
            return local.getId();
        }

        @Override
        protected void doUpdate(TLocalObject local, RegionCorrItem item) throws KnownException {
            // Update skips the records-limit check, since it does not add a record.
            ComponentKnownException.wrap(XHTML_ID_NAME, () -> nameValidator.validate(item.getName()));
            // The stored name is passed with the new one, unlike the one-argument form used on
            // create.
            nameUniquenessValidator.validate(local.getName(), item.getName());
            local.setName(item.getName());
            local.setRegion(item.getRegion());
            local.setDescription(item.getDescription());
            // This runs after all setters, so the correction row gets the new name and region.
            GeoDatasetUtils.update(u -> corrTableUpdaters.getUpdate().apply(u).update(
                    local.getId(), local.getName(), local.getRegion()
            ));
        }
    }
}
