/*
 * Package-private REST form of a FAILED unit state. state is a fixed final field with a getter
 * only, and the all-args constructor takes just reason and message, in that order; both may be
 * null.
 */
package com.syratec.sat.rest.migrationbatch.unit;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AutoCoverage
@Schema(description = "Represents FAILED migration batch domain state")
@Data
@NoArgsConstructor
@AllArgsConstructor
class MigrationBatchUnitStateFailedRestItem implements IMigrationBatchUnitStateRestItem {
    private final MigrationBatchUnitState state = MigrationBatchUnitState.FAILED;
    private MigrationBatchDomainFailedReason reason;
    private String message;
}
