/*
 * Exposes rest operations for migration batches of one fixed type, on top of the generic RestCRUD.
 * Reads compare the stored batch's type with this instance's type and report a mismatch as not
 * found, so batches of other types cannot be reached here. Update, patch, delete, stats, pause and
 * resume first check the action's permission and re-read the batch to confirm its type, then act
 * on its id. Searches are limited by a query condition on migrationType, and delete, pause and
 * resume are handed to operations that take the HA manager service obtained through Seam.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.ejb.MigrationBatchStatistic;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.MigrationBatchLocalHome;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.HaManagerServiceFactory;
import com.syratec.sat.IEntity;
import com.syratec.sat.SatResource;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.migrationbatch.DeleteMigrationBatchOperation;
import com.syratec.sat.migrationbatch.MigrationBatchCRUDHandler;
import com.syratec.sat.migrationbatch.MigrationBatchCRUDItem;
import com.syratec.sat.migrationbatch.PauseMigrationBatchOperation;
import com.syratec.sat.rest.NonTransactionalBehaviorFactory;
import com.syratec.sat.rest.ResourceNotFoundException;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.RestSearcher;
import com.syratec.sat.seam.SeamUtils;

import java.util.function.Function;

import javax.ws.rs.POST;
import javax.ws.rs.Path;

public class MigrationBatchRestCRUD<TRestItem extends IMigrationBatchRestItem>
        extends RestCRUD<MigrationBatchCRUDItem, TRestItem, Long> {

    /**
     * The only batch type this instance serves; it gates reads and restricts searches.
     */
    private final MigrationBatchType type;
    /**
     * Named in not-found errors so the error shows which resource was asked for.
     */
    private final SatResource satResource;

    //CHECKSTYLE:OFF
    private SeamComponentFactory componentFactory = SeamUtils::getComponent;
    /**
     * Raw cast that gives the shared migration batch entity its typed home, local and Long key
     * form.
     */
    private IEntity<MigrationBatchLocalHome, MigrationBatchLocal, Long> entity = (IEntity) Entity.MIGRATION_BATCH;
    private DeleteMigrationBatchOperation deleteMigrationBatchOperation = new DeleteMigrationBatchOperation();
    private PauseMigrationBatchOperation pauseMigrationBatchOperation = new PauseMigrationBatchOperation();
    /**
     * Turns string ids into Long for entity lookups and batch operations.
     */
    private StringToLongIdConverter converter = new StringToLongIdConverter();

    //CHECKSTYLE:ON

    public MigrationBatchRestCRUD(MigrationBatchType type, SatResource satResource,
                                  RestItemConverter<MigrationBatchCRUDItem, TRestItem> converter, Class<TRestItem> restItemClass) {
        super();
        this.type = type;
        this.satResource = satResource;
        // Wires the entity, the rest converter, non-transactional handling through
        // MigrationBatchCRUDHandler and a searcher restricted to this type.
        init(entity, restItemClass, converter,
                new NonTransactionalBehaviorFactory<>(MigrationBatchCRUDHandler.class),
                new MigrationBatchRestSearcher<>(type, converter::convertToRest, restItemClass));
    }

    @Override
    public TRestItem read(String id) throws KnownException {
        try {
            // The type check sits inside the try, so both a missing batch and a batch of another
            // type raise ResourceNotFoundException and get the resourceType detail.
            return requireMigrationBatchType(super.read(id));
        } catch (ResourceNotFoundException e) {
            throw e.addDetail("resourceType", satResource);
        }
    }

    @Override
    public TRestItem update(String id, TRestItem item) throws KnownException {
        // The type-checked read runs before the update, and the id from that read is passed on.
        return super.update(readMigrationBatchOfType(id, SatPermissionAction.UPDATE), item);
    }

    @Override
    public TRestItem patch(String id, PatchRestItem item) throws KnownException {
        return super.patch(readMigrationBatchOfType(id, SatPermissionAction.UPDATE), item);
    }

    @Override
    public void delete(String id) throws KnownException {
        // Does not call super.delete; after the type-checked read, the Long id goes to the delete
        // operation together with the HA manager service.
        deleteMigrationBatchOperation.perform(haManagerService(), converter.convertFromRest(readMigrationBatchOfType(id, SatPermissionAction.DELETE)));
    }

    public MigrationBatchStatsRestItem readStats(String id) throws KnownException {
        // Only the permission and type check matter here; the returned id is not used.
        readMigrationBatchOfType(id, SatPermissionAction.VIEW);

        // All statistic counts are read inside the joinable transaction, which try-with-resources
        // closes once the item is built.
        try (Transaction tx = transactionManager().beginJoinableTransaction()) {
            MigrationBatchStatistic statistic = entity.find(converter.convertFromRest(id)).getMigrationBatchStatistic();
            return MigrationBatchStatsRestItem.builder()
                    .id(id)
                    .committed(statistic.getCommittedCount())
                    .inProgress(statistic.getInProgressCount())
                    .completed(statistic.getCompletedCount())
                    .failed(statistic.getFailedCount())
                    .skipped(statistic.getSkippedCount())
                    .forced(statistic.getForcedCount())
                    .total(statistic.getTotalCount())
                    .build();
        }
    }

    @POST
    @Path("/{id}/pause")
    public void pause(String id) throws KnownException {
        // Resume below follows the same steps: MANAGE permission, type-checked read, then the Long
        // id goes to the pause operation with the HA manager service.
        pauseMigrationBatchOperation.pause(haManagerService(), converter.convertFromRest(readMigrationBatchOfType(id, SatPermissionAction.MANAGE)));
    }

    @POST
    @Path("/{id}/resume")
    public void resume(String id) throws KnownException {
        pauseMigrationBatchOperation.resume(haManagerService(), converter.convertFromRest(readMigrationBatchOfType(id, SatPermissionAction.MANAGE)));
    }

    /**
     * Checks the permission for the given action, then reads through read so the type check
     * applies, and returns the id of the item read.
     */
    private String readMigrationBatchOfType(String id, SatPermissionAction action) throws KnownException {
        checkPermission(action);
        return read(id).getId();
    }

    private <T extends IMigrationBatchRestItem> T requireMigrationBatchType(T restItem) throws DBObjectNotFoundException {
        // A batch of another type is reported as not found, using the item's own id.
        if (restItem.getType() != type) {
            throw new ResourceNotFoundException(restItem.getId(), satResource);
        }
        return restItem;
    }

    /**
     * Fetched from Seam on each call, not kept in a field.
     */
    private TransactionManager transactionManager() {
        return componentFactory.create(TransactionManager.class);
    }

    private HaManagerServiceMBean haManagerService() throws KnownException {
        return componentFactory.create(HaManagerServiceFactory.class).createHaManagerService();
    }

    /**
     * Restricts every search to one batch type by seeding each query builder with a type
     * condition.
     */
    static final class MigrationBatchRestSearcher<T extends IMigrationBatchRestItem> extends RestSearcher<T> {
        private MigrationBatchType type;

        public MigrationBatchRestSearcher(MigrationBatchType type, Function<MigrationBatchCRUDItem, T> converter, Class<T> restItemClass) {
            // Uses the shared migration batch entity and MigrationBatchCRUDItem::new; the
            // package-private constructor lets these be passed in instead.
            this(type, (IEntity) Entity.MIGRATION_BATCH, MigrationBatchCRUDItem::new, converter, restItemClass);
        }

        MigrationBatchRestSearcher(MigrationBatchType type, IEntity<? extends QLExecutor, MigrationBatchLocal, ?> entity,
                                   Function<MigrationBatchLocal, MigrationBatchCRUDItem> crudItemFactory,
                                   Function<MigrationBatchCRUDItem, T> converter, Class<T> restItemClass) {
            super(entity, crudItemFactory, converter, restItemClass);

            this.type = type;
            // Each query then starts from a builder that already holds the type condition.
            setQlBuilderFactory(this::createQlBuilder);
        }

        private QLBuilder createQlBuilder() {
            QLBuilder ql = new QLBuilder();
            // Example: for type T the builder starts with the condition o.migrationType equal to
            // T.getType().
            ql.addEqualsCondition("o.migrationType", type.getType());
            return ql;
        }
    }
}
