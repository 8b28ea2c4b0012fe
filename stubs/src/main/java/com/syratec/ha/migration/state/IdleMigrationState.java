// Stand-in for the platform's HA manager migration API: no migration of the unit is going on.
package com.syratec.ha.migration.state;

import com.syratec.ha.migration.DomainMigrationStateHandler;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class IdleMigrationState extends MigrationUnitState {

    private static final long serialVersionUID = 1L;

    public IdleMigrationState(long unitId, Long batchId) {
        super(unitId, batchId);

    }

    @Override
    public void accept(DomainMigrationStateHandler handler) {
        handler.handleIdleState(this);
    }
}
