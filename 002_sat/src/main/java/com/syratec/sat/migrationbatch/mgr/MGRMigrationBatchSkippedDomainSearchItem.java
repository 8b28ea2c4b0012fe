/*
 * Turns a migration-batch domain database row into a search result for a skipped domain. Shared
 * columns come from a wrapped common item, and the stored skip-reason code is replaced by its
 * readable description.
 */
package com.syratec.sat.migrationbatch.mgr;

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
public class MGRMigrationBatchSkippedDomainSearchItem implements IMGRMigrationBatchDomainCommonSearchItem, IMGRMigrationBatchDomainSearchItem {

    /**
     * Lombok generates forwarding methods only for IMGRMigrationBatchDomainCommonSearchItem; after
     * the no-arg constructor this field is null, so those forwarded calls throw
     * NullPointerException.
     */
    @Delegate(types = IMGRMigrationBatchDomainCommonSearchItem.class)
    private MGRMigrationBatchDomainCommonSearchItem commonItem;
    @Getter
    private String skippedReason;
    @Getter
    private String skippedReasonMessage;

    public MGRMigrationBatchSkippedDomainSearchItem(MigrationBatchDomainLocal dbItem) {
        commonItem = new MGRMigrationBatchDomainCommonSearchItem(dbItem);
        // When getByReason finds no matching reason, the text becomes "Invalid: " plus the raw
        // stored value, so an unknown code is shown instead of failing the row.
        this.skippedReason = MigrationBatchDomainSkippedReason.getByReason(dbItem.getSkippedReason())
                .map(MigrationBatchDomainSkippedReason::getDescription)
                .orElse("Invalid: " + dbItem.getSkippedReason());
        skippedReasonMessage = dbItem.getSkippedReasonMessage();
    }
}
