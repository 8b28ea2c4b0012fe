/*
 * Maps a migration batch priority REST value to its integer database value through getPriority. A
 * null input throws NullPointerException.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;

public class MigrationBatchPriorityMapper implements RestToDbValueMapper<MigrationBatchPriority, Integer>
{
    public MigrationBatchPriorityMapper()
    {
    }

    @Override
    public Integer map(MigrationBatchPriority restValue)
    {
        return restValue.getPriority();
    }

}
