/*
 * Maps a failed-reason REST value to its integer database value using the value's own getReason. A
 * null input throws NullPointerException.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.sat.rest.query.mappers.RestToDbValueMapper;

public class MigrationBatchDomainFailedReasonMapper implements RestToDbValueMapper<MigrationBatchDomainFailedReason, Integer>
{
    public MigrationBatchDomainFailedReasonMapper()
    {
    }

    @Override
    public Integer map(MigrationBatchDomainFailedReason restValue)
    {
        return restValue.getReason();
    }

}
