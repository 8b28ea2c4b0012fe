/*
 * REST item for the NASMIGRATION variant of the migration state, carrying per-NAS migration
 * details.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;
import com.syratec.sat.rest.domain.NasMigrationInfoRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Rest API - Migration Status - NAS
 */

@AutoCoverage
@Data
@NoArgsConstructor
@AllArgsConstructor
@Schema(description = "Represents NASMIGRATION Domain Migration state")
public class NasMigrationStateRestItem implements IMigrationStateRestItem {

    private final DomainMigrationState state = DomainMigrationState.NASMIGRATION;
    private Collection<NasMigrationInfoRestItem> nasStatuses;
}
