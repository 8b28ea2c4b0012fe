/*
 * REST form of a domain migration in the SCHEDULED state. state is an initialized final field, so
 * Lombok gives it a getter but no setter and leaves it out of the all-args constructor, which
 * therefore takes only startTime.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Rest API - Migration Status - SCHEDULED
 */
@AutoCoverage
@Data
@NoArgsConstructor
@AllArgsConstructor
@Schema(description = "Represents SCHEDULED Domain Migration state")
public class ScheduledMigrationStateRestItem implements IMigrationStateRestItem {
    private final DomainMigrationState state = DomainMigrationState.SCHEDULED;
    @Schema(description = "time the migration is to start at, ms since epoch")
    private long startTime;
}
