package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Rest API - graceful values for Migration Batch APIs
 */
@AutoCoverage
@Data
public class MigrationGracefullRestItem {

    /**
     * Both values are in seconds and are required only in the API schema.
     */
    @Schema(required = true)
    private Long announcementTimeSec;

    @Schema(required = true)
    private Long maxSwitchoverTimeSec;
}
