/*
 * Collects the migration states reported by the HA service and converts each one to its REST
 * counterpart, keyed by the (unit, batch) pair. The HA status object calls one handle method per
 * reported entry, and each handle method stores a REST state item through put. A later entry for
 * the same pair replaces an earlier one. After handling, callers query getState for each item, and
 * pairs never reported come back as Idle. The map belongs to one handler instance, so each status
 * read in MigrationBatchUnitRestCRUD creates a new handler.
 */
package com.syratec.sat.rest.migrationbatch.unit;

import com.syratec.ha.migration.DomainMigrationStateHandler;
import com.syratec.ha.migration.state.CancelingMigrationState;
import com.syratec.ha.migration.state.ForcedMigrationState;
import com.syratec.ha.migration.state.IdleMigrationState;
import com.syratec.ha.migration.state.InProgressMigrationState;
import com.syratec.ha.migration.state.MigrationFailure;
import com.syratec.ha.migration.state.MigrationInitialization;
import com.syratec.ha.migration.state.NasMigrationState;
import com.syratec.ha.migration.state.ScheduledMigrationState;
import com.syratec.ha.migration.state.UnknownMigrationState;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.domain.NasMigrationInfoRestItem;
import com.syratec.sat.rest.migrationbatch.CancelingMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.FailureMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.ForcedMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.IMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.IdleMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.InProgressMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.InitMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.NasMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.ScheduledMigrationStateRestItem;
import com.syratec.sat.rest.migrationbatch.UnknownMigrationStateRestItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
class MigrationBatchUnitStateHandler implements DomainMigrationStateHandler {

    /**
     * Composite map key. Lombok's equals and hashCode cover both ids, so two keys built from the
     * same unit and batch find the same entry.
     */
    @EqualsAndHashCode
    @AllArgsConstructor
    @Getter
    @ToString
    private static final class UnitIdBatchId {
        private final Long unitId;
        private final Long batchId;
    }

    final Map<UnitIdBatchId, IMigrationStateRestItem> states = new HashMap<>();
    /**
     * Turns the target NAS id into its REST form for NasMigrationInfoRestItem.
     */
    StringToLongIdConverter converter = new StringToLongIdConverter();

    /**
     * Parameters arrive batch first while the key stores unit first, so the constructor call swaps
     * them. Because of getOrDefault, an absent pair yields a new Idle item, never null.
     */
    public IMigrationStateRestItem getState(Long batchId, Long unitId) {
        return states.getOrDefault(new UnitIdBatchId(unitId, batchId), new IdleMigrationStateRestItem());
    }

    @Override
    public void handleUnknownState(UnknownMigrationState state) {
        put(state.getUnitId(), state.getBatchId(), new UnknownMigrationStateRestItem(state.getStateDescription()));
    }

    @Override
    public void handleScheduledState(ScheduledMigrationState state) {
        put(state.getUnitId(), state.getBatchId(), new ScheduledMigrationStateRestItem(state.getStartTime()));
    }

    @Override
    public void handleNasMigrationState(NasMigrationState state) {
        // Each replication entry becomes one info item holding the target NAS id in REST form and
        // its count of not-yet-replicated bytes, kept in the order the entries were reported.
        List<NasMigrationInfoRestItem> info = state.getRepInfos().stream()
                .map(i -> new NasMigrationInfoRestItem(
                        converter.convertToRest(Long.valueOf(i.getTargetNasId())),
                        i.getNotReplicatedBytes())
                ).collect(Collectors.toList());
        put(state.getUnitId(), state.getBatchId(), new NasMigrationStateRestItem(info));
    }

    @Override
    public void handleMigrationInitialization(MigrationInitialization state) {
        put(state.getUnitId(), state.getBatchId(), new InitMigrationStateRestItem());
    }

    @Override
    public void handleMigrationFailure(MigrationFailure state) {
        put(state.getUnitId(), state.getBatchId(), new FailureMigrationStateRestItem(state.getReason()));
    }

    @Override
    public void handleInProgressState(InProgressMigrationState state) {
        put(state.getUnitId(), state.getBatchId(), new InProgressMigrationStateRestItem(state.getForceTime()));
    }

    @Override
    public void handleIdleState(IdleMigrationState state) {
        put(state.getUnitId(), state.getBatchId(), new IdleMigrationStateRestItem());
    }

    @Override
    public void handleForcedState(ForcedMigrationState state) {
        put(state.getUnitId(), state.getBatchId(), new ForcedMigrationStateRestItem());
    }

    @Override
    public void handleCancelingState(CancelingMigrationState state) {
        put(state.getUnitId(), state.getBatchId(), new CancelingMigrationStateRestItem());
    }

    /**
     * The primitive unitId is boxed into the key, and a second put for the same pair overwrites
     * the first.
     */
    private void put(long unitId, Long batchId, IMigrationStateRestItem state) {
        states.put(new UnitIdBatchId(unitId, batchId), state);
    }


}
