/*
 * Turns one stored migration-batch maintenance-group record into a row for the completed-groups
 * view. The shared columns come from a wrapped common item whose methods Lombok @Delegate exposes
 * on this class. Forced-at and a formatted duration are read once in the constructor.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;

import java.util.concurrent.TimeUnit;

import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

import org.apache.commons.lang.time.DurationFormatUtils;

@ToString
@NoArgsConstructor
@AutoCoverage
public class MMMigrationBatchCompletedMaintenanceGroupSearchItem
		implements IMMMigrationBatchMaintenanceGroupCommonSearchItem, IMMMigrationBatchMaintenanceGroupSearchItem
{
	@Delegate
	private MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem;
	private Long forcedAt;
	private String migrationDuration;

	public MMMigrationBatchCompletedMaintenanceGroupSearchItem(MigrationBatchMaintenanceGroupLocal dbItem)
	{
		commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
		// After forcedAt is copied, the duration is cut to int, converted from seconds to
		// milliseconds and formatted with hours that never roll into days. For example, 3725
		// becomes 01:02:05 and 90000 becomes 25:00:00; a null duration stays null.
		forcedAt = dbItem.getForcedAt();
		// duration is stored in seconds
		migrationDuration = dbItem.getMigrationDuration() == null
				? null
				: DurationFormatUtils.formatDuration(TimeUnit.SECONDS.toMillis(dbItem.getMigrationDuration().intValue()),
						"HH:mm:ss");
	}

	public Long getForcedAt()
	{
		return forcedAt;
	}

	public String getMigrationDuration()
	{
		return migrationDuration;
	}
}
