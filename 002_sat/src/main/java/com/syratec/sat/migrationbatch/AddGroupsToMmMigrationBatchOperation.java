/*
 * Adds group migrations to an existing migration batch through the HA manager service. perform
 * copies the groups into a list, calls addGroupsToMmBatch and returns its result. On
 * AddGroupsToMmBatchException, it builds a handler holding the batch id and lets the exception
 * dispatch to it. Each handler method throws a SAT exception or a RuntimeException, so errors
 * reach the caller as exceptions, not as results.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.AddGroupsToMmBatchException;
import com.syratec.ha.batchprocessing.api.AddGroupsToMmBatchExceptionHandler;
import com.syratec.ha.batchprocessing.api.BatchException;
import com.syratec.ha.batchprocessing.api.BatchExpiredToAddException;
import com.syratec.ha.batchprocessing.api.CanNotFindDataCenterException;
import com.syratec.ha.batchprocessing.api.CoordinatorProviderIsNotSetException;
import com.syratec.ha.batchprocessing.api.IncorrectBatchTypeException;
import com.syratec.ha.batchprocessing.api.MigrationBatchNotFoundException;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.batchprocessing.api.MmGroupMigration;
import com.syratec.ha.batchprocessing.api.ProviderCoordinatorIsNotStartedException;
import com.syratec.sat.SatEntity;
import com.syratec.sat.exceptions.MigrationBatchDataCenterNotFoundException;
import com.syratec.sat.exceptions.MigrationBatchIsToOldToAddUnitsToException;
import com.syratec.sat.exceptions.SwitchoverCoordinatingProviderUndefinedException;
import com.syratec.sat.exceptions.VccCoordinatorNotStartedException;

import java.util.ArrayList;
import java.util.Collection;

public class AddGroupsToMmMigrationBatchOperation implements IMigrationBatchOperation<MmGroupMigration> {
	static class AddGroupsToMmBatchExceptionHandlerImpl implements AddGroupsToMmBatchExceptionHandler {
		/**
		 * Read only by the expired-batch mapping, which uses no data from its exception.
		 */
		private final long migrationBatchId;

		AddGroupsToMmBatchExceptionHandlerImpl(long migrationBatchId) {
			this.migrationBatchId = migrationBatchId;
		}

		@Override
		public void handleBatchNotFound(MigrationBatchNotFoundException error) {
			throw new com.syratec.sat.exceptions.MigrationBatchNotFoundException(error.getBatchId());
		}

		@Override
		public void handleBatchExpiredToAddException(BatchExpiredToAddException e) {
			// This operation adds groups, yet the failure is tagged SatEntity.DOMAIN together with
			// the stored batch id.
			throw new MigrationBatchIsToOldToAddUnitsToException(this.migrationBatchId, SatEntity.DOMAIN);
		}

		@Override
		public void handleCanNotFindDataCenterException(CanNotFindDataCenterException e) {
			throw new MigrationBatchDataCenterNotFoundException(e.getDataCenterId());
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
		public void handleIncorrectBatchType(IncorrectBatchTypeException e) {
			// Wrong-type batches are reported as not found, carrying the target batch type and the
			// batch id.
			throw new com.syratec.sat.exceptions.MigrationBatchNotFoundException(e.getTargetBatchType(), e.getBatchId());
		}

		@Override
		public void handleUnexpectedException(String message, BatchException error) {
			// Only the message text is wrapped here, not the BatchException, so the
			// RuntimeException has no cause attached.
			throw new RuntimeException(message);
		}
	}

	@Override
	public MigrationBatchOperationResult perform(HaManagerServiceMBean service, long migrationBatchId,
			Collection<MmGroupMigration> groups) {
		try {
			// A new ArrayList is built from the groups before the call; a null collection throws
			// NullPointerException here.
			return service.addGroupsToMmBatch(migrationBatchId, new ArrayList<>(groups));
		} catch (AddGroupsToMmBatchException e) {
			// The exception calls whichever handler method fits its case, and every one of them
			// throws.
			e.handle(new AddGroupsToMmBatchExceptionHandlerImpl(migrationBatchId));
			// Runs only if handle returns normally; it also gives the catch branch the required
			// throw.
			throw new RuntimeException("unexpected case");
		}
	}

}
