/*
 * Builds the unit component for a given batch id and unit state.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;

public interface IMigrationBatchDetailsComponentFactory {
    IMigrationBatchUnitComponent create(long batchId, MigrationBatchUnitState unitState);
}
