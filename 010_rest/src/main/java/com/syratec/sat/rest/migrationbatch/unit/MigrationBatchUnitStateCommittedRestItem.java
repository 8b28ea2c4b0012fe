/*
 * Package-private REST form of a COMMITTED unit state. Its one field is the fixed state constant,
 * so it carries no other data, and Lombok gives that field a getter only.
 */
package com.syratec.sat.rest.migrationbatch.unit;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

@AutoCoverage
@Schema(description = "Represents COMMITTED migration batch domain state")
@Data
@NoArgsConstructor
class MigrationBatchUnitStateCommittedRestItem implements IMigrationBatchUnitStateRestItem {
    private final MigrationBatchUnitState state = MigrationBatchUnitState.COMMITTED;
}
