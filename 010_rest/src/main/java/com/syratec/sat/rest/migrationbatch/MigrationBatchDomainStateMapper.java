/*
 * Maps a batch unit state REST value to its database integer by passing getState's result to
 * Integer.valueOf. A null input throws NullPointerException.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;

public class MigrationBatchDomainStateMapper implements RestToDbValueMapper<MigrationBatchUnitState, Integer>
{
    public MigrationBatchDomainStateMapper()
    {
    }

    @Override
    public Integer map(MigrationBatchUnitState restValue)
    {
        return Integer.valueOf(restValue.getState());
    }

}
