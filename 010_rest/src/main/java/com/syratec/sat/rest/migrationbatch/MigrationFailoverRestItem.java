package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Rest API - failover values for Migration Batch APIs
 */
@AutoCoverage
@Data
public class MigrationFailoverRestItem {

    /**
     * Required only in the OpenAPI schema; nothing in this class rejects null.
     */
    @Schema(required = true)
    private Long failoverTimeoutSec;
}
