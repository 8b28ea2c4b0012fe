/*
 * Serializable read view shared by all domain migration statuses; getToHost returns null for
 * failure and initialization statuses.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.inf.interfaces.NamedIdObject;

import java.io.Serializable;

public interface IDomainMigrationStatus extends Serializable {
    long getDomainId();

    DomainMigrationState getState();

    NamedIdObject<Long> getToHost();

    DomainMigrationMsg.MigrationType getMigrationType();
}
