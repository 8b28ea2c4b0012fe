/*
 * Picks and creates the Seam component that lists a migration batch's maintenance groups for a
 * given unit state. create looks up the component class for the state and gets an instance through
 * the component factory. It then writes the batch id into that instance's search criteria before
 * returning it.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.migrationbatch.IMigrationBatchDetailsComponentFactory;
import com.syratec.sat.migrationbatch.IMigrationBatchUnitComponent;
import com.syratec.sat.seam.SeamUtils;

public class MMMigrationBatchMaintenanceGroupComponentFactory implements IMigrationBatchDetailsComponentFactory {
	
	/**
	 * By default, components are resolved through SeamUtils; the method reference implements the
	 * SeamComponentFactory interface.
	 */
	private SeamComponentFactory seamComponentFactory = SeamUtils::getComponent;
	
	@Override
	public IMigrationBatchUnitComponent create(long migrationBatchId, MigrationBatchUnitState state) {
		IMigrationBatchUnitComponent<? extends IMMMigrationBatchMaintenanceGroupCommonSearchCriteria> component =
			seamComponentFactory.create(getComponentClassByState(state));

		// Setting the id after creation scopes the returned component's search to this batch.
		component.getSearchCriteria().setMigrationBatchId(migrationBatchId);

		return component;
	}
	
	private static Class<? extends IMigrationBatchUnitComponent<? extends IMMMigrationBatchMaintenanceGroupCommonSearchCriteria>> getComponentClassByState(MigrationBatchUnitState state) {
		// A null state selects the component covering all maintenance groups.
		if (state == null) {
			return MMMigrationBatchAllMaintenanceGroupComponent.class;
		}
		switch (state) {
		case COMMITTED:
			return MMMigrationBatchCommittedMaintenanceGroupComponent.class;
		case INPROGRESS:
			return MMMigrationBatchInProgressMaintenanceGroupComponent.class;
		case COMPLETED:
			return MMMigrationBatchCompletedMaintenanceGroupComponent.class;
		case FAILED:
			return MMMigrationBatchFailedMaintenanceGroupComponent.class;
		case SKIPPED:
			return MMMigrationBatchSkippedMaintenanceGroupComponent.class;
		default:
			// This is reached only for a state that none of the cases above lists.
			throw new RuntimeException("Unknown state: " + state.getState());
		}
	}
	
}
