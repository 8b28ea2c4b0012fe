/*
 * Converts a MigrationBatchType search value to the Integer from its getType() for database
 * queries.
 */
package com.syratec.sat.rest.query.mappers;

import com.syratec.ha.migration.MigrationBatchType;

public class MigrationBatchTypeMapper implements RestToDbValueMapper<MigrationBatchType, Integer> {
    @Override
    public Integer map(MigrationBatchType restValue) {
        return restValue.getType();
    }
}
