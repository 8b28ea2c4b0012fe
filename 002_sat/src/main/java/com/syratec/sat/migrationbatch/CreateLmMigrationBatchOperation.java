/*
 * Creates a new migration batch of domain migrations with a name and a priority. perform builds an
 * LmBatch through the factory field, then calls createLmBatch with it and the logged-in user's
 * operation origin, which it gets from Components. A CreateLmBatchException is dispatched to a
 * handler that rethrows each case as a SAT exception: name already used, coordinator not started
 * or coordinator provider not set. An unexpected error is wrapped in a RuntimeException.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.BatchException;
import com.syratec.ha.batchprocessing.api.BatchNameAlreadyUsedException;
import com.syratec.ha.batchprocessing.api.CoordinatorProviderIsNotSetException;
import com.syratec.ha.batchprocessing.api.CreateLmBatchException;
import com.syratec.ha.batchprocessing.api.CreateLmBatchExceptionHandler;
import com.syratec.ha.batchprocessing.api.LmBatch;
import com.syratec.ha.batchprocessing.api.LmDomainMigration;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.batchprocessing.api.ProviderCoordinatorIsNotStartedException;
import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.sat.exceptions.MigrationBatchNameAlreadyUsedException;
import com.syratec.sat.exceptions.SwitchoverCoordinatingProviderUndefinedException;
import com.syratec.sat.exceptions.VccCoordinatorNotStartedException;
import com.syratec.sat.seam.Components;

import java.util.Collection;

public class CreateLmMigrationBatchOperation implements ICreateMigrationBatchOperation<LmDomainMigration> {
	/**
	 * Builds the batch object from perform's arguments, keeping construction separate from the
	 * service call.
	 */
	interface LmBatchFactory {
		LmBatch create(String batchName, MigrationBatchPriority batchPriority, Collection<LmDomainMigration> domains);
	}

	/**
	 * The default is the LmBatch constructor, which takes the name, the priority and the domains
	 * in that order.
	 */
	private LmBatchFactory lmBatchFactory = LmBatch::new;
	/**
	 * Looks up the logged-in user on each perform call; that user's operation origin goes to the
	 * service with the batch.
	 */
	private Components components = new Components();

	static class CreateLmBatchExceptionHandlerImpl implements CreateLmBatchExceptionHandler {
		@Override
		public void handleBatchNameAlreadyUsed(BatchNameAlreadyUsedException e) {
			// A duplicate name is rethrown with the batch name taken from the HA exception.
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
			throw new RuntimeException(e);
		}
	}

	@Override
	public MigrationBatchOperationResult perform(HaManagerServiceMBean service, String batchName,
			MigrationBatchPriority batchPriority,
			Collection<LmDomainMigration> domains) {

		try {
			// Java evaluates the arguments left to right, so the batch is built before the user
			// lookup, and both happen on every call.
			return service.createLmBatch(
					lmBatchFactory.create(
							batchName,
							batchPriority,
							domains
					),
					components.loggedInUser().getOperationOrigin());
		} catch (CreateLmBatchException e) {
			// Every handler method throws, so the RuntimeException below runs only if handle
			// returns without calling one.
			e.handle(new CreateLmBatchExceptionHandlerImpl());
			// never happens
			throw new RuntimeException("unexpected case");
		}
	}
}
