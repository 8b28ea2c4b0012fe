/*
 * Adds domain migrations to an existing Mgr migration batch and maps its failures to SAT
 * exceptions. perform hands the batch id and a list copy of the domains to addDomainsToMgrBatch
 * and returns its result. An AddDomainsToMgrBatchException is passed a handler built with the same
 * batch id, and the exception invokes the matching method. Every handler method throws, so no
 * failure comes back as a normal return.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.AddDomainsToMgrBatchException;
import com.syratec.ha.batchprocessing.api.AddDomainsToMgrBatchExceptionHandler;
import com.syratec.ha.batchprocessing.api.BatchException;
import com.syratec.ha.batchprocessing.api.BatchExpiredToAddException;
import com.syratec.ha.batchprocessing.api.CanNotFindDataCenterException;
import com.syratec.ha.batchprocessing.api.CoordinatorProviderIsNotSetException;
import com.syratec.ha.batchprocessing.api.IncorrectBatchTypeException;
import com.syratec.ha.batchprocessing.api.MgrDomainMigration;
import com.syratec.ha.batchprocessing.api.MigrationBatchNotFoundException;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.batchprocessing.api.ProviderCoordinatorIsNotStartedException;
import com.syratec.sat.SatEntity;
import com.syratec.sat.exceptions.MigrationBatchDataCenterNotFoundException;
import com.syratec.sat.exceptions.MigrationBatchIsToOldToAddUnitsToException;
import com.syratec.sat.exceptions.SwitchoverCoordinatingProviderUndefinedException;
import com.syratec.sat.exceptions.VccCoordinatorNotStartedException;

import java.util.ArrayList;
import java.util.Collection;

public class AddDomainsToMgrMigrationBatchOperation implements IMigrationBatchOperation<MgrDomainMigration> {
	static class AddDomainsToMgrBatchExceptionHandlerImpl implements AddDomainsToMgrBatchExceptionHandler {
		/**
		 * The expired-batch mapping needs this id because that path reads nothing from its
		 * exception.
		 */
		private final long migrationBatchId;

		AddDomainsToMgrBatchExceptionHandlerImpl(long migrationBatchId) {
			this.migrationBatchId = migrationBatchId;
		}

		@Override
		public void handleBatchNotFound(MigrationBatchNotFoundException error) {
			throw new com.syratec.sat.exceptions.MigrationBatchNotFoundException(error.getBatchId());
		}

		@Override
		public void handleIncorrectBatchType(IncorrectBatchTypeException e) {
			// The wrong batch type surfaces as the same not-found exception, but with the target
			// batch type added to the id.
			throw new com.syratec.sat.exceptions.MigrationBatchNotFoundException(e.getTargetBatchType(), e.getBatchId());
		}

		@Override
		public void handleBatchExpiredToAddException(BatchExpiredToAddException error) {
			// Adding to an expired batch becomes MigrationBatchIsToOldToAddUnitsToException for
			// this batch, with the entity given as SatEntity.DOMAIN.
			throw new MigrationBatchIsToOldToAddUnitsToException(this.migrationBatchId, SatEntity.DOMAIN);
		}

		@Override
		public void handleCanNotFindDataCenterException(CanNotFindDataCenterException e) {
			throw new MigrationBatchDataCenterNotFoundException(e.getDataCenterId());
		}

		@Override
		public void handleProviderCoordinatorIsNotStarted(ProviderCoordinatorIsNotStartedException e) {
			// The provider name from the HA exception is carried into the SAT exception.
			throw new VccCoordinatorNotStartedException(e.getProviderName());
		}

		@Override
		public void handleCoordinatorProviderIsNotSet(CoordinatorProviderIsNotSetException e) {
			throw new SwitchoverCoordinatingProviderUndefinedException(e.getDataCenterName());
		}

		@Override
		public void handleUnexpectedException(String message, BatchException error) {
			// Wraps the BatchException itself as the cause and drops the message text.
			throw new RuntimeException(error);
		}
	}

	@Override
	public MigrationBatchOperationResult perform(HaManagerServiceMBean service, long migrationBatchId,
			Collection<MgrDomainMigration> domains) {
		try {
			// Copying into a new ArrayList gives the service a list of its own whatever kind of
			// Collection the caller supplied; passing null throws NullPointerException.
			return service.addDomainsToMgrBatch(migrationBatchId, new ArrayList<>(domains));
		} catch (AddDomainsToMgrBatchException e) {
			// Dispatch happens inside the exception: it calls the handler method for its own case,
			// and that method throws.
			e.handle(new AddDomainsToMgrBatchExceptionHandlerImpl(migrationBatchId));
			// Only a handle call that returns normally gets here; this keeps perform from
			// completing without a result.
			throw new RuntimeException("unexpected case");
		}
	}
}
