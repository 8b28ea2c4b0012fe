/*
 * REST form of a domain migration in the UNKNOWN state. state is a fixed final field with a getter
 * only, so details is the one field the all-args constructor takes; details is free text and may
 * be null.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Rest API - Migration Status - UNKNOWN
 */
@AutoCoverage
@Data
@NoArgsConstructor
@AllArgsConstructor
@Schema(description = "Represents UNKNOWN Domain Migration state")
public class UnknownMigrationStateRestItem implements IMigrationStateRestItem {
    private final DomainMigrationState state = DomainMigrationState.UNKNOWN;
    private String details;
}
