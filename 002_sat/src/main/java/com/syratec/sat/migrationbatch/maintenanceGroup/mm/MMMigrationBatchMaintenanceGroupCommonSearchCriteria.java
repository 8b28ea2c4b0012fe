/*
 * Serializable holder of the filter values that the common query builder reads for every
 * maintenance-group search in a migration batch.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class MMMigrationBatchMaintenanceGroupCommonSearchCriteria implements Serializable {

	/**
	 * The batch id is a primitive that defaults to 0, while the other ids are nullable Long values
	 * that can be left unset.
	 */
	private long migrationBatchId;
    private Long maintenanceGroupId;
    private String maintenanceGroupName;
    private Long sourceProviderId;
    private Long targetProviderId;
    private Long targetFreedomFarmId;
    private String sourceHostName;
    private String targetHostName;
    private Date committedAtFrom;
    private Date committedAtTo; 
}
