/*
 * Search result for one failed domain: the common columns come from a wrapped common item, and the
 * stored failed reason code is turned into its description.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

@NoArgsConstructor
@ToString
@AutoCoverage
public class LMMigrationBatchFailedDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem, ILMMigrationBatchDomainSearchItem {
    /**
     * Lombok generates a forwarding method for each method of
     * ILMMigrationBatchDomainCommonSearchItem; with the no-argument constructor this field stays
     * null.
     */
    @Delegate(types = ILMMigrationBatchDomainCommonSearchItem.class)
    private LMMigrationBatchDomainCommonSearchItem commonItem;

    @Getter
    private String failedReason;
    @Getter
    private String failedReasonMessage;

    public LMMigrationBatchFailedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        commonItem = new LMMigrationBatchDomainCommonSearchItem(dbItem);

        // An unknown reason code is shown as "Invalid: " followed by the raw code, instead of
        // failing the row.
        failedReason = MigrationBatchDomainFailedReason.getByReason(dbItem.getFailedReason())
                .map(MigrationBatchDomainFailedReason::getDescription)
                .orElse("Invalid: " + dbItem.getFailedReason());
        failedReasonMessage = dbItem.getFailedReasonMessage();
    }
}
