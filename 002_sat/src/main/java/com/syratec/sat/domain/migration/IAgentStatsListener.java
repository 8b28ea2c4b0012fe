/*
 * Callback receiving the set of domain and host id pairs whose agent statistics changed.
 */
package com.syratec.sat.domain.migration;

import java.util.Set;

public interface IAgentStatsListener {
    void onAgentStatsChanged(Set<DomainIdHostId> domainHostIds);
}
