/*
 * Package-private REST form of a SKIPPED unit state. state is a fixed final field with a getter
 * only, and the all-args constructor takes just reason and message, in that order; both may be
 * null.
 */
package com.syratec.sat.rest.migrationbatch.unit;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AutoCoverage
@Schema(description = "Represents SKIPPED migration batch domain state")
@Data
@NoArgsConstructor
@AllArgsConstructor
class MigrationBatchUnitStateSkippedRestItem implements IMigrationBatchUnitStateRestItem {
    private final MigrationBatchUnitState state = MigrationBatchUnitState.SKIPPED;
    private MigrationBatchDomainSkippedReason reason;
    private String message;
}
