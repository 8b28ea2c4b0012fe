/*
 * Failed migration status: state is fixed to FAILURE and the reason is carried in failReason;
 * Lombok's all-args constructor skips the initialized final state and takes only failReason.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Rest API - Migration Status - FAILURE
 */
@AutoCoverage
@Data
@NoArgsConstructor
@AllArgsConstructor
@Schema(description = "Represents FAILURE Domain Migration state")
public class FailureMigrationStateRestItem implements IMigrationStateRestItem {
    private final DomainMigrationState state = DomainMigrationState.FAILURE;
    /**
     * Null after the no-args constructor until set.
     */
    private DomainMigrationMsg.MigrationFailReason failReason;
}
