/*
 * Source of migration statuses per domain, with listener registration and explicit status requests
 * for sets of domains.
 */
package com.syratec.sat.domain.migration;

import java.util.Set;

public interface IMigrationStatusProvider {
    IDomainMigrationStatus getStatus(long domainId);

    void addListener(IMigrationStatusProviderListener listener);

    void removeListener(IMigrationStatusProviderListener listener);

    void requestStatus(Set<Long> domainIds);
}
