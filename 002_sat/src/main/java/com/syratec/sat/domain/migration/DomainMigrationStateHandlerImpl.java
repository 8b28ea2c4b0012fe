/*
 * Converts migration state messages into status objects. Each handle method builds one status type
 * from its state. Where the state carries them, it resolves the source and target id pairs and any
 * NAS ids into named objects through the DB info provider, then appends the status to statuses.
 * Batch unit transitions go to the separate transitionStates list instead. Both lists only grow,
 * so one instance keeps every state dispatched to it in arrival order, and callers read the
 * results through the getters after dispatching.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.migration.DomainMigrationStateHandler;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class DomainMigrationStateHandlerImpl implements DomainMigrationStateHandler {
    /**
     * Resolves ids into named hosts and NAS objects; one status with hosts costs two lookups, plus
     * one per replication entry for NAS states.
     */
    private final DomainMigrationDbInfoProvider dbInfoProvider;

    /**
     * The getter hands out this live list; several states for the same unit produce several
     * entries.
     */
    @Getter
    private final Collection<IDomainMigrationStatus> statuses = new ArrayList<>();
    /**
     * Filled only by the batch unit transition handler, never mixed with statuses.
     */
    @Getter
    private final Collection<MigrationBatchUnitTransitionState> transitionStates = new ArrayList<>();

    @Override
    public void handleIdleState(IdleMigrationState state) {
        handle(new IdleDomainMigrationStatus(state.getUnitId()));
    }

    @Override
    public void handleScheduledState(ScheduledMigrationState state) {
        // Source and target are looked up independently; whatever the provider returns for a pair
        // is stored unchanged.
        handle(new ScheduledDomainMigrationStatus(state.getUnitId(),
                state.getType(),
                dbInfoProvider.findCoreHost(state.getSourceDhId(), state.getSourceHostId()),
                dbInfoProvider.findCoreHost(state.getTargetDhId(), state.getTargetHostId()),
                state.getStartTime()));
    }

    @Override
    public void handleInProgressState(InProgressMigrationState state) {
        handle(new InProgressDomainMigrationStatus(state.getUnitId(),
                state.getType(),
                dbInfoProvider.findCoreHost(state.getSourceDhId(), state.getSourceHostId()),
                dbInfoProvider.findCoreHost(state.getTargetDhId(), state.getTargetHostId()),
                state.getForceTime(),
                state.getSourceAgentCount(),
                state.getSourceCallsCount()));
    }

    @Override
    public void handleForcedState(ForcedMigrationState state) {
        handle(new ForcedDomainMigrationStatus(state.getUnitId(),
                state.getType(),
                dbInfoProvider.findCoreHost(state.getSourceDhId(), state.getSourceHostId()),
                dbInfoProvider.findCoreHost(state.getTargetDhId(), state.getTargetHostId())));
    }

    @Override
    public void handleNasMigrationState(NasMigrationState state) {
        // One info per replication entry, in the same order, pairing the resolved target NAS with
        // its count of bytes not yet replicated.
        List<NasMigrationInfo> infos = state.getRepInfos().stream().map(info ->
                new NasMigrationInfo(dbInfoProvider.findNas(info.getTargetNasId()),
                        info.getNotReplicatedBytes())).collect(Collectors.toList());
        handle(new NasDomainMigrationStatus(state.getUnitId(),
                state.getType(),
                dbInfoProvider.findCoreHost(state.getSourceDhId(), state.getSourceHostId()),
                dbInfoProvider.findCoreHost(state.getTargetDhId(), state.getTargetHostId()),
                infos));
    }

    @Override
    public void handleMigrationFailure(MigrationFailure state) {
        // A failure carries only its type and reason, so this status has no hosts.
        handle(new FailureDomainMigrationStatus(state.getUnitId(),
                state.getType(),
                state.getReason()));
    }

    @Override
    public void handleMigrationInitialization(MigrationInitialization state) {
        handle(new InitializationDomainMigrationStatus(state.getUnitId(), state.getType()));
    }

    @Override
    public void handleUnknownState(UnknownMigrationState state) {
        // Unknown states keep the raw description and carry no migration type.
        handle(new UnknownDomainMigrationStatus(state.getUnitId(), state.getStateDescription()));
    }

    @Override
    public void handleCancelingState(CancelingMigrationState state) {
        handle(new CancelingDomainMigrationStatus(state.getUnitId(), state.getType()));
    }

    @Override
    public void handleMigrationBatchUnitStateTransition(MigrationBatchUnitStateTransition transition) {
        transitionStates.add(new MigrationBatchUnitTransitionState(transition.getUnitId(),
                transition.getOldState(), transition.getNewState()));
    }

    /**
     * Single point where statuses are recorded: plain insertion order, no deduplication.
     */
    private void handle(IDomainMigrationStatus status) {
        statuses.add(status);
    }
}
