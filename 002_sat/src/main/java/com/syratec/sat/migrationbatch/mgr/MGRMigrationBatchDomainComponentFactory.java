/*
 * Creates the Seam component that lists migration batch domains for one unit state and binds it to
 * a batch. The state selects a component class. That class is fetched through the replaceable
 * seamComponentFactory, which is SeamUtils.getComponent by default. The batch id is then written
 * into the component's search criteria.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.migrationbatch.IMigrationBatchDetailsComponentFactory;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitComponent;
import com.syratec.sat.seam.SeamUtils;

public class MGRMigrationBatchDomainComponentFactory implements IMigrationBatchDetailsComponentFactory {
	/**
	 * Kept as a non-final field holding a method reference, so another SeamComponentFactory can be
	 * put in place of SeamUtils.getComponent.
	 */
	private SeamComponentFactory seamComponentFactory = SeamUtils::getComponent;

	@Override
	public IMigrationBatchUnitComponent create(long migrationBatchId, MigrationBatchUnitState state) {
		// The returned component already has its search criteria, which may have been filled by an
		// earlier call. Setting the batch id overwrites only that one field.
		IMigrationBatchUnitComponent<? extends IMGRMigrationBatchDomainCommonSearchCriteria> component =
				seamComponentFactory.create(getComponentClassByState(state));
		component.getSearchCriteria().setMigrationBatchId(migrationBatchId);
		return component;
	}

	private static Class<? extends IMigrationBatchUnitComponent<? extends IMGRMigrationBatchDomainCommonSearchCriteria>> getComponentClassByState(MigrationBatchUnitState state) {
		// A null state means no state filter and selects the all-domains component. It must be
		// checked before the switch, because switching on a null enum throws.
		if (state == null) return MGRMigrationBatchAllDomainComponent.class;
		switch (state) {
			case COMMITTED:
				return MGRMigrationBatchCommittedDomainComponent.class;
			case INPROGRESS:
				return MGRMigrationBatchInProgressDomainComponent.class;
			case COMPLETED:
				return MGRMigrationBatchCompletedDomainComponent.class;
			case FAILED:
				return MGRMigrationBatchFailedDomainComponent.class;
			case SKIPPED:
				return MGRMigrationBatchSkippedDomainComponent.class;
			default:
				// Reached only by enum values not listed above. Such a state fails loudly instead
				// of getting a component.
				throw new RuntimeException("Unknown state: " + state.getState());
		}
	}
}
