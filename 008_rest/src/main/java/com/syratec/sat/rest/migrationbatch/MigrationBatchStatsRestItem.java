/*
 * Immutable per-batch unit counts by state plus a total, with a builder and accessors generated by
 * Lombok.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
@AutoCoverage
public class MigrationBatchStatsRestItem {
    String id;
    int committed;
    int inProgress;
    int completed;
    int failed;
    int skipped;
    int forced;
    int total;
}
