// Stand-in for the platform's HA manager migration API: the state of one migration unit (domain or maintenance group), visited by a handler.
package com.syratec.ha.migration.state;

import com.syratec.ha.migration.DomainMigrationStateHandler;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public abstract class MigrationUnitState implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long unitId;
    private final Long batchId;

    protected MigrationUnitState(long unitId, Long batchId) {
        this.unitId = unitId;
        this.batchId = batchId;
    }

    public abstract void accept(DomainMigrationStateHandler handler);
}
