// Stand-in for the platform's HA manager migration API: why a unit of a batch failed (database value and description).
package com.syratec.ha.migration;

import java.util.Arrays;
import java.util.Optional;

public enum MigrationBatchDomainFailedReason {
    MIGRATION_FAILED(1, "Migration failed"),
    MIGRATION_TIMEOUT(2, "Migration timed out");

    private final int reason;
    private final String uiName;

    MigrationBatchDomainFailedReason(int reason, String uiName) {
        this.reason = reason;
        this.uiName = uiName;
    }

    public int getReason() {
        return reason;
    }

    public String getDescription() {
        return uiName;
    }

    public static Optional<MigrationBatchDomainFailedReason> getByReason(Integer reason) {
        return reason == null ? Optional.empty()
            : Arrays.stream(values()).filter(v -> v.reason == reason).findFirst();
    }
}
