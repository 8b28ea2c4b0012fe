/*
 * Carries out a user's batch action. It trims and validates the batch parameters, converts the
 * selected items, and then either creates a new batch or adds the items to the selected existing
 * batch through the HA manager service. The outcome is wrapped together with the unconverted
 * items. The service lookup and the result construction go through functional fields set in the
 * constructor. The default constructor binds them to Seam lookup and the result class's
 * constructor.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.HaManagerServiceFactory;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

public class MigrationBatchActionPerformer {
    private static final Logger LOG = new Logger(MigrationBatchActionPerformer.class);
    /**
     * Resolves components by class. It backs the lookup of HaManagerServiceFactory.
     */
    private SeamComponentFactory componentFactory;
    /**
     * Builds the final bulk result from the parameters, the service result and the original items.
     */
    private MigrationBatchBulkOperationResultFactory migrationBatchBulkOperationResultFactory;

    public MigrationBatchActionPerformer() {
        componentFactory = SeamUtils::getComponent;
        migrationBatchBulkOperationResultFactory = MigrationBatchBulkOperationResult::new;
    }

    public <T, E extends NamedIdObject<Long>> MigrationBatchBulkOperationResult performAction(
            Collection<E> items,
            Function<E, T> converter,
            MigrationBatchParams migrationBatch,
            ICreateMigrationBatchOperation<T> createMigrationBatchOperation,
            IMigrationBatchOperation<T> addDomainsToMigrationBatchOperation
    ) throws KnownException {
        LOG.entering(Level.INFO, "performAction");

        // Trimming comes first, so validate checks the trimmed values. Both calls change or check
        // the caller's parameters object in place.
        migrationBatch.trimStringFields();
        migrationBatch.validate();

        // Applies the converter to every item in order, so the list has one entry per item. An
        // empty selection still reaches the service as an empty collection.
        Collection<T> batchItems = items.stream().map(converter).collect(Collectors.toList());

        MigrationBatchOperationResult result;
        // isNew chooses between creating a batch from name and priority and adding to the selected
        // batch by its id. Only one branch calls the service.
        if (migrationBatch.isNew()) {
            result = createMigrationBatchOperation
                    .perform(
                            haManagerService(),
                            migrationBatch.getBatchName(), migrationBatch.getBatchPriority(),
                            batchItems
                    );
        } else {
            result = addDomainsToMigrationBatchOperation
                    .perform(
                            haManagerService(),
                            migrationBatch.getSelectedBatch().getId(),
                            batchItems
                    );
        }

        // Passes the original items, not the converted ones, so the result keeps their ids and
        // names.
        return migrationBatchBulkOperationResultFactory.create(migrationBatch, result, items);
    }

    /**
     * Looks up the factory and creates a service on every call. A failure surfaces as
     * KnownException.
     */
    private HaManagerServiceMBean haManagerService() throws KnownException {
        return componentFactory.create(HaManagerServiceFactory.class).createHaManagerService();
    }

    interface MigrationBatchBulkOperationResultFactory {
        MigrationBatchBulkOperationResult create(
                MigrationBatchParams migrationBatch,
                MigrationBatchOperationResult result,
                Collection<? extends NamedIdObject<Long>> items);
    }
}
