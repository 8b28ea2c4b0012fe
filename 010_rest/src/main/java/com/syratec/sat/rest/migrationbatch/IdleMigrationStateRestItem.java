/*
 * Idle migration status with state fixed to IDLE; the final field gets a getter but no setter, so
 * the object carries no other data.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Rest API - Migration Status - IDLE
 */
@AutoCoverage
@Data
@NoArgsConstructor
@Schema(description = "Represents IDLE Domain Migration state")
public class IdleMigrationStateRestItem implements IMigrationStateRestItem {
    private final DomainMigrationState state = DomainMigrationState.IDLE;
}
