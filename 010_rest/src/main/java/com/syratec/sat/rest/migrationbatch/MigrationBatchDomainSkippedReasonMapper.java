/*
 * Maps a skipped-reason REST value to its integer database value using the value's own getReason.
 * A null input throws NullPointerException.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;

public class MigrationBatchDomainSkippedReasonMapper implements RestToDbValueMapper<MigrationBatchDomainSkippedReason, Integer>
{
    public MigrationBatchDomainSkippedReasonMapper()
    {
    }

    @Override
    public Integer map(MigrationBatchDomainSkippedReason restValue)
    {
        return restValue.getReason();
    }

}
