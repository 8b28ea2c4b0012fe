/*
 * Search item for one skipped domain of a migration batch. Lombok @Delegate forwards every
 * ILMMigrationBatchDomainCommonSearchItem method to a common item built from the same row. This
 * class adds only the skip reason and its message.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

@AutoCoverage
@NoArgsConstructor
@ToString
public class LMMigrationBatchSkippedDomainSearchItem implements ILMMigrationBatchDomainCommonSearchItem, ILMMigrationBatchDomainSearchItem {

    @Delegate(types = ILMMigrationBatchDomainCommonSearchItem.class)
    private LMMigrationBatchDomainCommonSearchItem commonItem;
    @Getter
    private String skippedReason;
    @Getter
    private String skippedReasonMessage;

    public LMMigrationBatchSkippedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        commonItem = new LMMigrationBatchDomainCommonSearchItem(dbItem);
        // A reason code known to MigrationBatchDomainSkippedReason is shown as its description.
        // Any other code X is shown as "Invalid: X".
        this.skippedReason = MigrationBatchDomainSkippedReason.getByReason(dbItem.getSkippedReason())
                .map(MigrationBatchDomainSkippedReason::getDescription)
                .orElse("Invalid: " + dbItem.getSkippedReason());
        skippedReasonMessage = dbItem.getSkippedReasonMessage();
    }
}
