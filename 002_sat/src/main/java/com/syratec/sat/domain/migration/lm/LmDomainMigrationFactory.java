/*
 * Declares how an LmDomainMigration is built from a domain id, source and target host and farm
 * ids, a priority, a batch id and a timeout.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.ha.batchprocessing.api.LmDomainMigration;

/**
 * Factory which creates {@link LmDomainMigration} objects.
 */
interface LmDomainMigrationFactory {
    LmDomainMigration create(long domainId, Long sourcePdcHostId, Long sourceBdcHostId,
            Long targetPdcHostId, Long targetBdcHostId, Long targetPdcFarmId, Long targetBdcFarmId,
            int priority, Long batchId, long timeoutSec);
}
