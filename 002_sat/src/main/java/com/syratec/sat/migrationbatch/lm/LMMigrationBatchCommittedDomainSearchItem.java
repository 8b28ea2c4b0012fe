/*
 * A result row for a committed domain, built from a MigrationBatchDomainLocal record; every
 * accessor comes from the wrapped common item.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.AutoCoverage;

import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

@AutoCoverage
@NoArgsConstructor
@ToString
public class LMMigrationBatchCommittedDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem, ILMMigrationBatchDomainSearchItem
{
    /**
     * Lombok generates forwarding methods for the public methods of this item, which supply the
     * ILMMigrationBatchDomainCommonSearchItem accessors.
     */
    @Delegate
    private LMMigrationBatchDomainCommonSearchItem commonItem;
	
	public LMMigrationBatchCommittedDomainSearchItem(MigrationBatchDomainLocal dbItem)
	{
		commonItem = new LMMigrationBatchDomainCommonSearchItem(dbItem);
	}
}
