/*
 * Represents a host tied to a migration unit and caches its agent statistics, looked up by a
 * domain-and-host key. load sets the id, name and key, and clears the cached stats when the host
 * id changes. update then fetches the stats from the provider. The agent and call counts stay null
 * until update has found stats for the key.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.migration.AgentStatsItem;
import com.syratec.sat.domain.migration.DomainIdHostId;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.google.common.annotations.VisibleForTesting;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString
public class HostDynamicInfoItem implements NamedIdObject<Long> {
    @Setter
    private Long id;
    @Setter
    private String name;
    /**
     * Derived in load from the domain id and the host id. It is null whenever there is no host id.
     */
    private DomainIdHostId statsKey;
    private AgentStatsItem migrationBatchUnitStatsItem;

    public HostDynamicInfoItem() {}

    /**
     * load is overridable, so in a subclass the subclass's override runs here, before the subclass
     * constructor body.
     */
    public HostDynamicInfoItem(HostLocal dbItem, Long domainId) {
        load(dbItem, domainId);
    }

    public Integer getNumOfAgents() {
        return migrationBatchUnitStatsItem == null ? null : migrationBatchUnitStatsItem.getNumOfAgents();
    }

    public Integer getNumOfCalls() {
        return migrationBatchUnitStatsItem == null ? null : migrationBatchUnitStatsItem.getNumOfCalls();
    }

    public void load(HostLocal dbItem, Long domainId) {
        load(NamedLongIdValue.create(dbItem), domainId);
    }

    public void load(NamedIdObject<Long> host, Long domainId) {
        // Compared before the fields are overwritten. An item holding host 4 keeps its stats when
        // reloaded with host 4 and loses them when loaded with host 9.
        if (!Objects.equals(id, host == null ? null : host.getId())) {
            migrationBatchUnitStatsItem = null;
        }

        this.id = host == null ? null : host.getId();
        this.name = host == null ? null : host.getName();
        // Uses the id just assigned. The domain id is passed on as given, even when null.
        this.statsKey = id == null ? null : new DomainIdHostId(domainId, id);
    }

    public void update(DynamicInfoProvider dynamicInfoProvider) {
        // With no host there is no key, so the provider is not called and the cached stats stay as
        // load left them.
        if (id == null) {
            return;
        }

        // Overwritten with whatever the provider returns, including null.
        migrationBatchUnitStatsItem = dynamicInfoProvider.getAgentStatsProvider().getAgentStats(statsKey);
    }

    @VisibleForTesting
    void setMigrationBatchUnitStatsItem(AgentStatsItem migrationBatchUnitStatsItem) {
        this.migrationBatchUnitStatsItem = migrationBatchUnitStatsItem;
    }
}
