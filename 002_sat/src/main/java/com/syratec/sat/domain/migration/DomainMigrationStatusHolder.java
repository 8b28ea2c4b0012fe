/*
 * Per-domain cache in front of the status provider. The first lookup of a domain id asks the
 * provider, and later lookups return that stored status, even if the provider's view has changed
 * since.
 */
package com.syratec.sat.domain.migration;

import java.util.HashMap;
import java.util.Map;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainMigrationStatusHolder")
@AutoCreate
public class DomainMigrationStatusHolder {
    private final Map<Long, IDomainMigrationStatus> statuses = new HashMap<>();
    @In
    private DomainMigrationStatusProvider domainMigrationStatusProvider;

    public IDomainMigrationStatus getStatus(long domainId) {
        // containsKey rather than a null check, so a null status is cached too and not fetched
        // again.
        if (!statuses.containsKey(domainId)) {
            statuses.put(domainId, domainMigrationStatusProvider.getStatus(domainId));
        }

        return statuses.get(domainId);
    }
}
