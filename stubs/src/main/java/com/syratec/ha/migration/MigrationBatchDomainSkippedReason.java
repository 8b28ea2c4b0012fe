// Stand-in for the platform's HA manager migration API: why a unit of a batch was skipped (database value and description).
package com.syratec.ha.migration;

import java.util.Arrays;
import java.util.Optional;

public enum MigrationBatchDomainSkippedReason {
    CANCELED(1, "Canceled by user"),
    ALREADY_MIGRATING(2, "Already being migrated");

    private final int reason;
    private final String uiName;

    MigrationBatchDomainSkippedReason(int reason, String uiName) {
        this.reason = reason;
        this.uiName = uiName;
    }

    public int getReason() {
        return reason;
    }

    public String getDescription() {
        return uiName;
    }

    public static Optional<MigrationBatchDomainSkippedReason> getByReason(Integer reason) {
        return reason == null ? Optional.empty()
            : Arrays.stream(values()).filter(v -> v.reason == reason).findFirst();
    }
}
