/*
 * Creates a new Mgr migration batch of domain migrations aimed at one target data center. The
 * target data center id is fixed when the operation is constructed, and perform puts it into every
 * MgrBatch it builds, along with the name, the priority and the domains. perform sends that batch
 * and the logged-in user's operation origin to createMgrBatch. A CreateMgrBatchException is
 * dispatched to a handler that maps each case, including a data center that cannot be found, to a
 * SAT exception.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.BatchException;
import com.syratec.ha.batchprocessing.api.BatchNameAlreadyUsedException;
import com.syratec.ha.batchprocessing.api.CanNotFindDataCenterException;
import com.syratec.ha.batchprocessing.api.CoordinatorProviderIsNotSetException;
import com.syratec.ha.batchprocessing.api.CreateMgrBatchException;
import com.syratec.ha.batchprocessing.api.CreateMgrBatchExceptionHandler;
import com.syratec.ha.batchprocessing.api.MgrBatch;
import com.syratec.ha.batchprocessing.api.MgrDomainMigration;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.batchprocessing.api.ProviderCoordinatorIsNotStartedException;
import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.sat.exceptions.MigrationBatchDataCenterNotFoundException;
import com.syratec.sat.exceptions.MigrationBatchNameAlreadyUsedException;
import com.syratec.sat.exceptions.SwitchoverCoordinatingProviderUndefinedException;
import com.syratec.sat.exceptions.VccCoordinatorNotStartedException;
import com.syratec.sat.seam.Components;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;

public class CreateMgrMigrationBatchOperation implements ICreateMigrationBatchOperation<MgrDomainMigration> {
	/**
	 * Unlike the other create factories, this one also takes the target data center id, placed
	 * between the priority and the domains.
	 */
	interface MgrBatchFactory {
		MgrBatch create(
				String batchName,
				MigrationBatchPriority batchPriority,
				long targetDataCenterId,
				Collection<MgrDomainMigration> domains);
	}

	/**
	 * Final like the other fields, so an instance always builds batches the same way.
	 */
	private final MgrBatchFactory mgrBatchFactory;
	private final Components components;
	/**
	 * Applied to every batch this instance creates; batches for a different data center need
	 * another instance.
	 */
	private final long targetDataCenterId;

	/**
	 * Production constructor: the MgrBatch constructor serves as the factory, and a new Components
	 * does the user lookup.
	 */
	public CreateMgrMigrationBatchOperation(long targetDataCenterId) {
		this(MgrBatch::new, new Components(), targetDataCenterId);
	}

	/**
	 * Lets tests supply their own factory and Components in place of the defaults.
	 */
	@VisibleForTesting
	CreateMgrMigrationBatchOperation(
			MgrBatchFactory mgrBatchFactory,
			Components components,
			long targetDataCenterId) {
		this.mgrBatchFactory = mgrBatchFactory;
		this.components = components;
		this.targetDataCenterId = targetDataCenterId;
	}

	static class CreateMgrBatchExceptionHandlerImpl implements CreateMgrBatchExceptionHandler {
		@Override
		public void handleBatchNameAlreadyUsed(BatchNameAlreadyUsedException e) {
			throw new MigrationBatchNameAlreadyUsedException(e.getBatchName());
		}

		@Override
		public void handleCanNotFindDataCenterException(CanNotFindDataCenterException e) {
			// Raised when the service cannot find a data center; the id reported comes from that
			// exception, not from this operation's field.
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
		public void handleUnexpectedException(String message, BatchException e) {
			// The BatchException is kept as the cause, and the message argument is ignored.
			throw new RuntimeException(e);
		}
	}

	@Override
	public MigrationBatchOperationResult perform(HaManagerServiceMBean service, String batchName,
			MigrationBatchPriority batchPriority,
			Collection<MgrDomainMigration> domains) {
		try {
			// The factory gets its arguments in interface order: name, priority, target data
			// center id, domains. The user lookup runs next, on each call.
			return service.createMgrBatch(
					mgrBatchFactory.create(
							batchName,
							batchPriority,
							targetDataCenterId,
							domains),
					components.loggedInUser().getOperationOrigin());
		} catch (CreateMgrBatchException e) {
			// Each handler method throws, so the line after handle is reached only if handle
			// returns without calling one.
			e.handle(new CreateMgrBatchExceptionHandlerImpl());
			// never happens
			throw new RuntimeException("unexpected case");
		}
	}
}
