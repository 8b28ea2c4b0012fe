/*
 * REST view of an LM migration batch, tied to MigrationBatchLocal by its class-level EjbMapping.
 * Of its eight fields, only name and priority lack Patchable(false). type, status, createdAt and
 * paused are also documented as read-only. The enum fields type, priority and status each name a
 * value mapper class in their EjbMapping.
 */
package com.syratec.sat.rest.migrationbatch.lm;

import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.migrationbatch.IMigrationBatchRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationBatchPriorityMapper;
import com.syratec.sat.rest.migrationbatch.MigrationBatchStatusMapper;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.MigrationBatchTypeMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Rest API - LM Migration Batch
 */
@Data
@AutoCoverage
@EjbMapping(ejbClass = MigrationBatchLocal.class)
public class LmMigrationBatchRestItem implements IMigrationBatchRestItem {

    @Schema(description = "is read-only, ignored while LM Migration Batch creation")
    @Patchable(false)
    private Long id;

    @Schema(description = "is read-only, ignored while LM Migration Batch creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(required = true)
    private String name;

    /**
     * The EjbMapping points type at the EJB property migrationType rather than at a property of
     * the same name.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @Patchable(false)
    @EjbMapping(ejbName = "migrationType", valueMapper = MigrationBatchTypeMapper.class)
    private MigrationBatchType type;

    @Schema(required = true)
    @EjbMapping(valueMapper = MigrationBatchPriorityMapper.class)
    private MigrationBatchPriority priority;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @Patchable(false)
    @EjbMapping(valueMapper = MigrationBatchStatusMapper.class)
    private MigrationBatchStatus status;

    /**
     * createdAt is a primitive long, so unlike the boxed fields it can never be null; on a new
     * item it reads 0 until it is set.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "creation time, ms since epoch")
    @Patchable(false)
    private long createdAt;

    /**
     * paused is a boxed Boolean, so it can be null as well as true or false.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "is changed by the pause and resume operations")
    @Patchable(false)
    private Boolean paused;
}
