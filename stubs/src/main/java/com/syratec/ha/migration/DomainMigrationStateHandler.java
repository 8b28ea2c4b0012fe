// Stand-in for the platform's HA manager migration API: visitor of migration unit states (one callback per state kind).
package com.syratec.ha.migration;

import com.syratec.ha.migration.state.CancelingMigrationState;
import com.syratec.ha.migration.state.ForcedMigrationState;
import com.syratec.ha.migration.state.IdleMigrationState;
import com.syratec.ha.migration.state.InProgressMigrationState;
import com.syratec.ha.migration.state.MigrationBatchUnitStateTransition;
import com.syratec.ha.migration.state.MigrationFailure;
import com.syratec.ha.migration.state.MigrationInitialization;
import com.syratec.ha.migration.state.NasMigrationState;
import com.syratec.ha.migration.state.ScheduledMigrationState;
import com.syratec.ha.migration.state.UnknownMigrationState;

public interface DomainMigrationStateHandler {

    void handleIdleState(IdleMigrationState state);

    void handleScheduledState(ScheduledMigrationState state);

    void handleInProgressState(InProgressMigrationState state);

    void handleForcedState(ForcedMigrationState state);

    void handleNasMigrationState(NasMigrationState state);

    void handleMigrationFailure(MigrationFailure state);

    void handleMigrationInitialization(MigrationInitialization state);

    void handleUnknownState(UnknownMigrationState state);

    void handleCancelingState(CancelingMigrationState state);

    default void handleMigrationBatchUnitStateTransition(MigrationBatchUnitStateTransition transition) {
    }
}
