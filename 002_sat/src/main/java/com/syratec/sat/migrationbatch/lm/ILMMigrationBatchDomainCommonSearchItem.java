/*
 * Read-only view of one LM migration-batch domain row: the domain, its providers, farms, source
 * and target hosts, and commit time.
 */
package com.syratec.sat.migrationbatch.lm;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.migrationbatch.HostDomainDynamicInfoItem;

public interface ILMMigrationBatchDomainCommonSearchItem {
    Long getId();

    NamedLongIdValue getDomain();

    NamedLongIdValue getSourceProvider();

    NamedLongIdValue getTargetProvider();

    NamedLongIdValue getSourceFreedomFarm();

    NamedLongIdValue getActiveDataCenterTargetFreedomFarm();

    NamedLongIdValue getPdcTargetFreedomFarm();

    NamedLongIdValue getBdcTargetFreedomFarm();

    HostDomainDynamicInfoItem getSourceHost();

    HostDomainDynamicInfoItem getActiveDataCenterTargetHost();

    HostDomainDynamicInfoItem getInactiveDataCenterTargetHost();

    /**
     * A primitive, unlike the other accessors, so the commit time can never be null.
     */
    long getCommittedAt();
}
