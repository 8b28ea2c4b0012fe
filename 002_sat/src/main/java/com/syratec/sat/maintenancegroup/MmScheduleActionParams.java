/*
 * Form bean for scheduling a maintenance action. It holds a non-negative announcement time in
 * seconds, a maximum switchover time in minutes checked by a custom constraint, and migration
 * batch parameters.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.MaxSwitchoverTime;
import com.syratec.sat.migrationbatch.MigrationBatchParams;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Min;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class MmScheduleActionParams {

	@Min(value = 0, message = "{0} {validator.min}")
	private int announcementTimeSec;

	@MaxSwitchoverTime
	private int maxSwitchoverTimeMin;

	private MigrationBatchParams migrationBatch;

}
