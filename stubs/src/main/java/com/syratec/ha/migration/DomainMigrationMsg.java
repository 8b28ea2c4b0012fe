// Stand-in for the platform's HA manager migration API: the migration states of some domains, as the HA manager reports them.
package com.syratec.ha.migration;

import com.syratec.ha.migration.state.MigrationUnitState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.ToString;

@ToString
public class DomainMigrationMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum MigrationType {
        LOCAL_MIGRATION,
        MGR_MIGRATION,
        MM_MIGRATION
    }

    public enum MigrationFailReason {
        CANCELED,
        TIMEOUT,
        TARGET_HOST_UNAVAILABLE
    }

    private final List<MigrationUnitState> states;

    public DomainMigrationMsg(Collection<? extends MigrationUnitState> states) {
        this.states = new ArrayList<>(states);
    }

    public void handleState(DomainMigrationStateHandler handler) {
        for (MigrationUnitState state : states) {
            state.accept(handler);
        }
    }
}
