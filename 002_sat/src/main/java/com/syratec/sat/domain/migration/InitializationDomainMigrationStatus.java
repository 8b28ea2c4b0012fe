/*
 * Status for a migration that is being initialized. It has a fixed INITIALIZATION state and keeps
 * only the domain id and the migration type, and it reports no target host.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

import lombok.Getter;
import lombok.ToString;

@SuppressWarnings("squid:S1068")
@Getter
@ToString
public class InitializationDomainMigrationStatus implements IDomainMigrationStatus {
    private final DomainMigrationState state = DomainMigrationState.INITIALIZATION;
    private final long domainId;
    private final DomainMigrationMsg.MigrationType migrationType;

    public InitializationDomainMigrationStatus(long domainId, DomainMigrationMsg.MigrationType migrationType) {
        this.domainId = domainId;
        this.migrationType = migrationType;
    }

    @Override
    public NamedIdObject<Long> getToHost() {
        // No hosts are known at this stage, so null is returned.
        return null;
    }
}
