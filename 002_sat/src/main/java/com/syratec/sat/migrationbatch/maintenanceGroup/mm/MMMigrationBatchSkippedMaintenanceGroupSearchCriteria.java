/*
 * Search criteria for skipped maintenance groups: the shared filters live in an embedded common
 * criteria object whose accessors Lombok delegates, plus a skipped-reason filter.
 */
package com.syratec.sat.migrationbatch.maintenanceGroup.mm;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Delegate;

@AutoCoverage
@Getter
@Setter
@ToString
public class MMMigrationBatchSkippedMaintenanceGroupSearchCriteria
        implements IMMMigrationBatchMaintenanceGroupCommonSearchCriteria {
    /**
     * Created eagerly, so the delegated getters and setters always have a target.
     */
    @Delegate
    private MMMigrationBatchMaintenanceGroupCommonSearchCriteria commonCriteria = new MMMigrationBatchMaintenanceGroupCommonSearchCriteria();
    private MigrationBatchDomainSkippedReason skippedReason;
}
