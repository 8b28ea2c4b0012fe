/*
 * Serves REST CRUD for migration batches, restricted to the single MigrationBatchType given at
 * construction. Reads reject batches of any other type as not found. Update, patch, delete, pause,
 * resume and stats first check the matching permission and then re-read the batch through that
 * type check, so they never act on a batch of another type. Searches go through a searcher whose
 * queries always start with a condition on the migration type. The HA manager service and
 * transaction manager are looked up through the Seam component factory on each call.
 */
package com.syratec.sat.rest.migrationbatch;

import static com.syratec.inf.web.SatPermissionAction.DELETE;
import static com.syratec.inf.web.SatPermissionAction.MANAGE;
import static com.syratec.inf.web.SatPermissionAction.UPDATE;
import static com.syratec.inf.web.SatPermissionAction.VIEW;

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
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.migrationbatch.DeleteMigrationBatchOperation;
import com.syratec.sat.migrationbatch.MigrationBatchCRUDHandler;
import com.syratec.sat.migrationbatch.MigrationBatchCRUDItem;
import com.syratec.sat.migrationbatch.PauseMigrationBatchOperation;
import com.syratec.sat.rest.NonTransactionalBehaviorFactory;
import com.syratec.sat.rest.RestCRUD;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.patch.PatchRestItem;
import com.syratec.sat.rest.query.RestSearcher;
import com.syratec.sat.seam.SeamUtils;

import java.util.function.Function;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

