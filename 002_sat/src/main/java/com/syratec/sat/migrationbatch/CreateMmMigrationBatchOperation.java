/*
 * Creates a new migration batch of group migrations with a name and a priority. perform builds an
 * MmBatch through the factory field and passes it, together with the logged-in user's operation
 * origin from Components, to createMmBatch. A CreateMmBatchException is dispatched to a handler
 * that rethrows each case as a SAT exception: duplicate name, coordinator not started or
 * coordinator provider not set. Any other batch error is wrapped in a RuntimeException.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.BatchException;
import com.syratec.ha.batchprocessing.api.BatchNameAlreadyUsedException;
import com.syratec.ha.batchprocessing.api.CoordinatorProviderIsNotSetException;
import com.syratec.ha.batchprocessing.api.CreateMmBatchException;
import com.syratec.ha.batchprocessing.api.CreateMmBatchExceptionHandler;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.batchprocessing.api.MmBatch;
import com.syratec.ha.batchprocessing.api.MmGroupMigration;
import com.syratec.ha.batchprocessing.api.ProviderCoordinatorIsNotStartedException;
import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.sat.exceptions.MigrationBatchNameAlreadyUsedException;
import com.syratec.sat.exceptions.SwitchoverCoordinatingProviderUndefinedException;
import com.syratec.sat.exceptions.VccCoordinatorNotStartedException;
import com.syratec.sat.seam.Components;

import java.util.Collection;

public class CreateMmMigrationBatchOperation implements ICreateMigrationBatchOperation<MmGroupMigration> {
	/**
	 * Turns perform's name, priority and groups into the batch object the service receives.
	 */
	interface MmBatchFactory {
		MmBatch create(
				String batchName,
				MigrationBatchPriority batchPriority,
				Collection<MmGroupMigration> groups);
	}

	/**
	 * The default is the MmBatch constructor, which takes the name, the priority and the groups in
	 * that order.
	 */
	private MmBatchFactory mmBatchFactory = MmBatch::new;
	/**
	 * Queried on every perform call, so each batch carries the origin of whoever is logged in at
	 * that moment.
	 */
	private Components components = new Components();

	static class CreateMmBatchExceptionHandlerImpl implements CreateMmBatchExceptionHandler {
		@Override
		public void handleBatchNameAlreadyUsed(BatchNameAlreadyUsedException e) {
			// The name reported comes from the HA exception, not from the argument given to
			// perform.
			throw new MigrationBatchNameAlreadyUsedException(e.getBatchName());
		}

		@Override
		public void handleProviderCoordinatorIsNotStarted(ProviderCoordinatorIsNotStartedException e) {
			throw new VccCoordinatorNotStartedException(e.getProviderName());
		}

		@Override
		public void handleCoordinatorProviderIsNotSet(CoordinatorProviderIsNotSetException e) {
			throw new SwitchoverCoordinatingProviderUndefinedException(e.getDataCenterName());
		}

		@Override
		public void handleUnexpectedException(String message, BatchException e) {
			// The original BatchException becomes the cause; the message argument is unused.
			throw new RuntimeException(e);
		}
	}

	@Override
	public MigrationBatchOperationResult perform(HaManagerServiceMBean service, String batchName,
			MigrationBatchPriority batchPriority,
			Collection<MmGroupMigration> groups) {

		try {
			// The batch is built first and the logged-in user is looked up second, following
			// Java's left-to-right argument evaluation.
			return service.createMmBatch(
					mmBatchFactory.create(
							batchName,
							batchPriority,
							groups
					),
					components.loggedInUser().getOperationOrigin());
		} catch (CreateMmBatchException e) {
			// Since every handler method throws, the RuntimeException below runs only if handle
			// returns without calling one of them.
			e.handle(new CreateMmBatchExceptionHandlerImpl());
			// never happens
			throw new RuntimeException("unexpected case");
		}
	}
}
