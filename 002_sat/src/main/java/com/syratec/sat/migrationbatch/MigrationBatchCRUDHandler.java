/*
 * Seam CRUD handler for migration batches that sends changes through batch operations on the HA
 * manager service and reads batches from the entity layer. Create is not supported, update sends
 * only the id, name and priority, and delete forwards the id to the service. Read runs inside a
 * joinable transaction and wraps the stored entity in a CRUD item.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.MigrationBatch;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.crud.CRUDHandler;

import java.util.function.Function;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("migrationBatchCRUDHandler")
public class MigrationBatchCRUDHandler implements CRUDHandler<MigrationBatchCRUDItem, Long> {

    @In
    private HaManagerServiceMBean haManagerService;

    @In
    private TransactionManager transactionManager;

    /**
     * The operations, entity accessor and item factory are plain non-injected fields, so a test
     * can replace them.
     */
    private DeleteMigrationBatchOperation deleteOperation = new DeleteMigrationBatchOperation();
    private UpdateMigrationBatchOperation updateOperation = new UpdateMigrationBatchOperation();
    private Entity.MigrationBatchEntity migrationBatchEntity = Entity.MIGRATION_BATCH;
    private Function<MigrationBatchLocal, MigrationBatchCRUDItem> migrationBatchCRUDItemFactory =
        MigrationBatchCRUDItem::new;

    @Override
    public MigrationBatchCRUDItem prepareNewItem() throws KnownException {
        return new MigrationBatchCRUDItem();
    }

    @Override
    public Long create(MigrationBatchCRUDItem item) throws KnownException {
        // Batches are never created through this handler, so callers must not reach create.
        throw new UnsupportedOperationException();
    }

    @Override
    public MigrationBatchCRUDItem update(MigrationBatchCRUDItem item) throws KnownException {
        // Only id, name and priority reach the service, so any other field edited on the item is
        // not saved; the same item is returned unchanged.
        updateOperation.perform(haManagerService,
            new MigrationBatch(item.getId(), item.getName(), item.getPriority()));
        return item;
    }

    @Override
    public MigrationBatchCRUDItem read(Long objectId) throws KnownException {
        // The transaction is closed by try-with-resources after the entity has been converted, so
        // the item is built while the entity is still inside the transaction.
        try (Transaction transaction = transactionManager.beginJoinableTransaction()) {
            return migrationBatchCRUDItemFactory.apply(migrationBatchEntity.find(objectId));
        }
    }

    @Override
    public MigrationBatchCRUDItem delete(Long objectId) throws KnownException {
        deleteOperation.perform(haManagerService, objectId);
        // Always returns null rather than the deleted item.
        return null;
    }
}
