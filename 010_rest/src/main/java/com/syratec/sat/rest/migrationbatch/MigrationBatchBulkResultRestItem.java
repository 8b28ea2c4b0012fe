/*
 * The result of a bulk migration batch operation: a count of units that succeeded, plus a
 * collection of failure items.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.AutoCoverage;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class MigrationBatchBulkResultRestItem
{
    private long successCount;
    private Collection<MigrationBatchUnitFailureRestItem> failures;
}