public class MigrationBatchRestCRUD<TRestItem extends IMigrationBatchRestItem>
        extends RestCRUD<MigrationBatchCRUDItem, TRestItem, Long> {

    private final MigrationBatchType type;

    /**
     * Resolves TransactionManager and HaManagerServiceFactory by class whenever they are needed;
     * nothing is cached here.
     */
    private SeamComponentFactory componentFactory = SeamUtils::getComponent;
    private IEntity<MigrationBatchLocalHome, MigrationBatchLocal, Long> entity = Entity.MIGRATION_BATCH;

    private DeleteMigrationBatchOperation deleteMigrationBatchOperation = new DeleteMigrationBatchOperation();
    private PauseMigrationBatchOperation pauseMigrationBatchOperation = new PauseMigrationBatchOperation();


    public MigrationBatchRestCRUD(MigrationBatchType type,
                                  RestItemConverter<MigrationBatchCRUDItem, TRestItem> converter,
                                  Class<TRestItem> restItemClass) {
        this.type = type;

        // Field initializers have already run at this point, so `entity` is set to
        // Entity.MIGRATION_BATCH when it is passed to init.
        init(entity, restItemClass,
                converter,
                new NonTransactionalBehaviorFactory(MigrationBatchCRUDHandler.class),
                new MigrationBatchRestSearcher<>(type, converter::convertToRest, restItemClass));
    }


    @Override
    public TRestItem read(Long id) throws KnownException {
        // A batch that exists but has a different type fails here with DBObjectNotFoundException,
        // just like a missing id.
        return requireMigrationBatchType(super.read(id));
    }


    @Override
    public TRestItem update(Long id, TRestItem item) throws KnownException {
        // The id handed to the superclass is the one from the checked read, so the update only
        // runs after both the UPDATE permission check and the type check pass.
        return super.update(readMigrationBatchOfType(id, UPDATE), item);
    }


    @Override
    public TRestItem patch(Long id, PatchRestItem item) throws KnownException {
        return super.patch(readMigrationBatchOfType(id, UPDATE), item);
    }


    @Override
    public void delete(Long id) throws KnownException {
        // Deletion goes through the operation object with a freshly looked-up HA manager service
        // rather than through the superclass delete.
        deleteMigrationBatchOperation.perform(haManagerService(), readMigrationBatchOfType(id, DELETE));
    }


    /**
     * Returns the batch's unit counters (committed, in progress, completed, failed, skipped,
     * forced, total) after the VIEW permission and type checks pass.
     */
    public MigrationBatchStatsRestItem readStats(long id) throws KnownException {
        readMigrationBatchOfType(id, VIEW);
        // try-with-resources closes the joinable transaction both on return and when the statistic
        // lookup throws.
        try (Transaction tx = transactionManager().beginJoinableTransaction()) {
            MigrationBatchStatistic s = ((MigrationBatchLocal) entity.find(id)).getMigrationBatchStatistic();
            return MigrationBatchStatsRestItem.builder()
                    .id(id)
                    .committed(s.getCommittedCount())
                    .inProgress(s.getInProgressCount())
                    .completed(s.getCompletedCount())
                    .failed(s.getFailedCount())
                    .skipped(s.getSkippedCount())
                    .forced(s.getForcedCount())
                    .total(s.getTotalCount())
                    .build();
        }
    }


    @POST
    @Path("/{id}/pause")
    public void pause(@PathParam("id") long id) throws KnownException {
        // Pause and resume both require MANAGE and share one operation object, differing only in
        // the method called.
        pauseMigrationBatchOperation.pause(haManagerService(), readMigrationBatchOfType(id, MANAGE));
    }


    @POST
    @Path("/{id}/resume")
    public void resume(@PathParam("id") long id) throws KnownException {
        pauseMigrationBatchOperation.resume(haManagerService(), readMigrationBatchOfType(id, MANAGE));
    }


    // reading the item also verifies that the batch belongs to this type
    private long readMigrationBatchOfType(long id, SatPermissionAction action) throws KnownException {
        // The permission is checked before the read, so a caller without it gets the permission
        // failure even for ids that do not exist or have another type.
        checkPermission(action);
        return read(id).getId();
    }


    private <T extends IMigrationBatchRestItem> T requireMigrationBatchType(T restItem) throws DBObjectNotFoundException {
        if (restItem.getType() != type) {
            // The message names the expected type, e.g. a type whose UI name is "Foo" gives "Foo
            // Migration Batch".
            throw new DBObjectNotFoundException(restItem.getId(), type.getUiName() + " Migration Batch");
        }
        return restItem;
    }


    private TransactionManager transactionManager() {
        return componentFactory.create(TransactionManager.class);
    }


    private HaManagerServiceMBean haManagerService() throws KnownException {
        return componentFactory.create(HaManagerServiceFactory.class).createHaManagerService();
    }


    /**
     * Limits every search to batches of one migration type by supplying its own QL builder
     * factory.
     */
    static final class MigrationBatchRestSearcher<T extends IMigrationBatchRestItem>
            extends RestSearcher<T> {

        private MigrationBatchType type;


        public MigrationBatchRestSearcher(MigrationBatchType type,
                                          Function<MigrationBatchCRUDItem, T> converter,
                                          Class<T> restItemClass) {
            // Public constructor that fills in the migration batch entity and wraps each found
            // local object in a new MigrationBatchCRUDItem.
            this(type, Entity.MIGRATION_BATCH, MigrationBatchCRUDItem::new, converter, restItemClass);
        }


        MigrationBatchRestSearcher(MigrationBatchType type,
                                   IEntity<? extends QLExecutor, MigrationBatchLocal, ?> entity,
                                   Function<MigrationBatchLocal, MigrationBatchCRUDItem> crudItemFactory,
                                   Function<MigrationBatchCRUDItem, T> converter,
                                   Class<T> restItemClass) {
            super(entity, crudItemFactory, converter, restItemClass);

            this.type = type;

            // The factory is called once per query, so each query gets a new builder that already
            // holds the type condition; `type` is assigned just before this so the factory never
            // sees null.
            setQlBuilderFactory(this::createQlBuilder);
        }


        private QLBuilder createQlBuilder() {
            QLBuilder ql = new QLBuilder();
            // Compares the stored migrationType column with the type's persisted value from
            // getType(), not with its UI name.
            ql.addEqualsCondition("o.migrationType", type.getType());
            return ql;
        }
    }
}
