// Stand-in for the platform's HA manager migration API: state of a domain or maintenance group in a batch (database value and UI name).
package com.syratec.ha.migration;

import java.util.Arrays;
import java.util.Optional;

public enum MigrationBatchUnitState {
    COMMITTED(0, "Committed"),
    INPROGRESS(1, "In Progress"),
    COMPLETED(2, "Completed"),
    FAILED(3, "Failed"),
    SKIPPED(4, "Skipped");

    private final int state;
    private final String uiName;

    MigrationBatchUnitState(int state, String uiName) {
        this.state = state;
        this.uiName = uiName;
    }

    public int getState() {
        return state;
    }

    public String getUiName() {
        return uiName;
    }

    public static Optional<MigrationBatchUnitState> getByState(Integer state) {
        return state == null ? Optional.empty()
            : Arrays.stream(values()).filter(v -> v.state == state).findFirst();
    }
}
