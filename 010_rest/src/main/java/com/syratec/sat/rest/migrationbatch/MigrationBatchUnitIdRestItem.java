/*
 * Names one migration batch unit by its combined id string only; unlike MigrationBatchUnitId, it
 * holds no separate batch or unit number.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class MigrationBatchUnitIdRestItem {

    @Schema(required = true, description = "id of the migration batch unit: \"migrationBatchId<=>unitId\"")
    private String id;
}
