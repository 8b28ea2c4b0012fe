package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.NotNull;

/**
 * Units of migration batches an operation (force complete, cancel...) is performed on.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class MigrationBatchBulkOperationRestItem {

    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private Collection<MigrationBatchUnitIdRestItem> items;
}
