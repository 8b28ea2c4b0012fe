/*
 * Holds the filters for searching in-progress maintenance groups of a migration batch, combining
 * the shared criteria with one extra migration state field.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Delegate;

@AutoCoverage
@Getter
@Setter
@ToString
public class MMMigrationBatchInProgressMaintenanceGroupSearchCriteria implements
		IMMMigrationBatchMaintenanceGroupCommonSearchCriteria {


	/**
	 * Lombok delegation puts the common criteria's getters and setters on this class, so callers
	 * set the batch id and other filters here directly.
	 */
	@Delegate
	private MMMigrationBatchMaintenanceGroupCommonSearchCriteria commonCriteria = 
		new MMMigrationBatchMaintenanceGroupCommonSearchCriteria();

    private DomainMigrationState migratoinState;

    
}
