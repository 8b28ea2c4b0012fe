// Stand-in for the platform's HA manager batch-processing API: the migration states of some maintenance groups.
package com.syratec.ha.batchprocessing.api;

import com.syratec.ha.migration.DomainMigrationStateHandler;
import com.syratec.ha.migration.state.MigrationUnitState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.ToString;

@ToString
public class MmGroupMigrationMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<MigrationUnitState> states;

    public MmGroupMigrationMsg(Collection<? extends MigrationUnitState> states) {
        this.states = new ArrayList<>(states);
    }

    public void handleState(DomainMigrationStateHandler handler) {
        for (MigrationUnitState state : states) {
            state.accept(handler);
        }
    }
}
