/*
 * Turns one stored record into a row for the failed maintenance-groups view. The shared columns
 * come from a wrapped common item exposed through Lombok @Delegate, and a readable failed reason
 * and the stored failure message are added.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;

import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

@ToString
@NoArgsConstructor
@AutoCoverage
public class MMMigrationBatchFailedMaintenanceGroupSearchItem
		implements IMMMigrationBatchMaintenanceGroupCommonSearchItem, IMMMigrationBatchMaintenanceGroupSearchItem
{
	@Delegate
	private MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem;
	private String failedReason;
	private String failedReasonMessage;

	public MMMigrationBatchFailedMaintenanceGroupSearchItem(MigrationBatchMaintenanceGroupLocal dbItem)
	{
		commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
		// Looks the stored reason up in MigrationBatchDomainFailedReason and shows its
		// description. When no constant matches, the raw value is kept behind an "Invalid: "
		// prefix, so an unknown value X becomes "Invalid: X".
		failedReason = MigrationBatchDomainFailedReason.getByReason(dbItem.getFailedReason())
				.map(MigrationBatchDomainFailedReason::getDescription)
				.orElse("Invalid: " + dbItem.getFailedReason());
		failedReasonMessage = dbItem.getFailedReasonMessage();
	}

	public String getFailedReason()
	{
		return failedReason;
	}

	public String getFailedReasonMessage()
	{
		return failedReasonMessage;
	}
}
