// Stand-in for the platform's HA manager migration API: kind of migration batch: local migration, geo-redundancy (MGR) or maintenance mode.
package com.syratec.ha.migration;

import java.util.Collection;
import java.util.Arrays;
import java.util.Optional;

public enum MigrationBatchType {
    LM(0, "LM", "Domain"),
    MGR(1, "MGR", "Domain"),
    MM(2, "MM", "Maintenance Group");

    private final int type;
    private final String uiName;
    private final String unitName;

    MigrationBatchType(int type, String uiName, String unitName) {
        this.type = type;
        this.uiName = uiName;
        this.unitName = unitName;
    }

    /** What the batch's units are. */
    public String getUnitName() {
        return unitName;
    }

    public int getType() {
        return type;
    }

    public String getUiName() {
        return uiName;
    }

    public static Optional<MigrationBatchType> getByType(Integer type) {
        return type == null ? Optional.empty()
            : Arrays.stream(values()).filter(v -> v.type == type).findFirst();
    }

    public Collection<MigrationBatchDomainFailedReason> getFailedReasons() {
        return Arrays.asList(MigrationBatchDomainFailedReason.values());
    }

    public Collection<MigrationBatchDomainSkippedReason> getSkippedReasons() {
        return Arrays.asList(MigrationBatchDomainSkippedReason.values());
    }
}
