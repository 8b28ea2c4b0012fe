/*
 * A result row for a completed domain. It wraps the common item built from a
 * MigrationBatchDomainLocal record and adds the forced-at value plus a readable migration
 * duration. Both values are computed once in the constructor and only read after that.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.AutoCoverage;

import java.util.concurrent.TimeUnit;

import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

import org.apache.commons.lang.time.DurationFormatUtils;

@AutoCoverage
@NoArgsConstructor
@ToString
public class LMMigrationBatchCompletedDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem, ILMMigrationBatchDomainSearchItem
{
    /**
     * Lombok forwards the common item's public methods, which cover the common search-item
     * interface.
     */
    @Delegate
    private LMMigrationBatchDomainCommonSearchItem commonItem;
    private Long forcedAt;
    /**
     * Already formatted as text, so callers receive a display string instead of a number of
     * seconds.
     */
    private String migrationDuration;
	
	public LMMigrationBatchCompletedDomainSearchItem(MigrationBatchDomainLocal dbItem)
	{
		commonItem = new LMMigrationBatchDomainCommonSearchItem(dbItem);
		forcedAt = dbItem.getForcedAt();
		// The stored duration is read as seconds, cut to an int and turned into milliseconds for
		// formatting. For example, 3725 gives 3,725,000 ms, shown as "01:02:05". The pattern has
		// no day field, so 90000 seconds shows as "25:00:00". A null duration stays null instead
		// of being formatted.
		migrationDuration = dbItem.getMigrationDuration() == null ? null : DurationFormatUtils.formatDuration(TimeUnit.SECONDS.toMillis(dbItem.getMigrationDuration().intValue()), "HH:mm:ss");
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
