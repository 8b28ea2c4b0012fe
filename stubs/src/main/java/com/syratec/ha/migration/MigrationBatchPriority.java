// Stand-in for the platform's HA manager migration API: priority of a migration batch (database value and UI name).
package com.syratec.ha.migration;

import java.util.Arrays;
import java.util.Optional;

public enum MigrationBatchPriority {
    LOW(0, "Low"),
    MEDIUM(1, "Medium"),
    HIGH(2, "High");

    private final int priority;
    private final String uiName;

    MigrationBatchPriority(int priority, String uiName) {
        this.priority = priority;
        this.uiName = uiName;
    }

    public int getPriority() {
        return priority;
    }

    public String getUiName() {
        return uiName;
    }

    public static Optional<MigrationBatchPriority> getByPriority(Integer priority) {
        return priority == null ? Optional.empty()
            : Arrays.stream(values()).filter(v -> v.priority == priority).findFirst();
    }
}
