// Stand-in for the platform's HA manager migration API: a state this client does not know.
package com.syratec.ha.migration.state;

import com.syratec.ha.migration.DomainMigrationStateHandler;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
public class UnknownMigrationState extends MigrationUnitState {

    private static final long serialVersionUID = 1L;

    private final String stateDescription;

    public UnknownMigrationState(long unitId, Long batchId, String stateDescription) {
        super(unitId, batchId);
        this.stateDescription = stateDescription;
    }

    @Override
    public void accept(DomainMigrationStateHandler handler) {
        handler.handleUnknownState(this);
    }
}
