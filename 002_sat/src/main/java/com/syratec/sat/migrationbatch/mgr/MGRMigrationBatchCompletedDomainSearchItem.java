/*
 * Builds one result row for a completed migration domain from a MigrationBatchDomainLocal record.
 * The shared fields come from a wrapped MGRMigrationBatchDomainCommonSearchItem, and Lombok
 * exposes them through @Delegate. The completed-only values are forcedAt and a formatted migration
 * duration.
 */
package com.syratec.sat.migrationbatch.mgr;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;

import java.util.concurrent.TimeUnit;

import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

import org.apache.commons.lang.time.DurationFormatUtils;

@ToString
@NoArgsConstructor
@AutoCoverage
public class MGRMigrationBatchCompletedDomainSearchItem implements IMGRMigrationBatchDomainCommonSearchItem, IMGRMigrationBatchDomainSearchItem {
	@Delegate
	private MGRMigrationBatchDomainCommonSearchItem commonItem;
	private Long forcedAt;
	private String migrationDuration;

	public MGRMigrationBatchCompletedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
		commonItem = new MGRMigrationBatchDomainCommonSearchItem(dbItem);
		// forcedAt is copied as is. For the duration, 3725 seconds becomes 3,725,000 ms, which
		// formats as "01:02:05". The pattern has no day field, so hours do not wrap: 90000 seconds
		// gives "25:00:00".
		forcedAt = dbItem.getForcedAt();
		// duration is stored in seconds
		migrationDuration = dbItem.getMigrationDuration() == null ? null :
				DurationFormatUtils.formatDuration(TimeUnit.SECONDS.toMillis(dbItem.getMigrationDuration()), "HH:mm:ss");
	}

	public Long getForcedAt() {
		return forcedAt;
	}

	public String getMigrationDuration() {
		return migrationDuration;
	}

	@Override
	public void updateDynamicInfo(DynamicInfoProvider dynamicInfoProvider) {
		commonItem.updateDynamicInfo(dynamicInfoProvider);
	}
}
