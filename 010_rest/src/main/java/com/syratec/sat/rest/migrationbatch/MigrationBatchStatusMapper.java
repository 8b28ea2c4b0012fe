/*
 * Converts a REST migration batch status into the integer status code stored in the database, for
 * query value mapping.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;

/**
 * Rest API - Migration Batch APIs
 */

public class MigrationBatchStatusMapper implements RestToDbValueMapper<MigrationBatchStatus, Integer> {
    @Override
    public Integer map(final MigrationBatchStatus restValue) {
        return restValue.getStatus();
    }
}
