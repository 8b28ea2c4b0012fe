// Stand-in for the platform's HA manager migration API: the migration is being prepared.
package com.syratec.ha.migration.state;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.DomainMigrationStateHandler;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class MigrationInitialization extends MigrationUnitState {

    private static final long serialVersionUID = 1L;

    private final DomainMigrationMsg.MigrationType type;

    public MigrationInitialization(long unitId, Long batchId, DomainMigrationMsg.MigrationType type) {
        super(unitId, batchId);
        this.type = type;
    }

    @Override
    public void accept(DomainMigrationStateHandler handler) {
        handler.handleMigrationInitialization(this);
    }
}
