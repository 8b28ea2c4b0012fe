/*
 * Adds a domain deployment state to the host stats item and refreshes it from the dynamic-info
 * provider right after the agent stats. load drops the held state when the host id changes. update
 * keeps the previous state when the provider has none, so a stale value can outlive one missed
 * refresh.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.DomainStateHolder;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.google.common.annotations.VisibleForTesting;

import java.util.Objects;

import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString
public class HostDomainDynamicInfoItem extends HostDynamicInfoItem {
    private DomainStateHolder deploymentStateHolder;

    public HostDomainDynamicInfoItem() {
        // Calls the superclass constructor with no host and no domain, which runs load on them.
        super(null, null);
    }

    public HostDomainDynamicInfoItem(HostLocal dbItem, Long domainId) {
        super(dbItem, domainId);
    }

    @Override
    public void load(NamedIdObject<Long> host, Long domainId) {
        // The check must come before super.load, because super.load overwrites the id. Compared
        // afterwards, the ids would always match and the old state would never be cleared.
        if (!Objects.equals(getId(), host == null ? null : host.getId())) {
            deploymentStateHolder = null;
        }
        super.load(host, domainId);
    }

    @Override
    public void update(DynamicInfoProvider dynamicInfoProvider) {
        super.update(dynamicInfoProvider);

        // The stats key is null when there is no host id, and then the domain manager is not
        // asked.
        if (getStatsKey() != null) {
            DomainStateHolder newDeploymentStateHolder =
                    dynamicInfoProvider.getDomainManager().getDomainStateHolder(getStatsKey().getDomainId(), getId());
            // Unlike the agent stats in the superclass, which are overwritten even with null, a
            // null result here keeps the last known state.
            if (newDeploymentStateHolder != null) {
                deploymentStateHolder = newDeploymentStateHolder;
            }
        }
    }

    @VisibleForTesting
    void setDeploymentStateHolder(DomainStateHolder domainStateHolder) {
        this.deploymentStateHolder = domainStateHolder;
    }
}
