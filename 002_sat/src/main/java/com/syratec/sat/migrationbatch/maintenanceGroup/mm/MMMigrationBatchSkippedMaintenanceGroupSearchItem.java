/*
 * Holds one search row for a skipped maintenance group, built from a database record. The common
 * columns come from an embedded common item whose methods Lombok delegates. The skipped reason is
 * turned into readable text and kept with its message.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;

import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Delegate;

@AutoCoverage
@ToString
@NoArgsConstructor
public class MMMigrationBatchSkippedMaintenanceGroupSearchItem
        implements IMMMigrationBatchMaintenanceGroupCommonSearchItem,
                   IMMMigrationBatchMaintenanceGroupSearchItem {
    @Delegate
    private MMMigrationBatchMaintenanceGroupCommonSearchItem commonItem;
    private String skippedReason;
    private String skippedReasonMessage;

    public MMMigrationBatchSkippedMaintenanceGroupSearchItem(
            MigrationBatchMaintenanceGroupLocal dbItem) {
        commonItem = new MMMigrationBatchMaintenanceGroupCommonSearchItem(dbItem);
        // Maps the stored reason code to its enum description. A code with no matching value, say
        // X, is shown as "Invalid: X" instead of failing.
        skippedReason = MigrationBatchDomainSkippedReason
                .getByReason(dbItem.getSkippedReason())
                .map(MigrationBatchDomainSkippedReason::getDescription)
                .orElse("Invalid: " + dbItem.getSkippedReason());
        skippedReasonMessage = dbItem.getSkippedReasonMessage();
    }

    public String getSkippedReason() {
        return skippedReason;
    }

    public String getSkippedReasonMessage() {
        return skippedReasonMessage;
    }
}
