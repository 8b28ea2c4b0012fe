/*
 * Status of a domain that is not being migrated: the state is fixed to IDLE and only the domain id
 * varies, with Lombok generating the getters and toString.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

import lombok.Getter;
import lombok.ToString;

/**
 * The domain is not being migrated.
 */
@Getter
@ToString
public class IdleDomainMigrationStatus implements IDomainMigrationStatus {
    private final DomainMigrationState state = DomainMigrationState.IDLE;
    private final long domainId;

    public IdleDomainMigrationStatus(long domainId) {
        this.domainId = domainId;
    }

    /**
     * No migration is running, so there is no target host and no migration type; both getters
     * return null and callers must allow for it.
     */
    @Override
    public NamedIdObject<Long> getToHost() {
        return null;
    }

    @Override
    public DomainMigrationMsg.MigrationType getMigrationType() {
        return null;
    }
}
