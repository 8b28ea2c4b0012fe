/*
 * REST form of a domain migration in the INPROGRESS state. state is an initialized final field, so
 * Lombok gives it a getter but no setter and leaves it out of the all-args constructor, which
 * therefore takes only forceTime.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Rest API - Migration Status - INPROGRESS
 */
@AutoCoverage
@Data
@NoArgsConstructor
@AllArgsConstructor
@Schema(description = "Represents INPROGRESS Domain Migration state")
public class InProgressMigrationStateRestItem implements IMigrationStateRestItem {
    private final DomainMigrationState state = DomainMigrationState.INPROGRESS;
    @Schema(description = "time the migration is to be forced at, ms since epoch")
    private long forceTime;
}
