// Stand-in for the platform's HA manager migration API: status of a migration batch (database value and UI name).
package com.syratec.ha.migration;

import java.util.Arrays;
import java.util.Optional;

public enum MigrationBatchStatus {
    NEW(0, "New"),
    IN_PROGRESS(1, "In Progress"),
    COMPLETED(2, "Completed");

    private final int status;
    private final String uiName;

    MigrationBatchStatus(int status, String uiName) {
        this.status = status;
        this.uiName = uiName;
    }

    public int getStatus() {
        return status;
    }

    public String getUiName() {
        return uiName;
    }

    public static Optional<MigrationBatchStatus> getByStatus(Integer status) {
        return status == null ? Optional.empty()
            : Arrays.stream(values()).filter(v -> v.status == status).findFirst();
    }
}
