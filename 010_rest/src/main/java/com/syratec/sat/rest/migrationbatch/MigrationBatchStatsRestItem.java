/*
 * Immutable REST item holding per-status counts for one migration batch; Lombok supplies private
 * final fields, getters and a builder.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;

import lombok.Builder;
import lombok.Value;

/**
 * Rest API - Migration batch stats
 */
@AutoCoverage
@Builder
@Value
public class MigrationBatchStatsRestItem {
    Long id;
    int committed;
    int inProgress;
    int completed;
    int failed;
    int skipped;
    int forced;
    int total;
}
