// Stand-in for the platform's HA manager service (five9.ha:service=HaManager): one in-process instance that keeps
// what SAT asked for (MGR switchovers, deployments, local migrations; HA operations, migration batches and their units
// in the tables SAT reads, see HaManagerTables) and answers from it; replies and status messages go out on the
// in-process DCCom bus.
package com.syratec.ha;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.dccom.DCComProvider;
import com.syratec.ha.batchprocessing.api.AddDomainsToLmBatchException;
import com.syratec.ha.batchprocessing.api.AddDomainsToMgrBatchException;
import com.syratec.ha.batchprocessing.api.AddGroupsToMmBatchException;
import com.syratec.ha.batchprocessing.api.BatchException;
import com.syratec.ha.batchprocessing.api.BatchExpiredToAddException;
import com.syratec.ha.batchprocessing.api.BatchNameAlreadyUsedException;
import com.syratec.ha.batchprocessing.api.CanNotDeleteBatchWithMigratingDomainsException;
import com.syratec.ha.batchprocessing.api.CanNotFindDataCenterException;
import com.syratec.ha.batchprocessing.api.CancelMigrationsException;
import com.syratec.ha.batchprocessing.api.ChangedCoordinatorProviderException;
import com.syratec.ha.batchprocessing.api.CreateLmBatchException;
import com.syratec.ha.batchprocessing.api.CreateMgrBatchException;
import com.syratec.ha.batchprocessing.api.CreateMmBatchException;
import com.syratec.ha.batchprocessing.api.DeleteBatchException;
import com.syratec.ha.batchprocessing.api.Failure;
import com.syratec.ha.batchprocessing.api.ForceCompleteException;
import com.syratec.ha.batchprocessing.api.IncorrectBatchTypeException;
import com.syratec.ha.batchprocessing.api.LmBatch;
import com.syratec.ha.batchprocessing.api.LmDomainMigration;
import com.syratec.ha.batchprocessing.api.MgrBatch;
import com.syratec.ha.batchprocessing.api.MgrDomainMigration;
import com.syratec.ha.batchprocessing.api.MigrationBatchNotFoundException;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.batchprocessing.api.MmBatch;
import com.syratec.ha.batchprocessing.api.MmGroupMigration;
import com.syratec.ha.batchprocessing.api.MmGroupMigrationMsg;
import com.syratec.ha.batchprocessing.api.NotifyCoordinatorProviderChangedResult;
import com.syratec.ha.batchprocessing.api.OperationOrigin;
import com.syratec.ha.batchprocessing.api.PauseBatchException;
import com.syratec.ha.batchprocessing.api.PauseBatchMsg;
import com.syratec.ha.batchprocessing.api.RemoveMigrationsException;
import com.syratec.ha.batchprocessing.api.UpdateBatchException;
import com.syratec.ha.domain.DomainIsNotConfiguredException;
import com.syratec.ha.domain.DomainNotFoundException;
import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.DomainMigrationRejectCause;
import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.ha.migration.state.ForcedMigrationState;
import com.syratec.ha.migration.state.IdleMigrationState;
import com.syratec.ha.migration.state.InProgressMigrationState;
import com.syratec.ha.migration.state.MigrationBatchUnitStateTransition;
import com.syratec.ha.migration.state.MigrationFailure;
import com.syratec.ha.migration.state.MigrationInitialization;
import com.syratec.ha.migration.state.MigrationUnitState;
import com.syratec.ha.migration.state.ScheduledMigrationState;
import com.syratec.ha.migration.state.UnknownMigrationState;
import com.syratec.inf.domain.DomainHostService;
import com.syratec.inf.domain.api.DomainResourceInfo;
import com.syratec.inf.domain.api.DomainResourceMsg;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.scc.gr.GrSccReplyMsg;
import com.syratec.util.JndiUtils;
import com.syratec.util.Pair;
import com.syratec.cc.spi.DomainState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public class HaManagerService implements HaManagerServiceMBean {

    private static final HaManagerService INSTANCE = new HaManagerService();

    private static final String MGR_ROLE = "core";

    /** A local migration of a domain to another domain host. */
    private static final class LocalMigration {
        final long targetDomainHostId;
        final long startTime;
        final long forceTime;

        LocalMigration(long targetDomainHostId, long startTime, long forceTime) {
            this.targetDomainHostId = targetDomainHostId;
            this.startTime = startTime;
            this.forceTime = forceTime;
        }
    }

    private final Map<Long, MgrStateInfo> mgrStates = new HashMap<>();
    private final List<MgrStateEvent> mgrEvents = new ArrayList<>();
    private final Map<Long, Long> deployments = new HashMap<>();
    private final Map<Long, LocalMigration> localMigrations = new HashMap<>();
    private Long coordinatorProviderId;

    public static HaManagerService getInstance() {
        return INSTANCE;
    }

    // ---- domain HA operations

    @Override
    public synchronized String performDomainHaOperation(Long domainId, OperationType operation, Long timeoutSec) {
        String error = notDomainOperation(operation);
        if (error != null) {
            throw new IllegalArgumentException(error);
        }
        recordOperation(operation, timeoutSec, "ha_operation_switched_domains", "domain_fk",
                Collections.singleton(domainId));
        return String.format("Operation %s started for domain %s", operation, domainId);
    }

    @Override
    public synchronized Map<Long, String> performDomainHaOperation(Set<Long> domainIds, OperationType operation,
            Long timeoutSec) {
        Map<Long, String> errors = new HashMap<>();
        String error = notDomainOperation(operation);
        if (error != null) {
            for (Long domainId : domainIds) {
                errors.put(domainId, error);
            }
            return errors;
        }
        recordOperation(operation, timeoutSec, "ha_operation_switched_domains", "domain_fk", domainIds);
        return errors;
    }

    /** why the operation is no domain HA operation; null when it is one */
    private static String notDomainOperation(OperationType operation) {
        return operation == null || OperationType.isBackupGroupOperation(operation)
                ? "Not a domain HA operation: " + operation : null;
    }

    @Override
    public synchronized String performBackupGroupHaOperation(Long backupGroupId, OperationType operation,
            Long timeoutSec) {
        if (!OperationType.isBackupGroupOperation(operation)) {
            throw new IllegalArgumentException("Not a backup group HA operation: " + operation);
        }
        recordOperation(operation, timeoutSec, "ha_operation_backup_groups", "backup_group_fk",
                Collections.singleton(backupGroupId));
        return String.format("Operation %s started for backup group %s", operation, backupGroupId);
    }

    @Override
    public void domainMgrOperation(String requestId, MgrRequestType type, long domainId, Integer announcementSec,
            Integer maxSwitchoverTimeMins) {
        String error;
        synchronized (this) {
            MgrStateInfo current = mgrStates.get(domainId);
            MgrState state = current == null ? null : current.getState();
            error = null;
            MgrStateInfo next = null;
            switch (type) {
                case SCHEDULE:
                    if (state != null && state != MgrState.CLEARED) {
                        error = "A switchover is already going on for domain " + domainId + ": " + state;
                    } else {
                        long startAt = System.currentTimeMillis()
                                + TimeUnit.SECONDS.toMillis(announcementSec == null ? 0 : announcementSec);
                        next = new MgrStateInfo(MgrState.SW_SCHEDULED, String.valueOf(startAt));
                    }
                    break;
                case CANCEL:
                case FORCE_COMPLETE:
                case COMPLETE_BY_FAILOVER:
                    if (state != MgrState.SW_SCHEDULED) {
                        error = "No scheduled switchover for domain " + domainId;
                    } else {
                        next = new MgrStateInfo(type == MgrRequestType.CANCEL ? MgrState.SW_CANCELLED
                                : type == MgrRequestType.FORCE_COMPLETE ? MgrState.SW_COMPLETED
                                : MgrState.FL_COMPLETED, null);
                    }
                    break;
                default:
                    if (state != MgrState.SW_CANCELLED && state != MgrState.SW_COMPLETED
                            && state != MgrState.FL_COMPLETED) {
                        error = "No finished switchover to clear for domain " + domainId;
                    } else {
                        next = new MgrStateInfo(MgrState.CLEARED, null);
                    }
            }
            if (next != null) {
                mgrStates.put(domainId, next);
                mgrEvents.add(new MgrStateEvent(System.currentTimeMillis(), 0L, 0L, domainId, requestId, MGR_ROLE,
                        next.getState(), next.getData()));
            }
        }
        MgrReplyMsg reply = new MgrReplyMsg(domainId, requestId, error);
        for (String dataCenterName : dataCenterNames()) {
            send(dataCenterName, reply);
        }
    }

    /** Completes a domain HA operation of a domain SAT's database holds; any other fails as an unexpected error. */
    @Override
    public void domainSccOperation(String requestId, String replyDataCenterName, String requestHostName,
            long domainId, OperationType operation) {
        String error = notDomainOperation(operation);
        if (error == null && !DomainHostService.domainExists(domainId)) {
            error = "Domain " + domainId + " not found";
        }
        if (error == null) {
            recordOperation(operation, null, "ha_operation_switched_domains", "domain_fk",
                    Collections.singleton(domainId));
        }
        send(replyDataCenterName, error == null
                ? new GrSccReplyMsg(domainId, requestId, GrSccReplyMsg.Result.COMPLETED, null, null)
                : new GrSccReplyMsg(domainId, requestId, GrSccReplyMsg.Result.UNEXPECTED_ERROR,
                        new IllegalArgumentException(error), null));
    }

    @Override
    public synchronized Collection<MgrStateEvent> getLastOperationEvents(Set<Long> domainIds) {
        Collection<MgrStateEvent> result = new ArrayList<>();
        for (MgrStateEvent event : mgrEvents) {
            if (domainIds.contains(event.getDomainId())) {
                result.add(event);
            }
        }
        return result;
    }

    @Override
    public synchronized Map<Long, MgrStateInfo> getCurrentStateForDomains(Set<Long> domainIds) {
        Map<Long, MgrStateInfo> result = new HashMap<>();
        for (Long domainId : domainIds) {
            MgrStateInfo info = mgrStates.get(domainId);
            if (info != null) {
                result.put(domainId, info);
            }
        }
        return result;
    }

    @Override
    public void deployDomain(Long dataCenterId, Long domainId)
            throws DomainNotFoundException, DomainIsNotConfiguredException {
        checkDomainHasHostIn(dataCenterId, domainId);
        synchronized (this) {
            deployments.put(domainId, dataCenterId);
        }
        DomainHostService.getInstance().setDomainState(domainId, DomainState.RUNNING);
    }

    @Override
    public void undeployDomain(Long dataCenterId, Long domainId)
            throws DomainNotFoundException, DomainIsNotConfiguredException {
        checkDomainHasHostIn(dataCenterId, domainId);
        synchronized (this) {
            deployments.remove(domainId, dataCenterId);
        }
        DomainHostService.getInstance().setDomainState(domainId, DomainState.UNDEPLOYED);
    }

    /**
     * an HA operation row (its type's row made on first use), from this server's data center, and the domain or backup
     * group it switches, for each of the operands
     */
    private static void recordOperation(OperationType operation, Long timeoutSec, String operandTable, String operandColumn,
            Collection<Long> operandIds) {
        if (operandIds.isEmpty()) {
            return;
        }
        List<Object[]> type = HaManagerTables.query("SELECT id FROM ha_operation_type WHERE name = ?", operation.name());
        long typeId = type.isEmpty() ? HaManagerTables.update("INSERT INTO ha_operation_type (name) VALUES (?)",
                operation.name()) : ((Number) type.get(0)[0]).longValue();
        Long sourceDataCenterId;
        try {
            sourceDataCenterId = EJBUtils.getThisDataCenter(false).getId();
        } catch (FinderException e) {
            sourceDataCenterId = null;
        }
        for (long operandId : operandIds) {
            long operationId = HaManagerTables.update("INSERT INTO ha_operation (ha_operation_type_fk, timestamp_value,"
                    + " timeout, source_data_center_fk) VALUES (?, ?, ?, ?)", typeId, System.currentTimeMillis(),
                    timeoutSec, sourceDataCenterId);
            HaManagerTables.update("INSERT INTO " + operandTable + " (ha_operation_fk, " + operandColumn
                    + ") VALUES (?, ?)", operationId, operandId);
        }
    }

    // ---- local migration

    @Override
    public synchronized Map<Long, DomainMigrationRejectCause> startLocalDomainMigration(Set<Long> domainIds,
            Long targetDomainHostId, Long backupDomainHostId, int nasMigrationTimeoutMins, int announcementTimeSec,
            int maxSwitchoverTimeMins) {
        Map<Long, DomainMigrationRejectCause> rejected = new HashMap<>();
        long startTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(announcementTimeSec);
        long forceTime = startTime + TimeUnit.MINUTES.toMillis(maxSwitchoverTimeMins);
        for (Long domainId : domainIds) {
            if (localMigrations.containsKey(domainId)) {
                rejected.put(domainId, DomainMigrationRejectCause.MIGRATION_IN_PROGRESS);
            } else {
                localMigrations.put(domainId, new LocalMigration(targetDomainHostId, startTime, forceTime));
            }
        }
        return rejected;
    }

    @Override
    public synchronized Map<Long, DomainMigrationRejectCause> forceCompleteDomainMigration(Set<Long> domainIds) {
        return endLocalMigrations(domainIds);
    }

    @Override
    public synchronized Map<Long, DomainMigrationRejectCause> cancelDomainMigration(Set<Long> domainIds) {
        return endLocalMigrations(domainIds);
    }

    private Map<Long, DomainMigrationRejectCause> endLocalMigrations(Set<Long> domainIds) {
        Map<Long, DomainMigrationRejectCause> rejected = new HashMap<>();
        for (Long domainId : domainIds) {
            if (localMigrations.remove(domainId) == null) {
                rejected.put(domainId, DomainMigrationRejectCause.NO_MIGRATION_IN_PROGRESS);
            }
        }
        return rejected;
    }

    @Override
    public synchronized DomainMigrationData getDomainMigration(Long domainId) {
        LocalMigration migration = localMigrations.get(domainId);
        return migration == null ? null
                : new DomainMigrationData(null, migration.targetDomainHostId,
                        DomainMigrationMsg.MigrationType.LOCAL_MIGRATION);
    }

    @Override
    public synchronized DomainMigrationMsg getDomainMigrationStatus(Set<Long> domainIds) {
        List<MigrationUnitState> states = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Long domainId : domainIds) {
            LocalMigration migration = localMigrations.get(domainId);
            if (migration != null) {
                states.add(now < migration.startTime
                        ? new ScheduledMigrationState(domainId, null, DomainMigrationMsg.MigrationType.LOCAL_MIGRATION,
                                0, 0, migration.targetDomainHostId, 0, migration.startTime)
                        : new InProgressMigrationState(domainId, null, DomainMigrationMsg.MigrationType.LOCAL_MIGRATION,
                                0, 0, migration.targetDomainHostId, 0, migration.forceTime, null, null));
            }
            addBatchUnitStates(states, domainId, MigrationBatchType.LM, MigrationBatchType.MGR);
            if (states.stream().noneMatch(s -> s.getUnitId() == domainId)) {
                states.add(new IdleMigrationState(domainId, null));
            }
        }
        return new DomainMigrationMsg(states);
    }

    @Override
    public void requestDomainMigrationStatus(Set<Long> domainIds) {
        send(DCComProvider.DATACENTER_ALL, getDomainMigrationStatus(domainIds));
    }

    @Override
    public synchronized MmGroupMigrationMsg getMmMigrationStatus(Set<Long> maintenanceGroupIds) {
        List<MigrationUnitState> states = new ArrayList<>();
        for (Long groupId : maintenanceGroupIds) {
            addBatchUnitStates(states, groupId, MigrationBatchType.MM);
            if (states.stream().noneMatch(s -> s.getUnitId() == groupId)) {
                states.add(new IdleMigrationState(groupId, null));
            }
        }
        return new MmGroupMigrationMsg(states);
    }

    @Override
    public void requestMmMigrationStatus(Set<Long> maintenanceGroupIds) {
        send(DCComProvider.DATACENTER_ALL, getMmMigrationStatus(maintenanceGroupIds));
    }

    /**
     * A unit's state in each batch, from the state stored for it: in progress (forced when it has a force time) or
     * failed as stored; committed, completed or skipped units have nothing running (idle in that batch).
     */
    private void addBatchUnitStates(List<MigrationUnitState> states, long unitId, MigrationBatchType... types) {
        for (MigrationBatchType type : types) {
            String[] t = HaManagerTables.unitTable(type);
            for (Object[] row : HaManagerTables.query("SELECT u.migration_batch_fk, u." + t[1] + ", u.forced_at,"
                    + " u.failed_reason FROM " + t[0] + " u JOIN migration_batch b ON b.id = u.migration_batch_fk"
                    + " WHERE u." + t[2] + " = ? AND b.migration_type = ? ORDER BY u.id", unitId, type.getType())) {
                long batchId = ((Number) row[0]).longValue();
                Integer state = row[1] == null ? null : ((Number) row[1]).intValue();
                MigrationBatchUnitState unitState = MigrationBatchUnitState.getByState(state).orElse(null);
                DomainMigrationMsg.MigrationType migrationType = migrationType(type);
                if (unitState == null) {
                    states.add(new UnknownMigrationState(unitId, batchId, "Batch unit state " + state));
                } else if (unitState == MigrationBatchUnitState.INPROGRESS) {
                    states.add(row[2] != null ? new ForcedMigrationState(unitId, batchId, migrationType, 0, 0, 0, 0)
                            : new MigrationInitialization(unitId, batchId, migrationType));
                } else if (unitState == MigrationBatchUnitState.FAILED) {
                    boolean timeout = row[3] != null && ((Number) row[3]).intValue()
                            == MigrationBatchDomainFailedReason.MIGRATION_TIMEOUT.getReason();
                    states.add(new MigrationFailure(unitId, batchId, migrationType,
                            timeout ? DomainMigrationMsg.MigrationFailReason.TIMEOUT : null));
                } else {
                    states.add(new IdleMigrationState(unitId, batchId));
                }
            }
        }
    }

    private static DomainMigrationMsg.MigrationType migrationType(MigrationBatchType type) {
        return type == MigrationBatchType.LM ? DomainMigrationMsg.MigrationType.LOCAL_MIGRATION
                : type == MigrationBatchType.MGR ? DomainMigrationMsg.MigrationType.MGR_MIGRATION
                : DomainMigrationMsg.MigrationType.MM_MIGRATION;
    }

    /**
     * Each domain answers for the host asked for when that host serves it (its domain host in either data center):
     * its calls and agents are those of a domain host, which this in-process platform does not run, so none.
     */
    @Override
    public void requestDomainResourceInfo(Set<Pair<String, Long>> hostNameDomainIds) {
        List<DomainResourceInfo> infos = new ArrayList<>();
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            DomainLocalHome domains = JndiUtils.home(DomainLocalHome.class);
            for (Pair<String, Long> hostNameDomainId : hostNameDomainIds) {
                DomainLocal domain;
                try {
                    domain = domains.findByPrimaryKey(hostNameDomainId.getSecond());
                } catch (ObjectNotFoundException e) {
                    continue;
                }
                for (DomainHostLocal domainHost : new DomainHostLocal[] {
                        domain.getDomainHost(), domain.getBackupDCDomainHost() }) {
                    if (domainHost != null && domainHost.getHost().getName().equals(hostNameDomainId.getFirst())) {
                        infos.add(new DomainResourceInfo(domain.getId(), domainHost.getHost().getId(), 0, 0));
                        break;
                    }
                }
            }
        } catch (FinderException e) {
            throw new IllegalStateException(e);
        }
        if (!infos.isEmpty()) {
            send(DCComProvider.DATACENTER_ALL, new DomainResourceMsg(infos));
        }
    }

    // ---- migration batches (rows of the tables SAT reads: HaManagerTables)

    @Override
    public MigrationBatchOperationResult createLmBatch(LmBatch batch, OperationOrigin origin)
            throws CreateLmBatchException {
        try {
            return createBatch(MigrationBatchType.LM, batch.getName(), batch.getPriority(), null,
                    units(batch.getDomains(), HaManagerService::lmUnit));
        } catch (BatchException e) {
            throw new CreateLmBatchException(e);
        }
    }

    @Override
    public MigrationBatchOperationResult createMgrBatch(MgrBatch batch, OperationOrigin origin)
            throws CreateMgrBatchException {
        try {
            return createBatch(MigrationBatchType.MGR, batch.getName(), batch.getPriority(),
                    batch.getTargetDataCenterId(), units(batch.getDomains(), HaManagerService::mgrUnit));
        } catch (BatchException e) {
            throw new CreateMgrBatchException(e);
        }
    }

    @Override
    public MigrationBatchOperationResult createMmBatch(MmBatch batch, OperationOrigin origin)
            throws CreateMmBatchException {
        try {
            return createBatch(MigrationBatchType.MM, batch.getName(), batch.getPriority(), null,
                    units(batch.getGroups(), HaManagerService::mmUnit));
        } catch (BatchException e) {
            throw new CreateMmBatchException(e);
        }
    }

    @Override
    public MigrationBatchOperationResult addDomainsToLmBatch(long batchId, List<LmDomainMigration> domains)
            throws AddDomainsToLmBatchException {
        try {
            return addUnits(batchId, MigrationBatchType.LM, units(domains, HaManagerService::lmUnit));
        } catch (BatchException e) {
            throw new AddDomainsToLmBatchException(e);
        }
    }

    @Override
    public MigrationBatchOperationResult addDomainsToMgrBatch(long batchId, List<MgrDomainMigration> domains)
            throws AddDomainsToMgrBatchException {
        try {
            return addUnits(batchId, MigrationBatchType.MGR, units(domains, HaManagerService::mgrUnit));
        } catch (BatchException e) {
            throw new AddDomainsToMgrBatchException(e);
        }
    }

    @Override
    public MigrationBatchOperationResult addGroupsToMmBatch(long batchId, List<MmGroupMigration> groups)
            throws AddGroupsToMmBatchException {
        try {
            return addUnits(batchId, MigrationBatchType.MM, units(groups, HaManagerService::mmUnit));
        } catch (BatchException e) {
            throw new AddGroupsToMmBatchException(e);
        }
    }

    @Override
    public synchronized void updateMigrationBatch(MigrationBatch batch, OperationOrigin origin)
            throws UpdateBatchException {
        try {
            long batchId = find(batch.getId());
            checkNameFree(batch.getName(), batchId);
            HaManagerTables.update("UPDATE migration_batch SET name = ?, priority = ?,"
                    + " entity_version = entity_version + 1 WHERE id = ?", batch.getName(),
                    batch.getPriority() == null ? null : batch.getPriority().getPriority(), batchId);
        } catch (BatchException e) {
            throw new UpdateBatchException(e);
        }
    }

    @Override
    public synchronized MigrationBatchOperationResult deleteBatch(long batchId, OperationOrigin origin)
            throws DeleteBatchException {
        try {
            MigrationBatchType type = typeOf(find(batchId));
            String[] t = HaManagerTables.unitTable(type);
            if (!HaManagerTables.query("SELECT id FROM " + t[0] + " WHERE migration_batch_fk = ? AND " + t[1]
                    + " = ?", batchId, MigrationBatchUnitState.INPROGRESS.getState()).isEmpty()) {
                throw new CanNotDeleteBatchWithMigratingDomainsException(batchId);
            }
            if (type == MigrationBatchType.MM) { // the units' last active batch goes with the batch
                forgetLastActiveUnits("migration_batch_fk = ?", batchId);
            } else {
                HaManagerTables.update("UPDATE domain SET last_active_migration_batch_fk = NULL"
                        + " WHERE last_active_migration_batch_fk = ?", batchId);
            }
            HaManagerTables.update("DELETE FROM " + t[0] + " WHERE migration_batch_fk = ?", batchId);
            HaManagerTables.update("DELETE FROM migration_batch WHERE id = ?", batchId);
            return new MigrationBatchOperationResult(batchId, new ArrayList<>(), 0, true);
        } catch (BatchException e) {
            throw new DeleteBatchException(e);
        }
    }

    @Override
    public void pauseBatch(long batchId, boolean pause, OperationOrigin origin) throws PauseBatchException {
        try {
            synchronized (this) {
                HaManagerTables.update("UPDATE migration_batch SET paused = ?,"
                        + " entity_version = entity_version + 1 WHERE id = ?", pause, find(batchId));
            }
        } catch (BatchException e) {
            throw new PauseBatchException(e);
        }
        send(DCComProvider.DATACENTER_ALL, new PauseBatchMsg(batchId, pause));
    }

    @Override
    public MigrationBatchOperationResult cancelMigrations(MigrationBatchType type, long batchId, Set<Long> unitIds)
            throws CancelMigrationsException {
        try {
            return changeUnits(type, batchId, unitIds, MigrationBatchUnitState.SKIPPED);
        } catch (BatchException e) {
            throw new CancelMigrationsException(e);
        }
    }

    @Override
    public MigrationBatchOperationResult removeMigrations(MigrationBatchType type, long batchId, Set<Long> unitIds)
            throws RemoveMigrationsException {
        try {
            return changeUnits(type, batchId, unitIds, null);
        } catch (BatchException e) {
            throw new RemoveMigrationsException(e);
        }
    }

    @Override
    public MigrationBatchOperationResult forceCompleteMigrations(MigrationBatchType type, long batchId,
            Set<Long> unitIds) throws ForceCompleteException {
        try {
            return changeUnits(type, batchId, unitIds, MigrationBatchUnitState.COMPLETED);
        } catch (BatchException e) {
            throw new ForceCompleteException(e);
        }
    }

    @Override
    public synchronized NotifyCoordinatorProviderChangedResult onCoordinatorProviderChanged(Long oldProviderId,
            Long newProviderId) throws ChangedCoordinatorProviderException {
        if (coordinatorProviderId != null && oldProviderId != null && !coordinatorProviderId.equals(oldProviderId)) {
            throw new ChangedCoordinatorProviderException(String.format(
                    "The coordinating provider is %s, not %s", coordinatorProviderId, oldProviderId));
        }
        coordinatorProviderId = newProviderId;
        return new NotifyCoordinatorProviderChangedResult(null,
                newProviderId == null ? "No new coordinating provider" : null);
    }

    private synchronized MigrationBatchOperationResult createBatch(MigrationBatchType type, String name,
            MigrationBatchPriority priority, Long targetDataCenterId, List<Map<String, Object>> units)
            throws BatchException {
        checkNameFree(name, null);
        if (targetDataCenterId != null && !dataCenterExists(targetDataCenterId)) {
            throw new CanNotFindDataCenterException(targetDataCenterId);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", name);
        row.put("migration_type", type.getType());
        row.put("priority", priority == null ? null : priority.getPriority());
        row.put("status", MigrationBatchStatus.NEW.getStatus());
        row.put("paused", false);
        row.put("created_at", System.currentTimeMillis());
        row.put("mgr_target_data_center_fk", targetDataCenterId);
        return add(HaManagerTables.insert("migration_batch", row), type, units);
    }

    /** A batch takes units while it is new (not started). */
    private synchronized MigrationBatchOperationResult addUnits(long batchId, MigrationBatchType type,
            List<Map<String, Object>> units) throws BatchException {
        find(batchId, type);
        Object status = HaManagerTables.query("SELECT status FROM migration_batch WHERE id = ?", batchId).get(0)[0];
        if (status != null && ((Number) status).intValue() != MigrationBatchStatus.NEW.getStatus()) {
            throw new BatchExpiredToAddException(batchId);
        }
        return add(batchId, type, units);
    }

    private MigrationBatchOperationResult add(long batchId, MigrationBatchType type, List<Map<String, Object>> units) {
        String[] t = HaManagerTables.unitTable(type);
        Map<Long, Integer> states = unitStates(batchId, type);
        Collection<Failure> failures = new ArrayList<>();
        for (Map<String, Object> unit : units) {
            Long unitId = (Long) unit.get("unit");
            if (states.containsKey(unitId)) {
                failures.add(new Failure(unitId, "Already in migration batch " + batchId));
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("migration_batch_fk", batchId);
            row.put(t[2], unitId);
            row.put(t[1], MigrationBatchUnitState.COMMITTED.getState());
            row.put("committed_at", System.currentTimeMillis());
            unit.remove("unit");
            row.putAll(unit);
            long rowId = HaManagerTables.insert(t[0], row);
            if (type == MigrationBatchType.MM) {
                HaManagerTables.update("UPDATE maintenance_group SET"
                        + " last_active_migration_batch_maintenance_group_fk = ? WHERE id = ?", rowId, unitId);
            } else {
                HaManagerTables.update("UPDATE domain SET last_active_migration_batch_fk = ? WHERE id = ?",
                        batchId, unitId);
            }
            states.put(unitId, MigrationBatchUnitState.COMMITTED.getState());
        }
        return new MigrationBatchOperationResult(batchId, failures, 0, true);
    }

    /** Moves the units to the given state, or out of the batch when the state is null. */
    private synchronized MigrationBatchOperationResult changeUnits(MigrationBatchType type, long batchId,
            Set<Long> unitIds, MigrationBatchUnitState state) throws BatchException {
        find(batchId, type);
        String[] t = HaManagerTables.unitTable(type);
        Map<Long, Integer> states = unitStates(batchId, type);
        Collection<Failure> failures = new ArrayList<>();
        List<MigrationUnitState> transitions = new ArrayList<>();
        int skipped = 0;
        for (Long unitId : unitIds) {
            Integer current = states.get(unitId);
            if (current == null) {
                failures.add(new Failure(unitId, "Not in migration batch " + batchId));
            } else if (state == null) {
                if (type == MigrationBatchType.MM) { // the group's last active batch goes with its unit
                    forgetLastActiveUnits("migration_batch_fk = ? AND " + t[2] + " = ?", batchId, unitId);
                }
                HaManagerTables.update("DELETE FROM " + t[0] + " WHERE migration_batch_fk = ? AND " + t[2]
                        + " = ?", batchId, unitId);
            } else if (current == MigrationBatchUnitState.COMPLETED.getState()
                    || current == MigrationBatchUnitState.SKIPPED.getState()) {
                skipped++;
            } else {
                boolean canceled = state == MigrationBatchUnitState.SKIPPED;
                HaManagerTables.update("UPDATE " + t[0] + " SET " + t[1] + " = ?, forced_at = ?, skipped_reason = ?,"
                        + " skipped_reason_message = ? WHERE migration_batch_fk = ? AND " + t[2] + " = ?",
                        state.getState(), canceled ? null : System.currentTimeMillis(),
                        canceled ? MigrationBatchDomainSkippedReason.CANCELED.getReason() : null,
                        canceled ? MigrationBatchDomainSkippedReason.CANCELED.getDescription() : null,
                        batchId, unitId);
                transitions.add(new MigrationBatchUnitStateTransition(unitId, batchId,
                        MigrationBatchUnitState.getByState(current).orElse(null), state));
            }
        }
        if (!transitions.isEmpty()) { // the units' new states are reported as the HA manager reports them
            send(DCComProvider.DATACENTER_ALL, type == MigrationBatchType.MM ? new MmGroupMigrationMsg(transitions)
                    : new DomainMigrationMsg(transitions));
        }
        return new MigrationBatchOperationResult(batchId, failures, skipped, true);
    }

    /** maintenance groups no longer point at the batch units (about to be removed) that the condition selects */
    private static void forgetLastActiveUnits(String unitCondition, Object... args) {
        HaManagerTables.update("UPDATE maintenance_group SET last_active_migration_batch_maintenance_group_fk = NULL"
                + " WHERE last_active_migration_batch_maintenance_group_fk IN (SELECT id FROM "
                + HaManagerTables.unitTable(MigrationBatchType.MM)[0] + " WHERE " + unitCondition + ")", args);
    }

    /** the states of the units of a batch, by unit id */
    private static Map<Long, Integer> unitStates(long batchId, MigrationBatchType type) {
        String[] t = HaManagerTables.unitTable(type);
        Map<Long, Integer> states = new LinkedHashMap<>();
        for (Object[] row : HaManagerTables.query("SELECT " + t[2] + ", " + t[1] + " FROM " + t[0]
                + " WHERE migration_batch_fk = ?", batchId)) {
            states.put(((Number) row[0]).longValue(), row[1] == null ? null : ((Number) row[1]).intValue());
        }
        return states;
    }

    private static long find(Long batchId) throws MigrationBatchNotFoundException {
        if (batchId == null || HaManagerTables.query("SELECT id FROM migration_batch WHERE id = ?", batchId)
                .isEmpty()) {
            throw new MigrationBatchNotFoundException(batchId == null ? 0 : batchId);
        }
        return batchId;
    }

    private static MigrationBatchType typeOf(long batchId) {
        Object[] row = HaManagerTables.query("SELECT migration_type FROM migration_batch WHERE id = ?", batchId)
                .get(0);
        return MigrationBatchType.getByType(row[0] == null ? null : ((Number) row[0]).intValue()).orElse(null);
    }

    private static long find(long batchId, MigrationBatchType type) throws BatchException {
        if (typeOf(find(batchId)) != type) {
            throw new IncorrectBatchTypeException(batchId, type);
        }
        return batchId;
    }

    private static void checkNameFree(String name, Long exceptBatchId) throws BatchNameAlreadyUsedException {
        for (Object[] row : HaManagerTables.query("SELECT id FROM migration_batch WHERE LOWER(name) = LOWER(?)",
                name)) {
            if (!Long.valueOf(((Number) row[0]).longValue()).equals(exceptBatchId)) {
                throw new BatchNameAlreadyUsedException(name);
            }
        }
    }

    private static <T> List<Map<String, Object>> units(Collection<T> units, Function<T, Map<String, Object>> row) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (T unit : units) {
            rows.add(row.apply(unit));
        }
        return rows;
    }

    /** a domain to migrate locally: its targets in the primary (taken as the active) and the backup data center */
    private static Map<String, Object> lmUnit(LmDomainMigration domain) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("unit", domain.getDomainId());
        row.put("source_host_fk", domain.getSourcePdcHostId());
        row.put("target_host_fk", domain.getTargetPdcHostId());
        row.put("target_host_in_inactive_dc_fk", domain.getTargetBdcHostId());
        row.put("target_freedom_farm_fk", domain.getTargetPdcFarmId());
        row.put("pdc_target_freedom_farm_fk", domain.getTargetPdcFarmId());
        row.put("bdc_target_freedom_farm_fk", domain.getTargetBdcFarmId());
        row.put("announcement_time", domain.getAnnouncementTimeSec());
        row.put("max_switchover_time", domain.getMaxSwitchoverTimeSec());
        return row;
    }

    /** a domain to move to the batch's data center: gracefully in the switchover time, or by failover */
    private static Map<String, Object> mgrUnit(MgrDomainMigration domain) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("unit", domain.getDomainId());
        row.put("announcement_time", domain.getAnnouncementTimeSec());
        row.put("max_switchover_time", domain.isFailover() ? domain.getFailoverTimeoutSec()
                : domain.getMaxSwitchoverTimeSec());
        return row;
    }

    /** a maintenance group to take into maintenance: its warning time, soft shutdown time, board and farm */
    private static Map<String, Object> mmUnit(MmGroupMigration group) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("unit", group.getMaintenanceGroupId());
        row.put("announcement_time", group.getWarningDuration());
        row.put("max_switchover_time", group.getSoftShutdownTimeout());
        row.put("board_cfg_fk", group.getBoardId());
        row.put("target_freedom_farm_fk", group.getMaintenanceFarmId());
        return row;
    }

    // ---- platform data and messaging

    private static void send(String dataCenterName, Serializable message) {
        DCComProvider.getInstance().publish(dataCenterName, message);
    }

    /** The names of the data centers, which all answer an MGR request. */
    private static Collection<String> dataCenterNames() {
        Collection<String> names = new ArrayList<>();
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            for (DataCenterLocal dataCenter : JndiUtils.home(DataCenterLocalHome.class).findAll()) {
                names.add(dataCenter.getName());
            }
        } catch (FinderException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    private static boolean dataCenterExists(long dataCenterId) {
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            JndiUtils.home(DataCenterLocalHome.class).findByPrimaryKey(dataCenterId);
            return true;
        } catch (ObjectNotFoundException e) {
            return false;
        } catch (FinderException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void checkDomainHasHostIn(Long dataCenterId, Long domainId)
            throws DomainNotFoundException, DomainIsNotConfiguredException {
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            DomainLocal domain = JndiUtils.home(DomainLocalHome.class).findByPrimaryKey(domainId);
            for (DomainHostLocal domainHost : new DomainHostLocal[] {
                    domain.getDomainHost(), domain.getBackupDCDomainHost() }) {
                if (domainHost != null
                        && dataCenterId.equals(domainHost.getHost().getProvider().getDataCenter().getId())) {
                    return;
                }
            }
            throw new DomainIsNotConfiguredException(domainId);
        } catch (ObjectNotFoundException e) {
            throw new DomainNotFoundException(domainId);
        } catch (FinderException e) {
            throw new IllegalStateException(e);
        }
    }
}
