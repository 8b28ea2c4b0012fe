// Stand-in for the platform's HA manager migration API: the migration failed.
package com.syratec.ha.migration.state;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.DomainMigrationStateHandler;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class MigrationFailure extends MigrationUnitState {

    private static final long serialVersionUID = 1L;

    private final DomainMigrationMsg.MigrationType type;
    private final DomainMigrationMsg.MigrationFailReason reason;

    public MigrationFailure(long unitId, Long batchId, DomainMigrationMsg.MigrationType type, DomainMigrationMsg.MigrationFailReason reason) {
        super(unitId, batchId);
        this.type = type;
        this.reason = reason;
    }

    @Override
    public void accept(DomainMigrationStateHandler handler) {
        handler.handleMigrationFailure(this);
    }
}
