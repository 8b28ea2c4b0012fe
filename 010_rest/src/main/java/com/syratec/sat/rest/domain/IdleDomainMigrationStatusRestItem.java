/*
 * Migration status of an idle Domain: state is fixed to IDLE and ignored by the CRUD mapping, so
 * only domainId varies.
 */
package com.syratec.sat.rest.domain;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.DomainMigrationState;
import com.syratec.sat.rest.converter.CrudMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AutoCoverage
@Data
@NoArgsConstructor
@AllArgsConstructor
@Schema(description = "Represents IDLE Domain Migration state")
public class IdleDomainMigrationStatusRestItem implements IDomainMigrationStatusRestItem {
    /**
     * Initialized and final, so Lombok gives it no setter and the all-args constructor takes only
     * domainId.
     */
    @CrudMapping(ignore = true)
    private final DomainMigrationState state = DomainMigrationState.IDLE;
    private long domainId;
}
