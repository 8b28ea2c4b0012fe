// Stand-in for the platform's HA manager service (five9.ha:service=HaManager): the MBean interface SAT calls.
package com.syratec.ha;

import com.syratec.ha.batchprocessing.api.AddDomainsToLmBatchException;
import com.syratec.ha.batchprocessing.api.AddDomainsToMgrBatchException;
import com.syratec.ha.batchprocessing.api.AddGroupsToMmBatchException;
import com.syratec.ha.batchprocessing.api.CancelMigrationsException;
import com.syratec.ha.batchprocessing.api.ChangedCoordinatorProviderException;
import com.syratec.ha.batchprocessing.api.CreateLmBatchException;
import com.syratec.ha.batchprocessing.api.CreateMgrBatchException;
import com.syratec.ha.batchprocessing.api.CreateMmBatchException;
import com.syratec.ha.batchprocessing.api.DeleteBatchException;
import com.syratec.ha.batchprocessing.api.ForceCompleteException;
import com.syratec.ha.batchprocessing.api.LmBatch;
import com.syratec.ha.batchprocessing.api.LmDomainMigration;
import com.syratec.ha.batchprocessing.api.MgrBatch;
import com.syratec.ha.batchprocessing.api.MgrDomainMigration;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.batchprocessing.api.MmBatch;
import com.syratec.ha.batchprocessing.api.MmGroupMigration;
import com.syratec.ha.batchprocessing.api.MmGroupMigrationMsg;
import com.syratec.ha.batchprocessing.api.NotifyCoordinatorProviderChangedResult;
import com.syratec.ha.batchprocessing.api.OperationOrigin;
import com.syratec.ha.batchprocessing.api.PauseBatchException;
import com.syratec.ha.batchprocessing.api.RemoveMigrationsException;
import com.syratec.ha.batchprocessing.api.UpdateBatchException;
import com.syratec.ha.domain.DomainIsNotConfiguredException;
import com.syratec.ha.domain.DomainNotFoundException;
import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.DomainMigrationRejectCause;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.util.Pair;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface HaManagerServiceMBean {

    // domain HA operations
    String performDomainHaOperation(Long domainId, OperationType operation, Long timeoutSec);

    Map<Long, String> performDomainHaOperation(Set<Long> domainIds, OperationType operation, Long timeoutSec);

    String performBackupGroupHaOperation(Long backupGroupId, OperationType operation, Long timeoutSec);

    void domainMgrOperation(String requestId, MgrRequestType type, long domainId, Integer announcementSec,
            Integer maxSwitchoverTimeMins);

    void domainSccOperation(String requestId, String replyDataCenterName, String requestHostName, long domainId,
            OperationType operation);

    Collection<MgrStateEvent> getLastOperationEvents(Set<Long> domainIds);

    Map<Long, MgrStateInfo> getCurrentStateForDomains(Set<Long> domainIds);

    void deployDomain(Long dataCenterId, Long domainId) throws DomainNotFoundException, DomainIsNotConfiguredException;

    void undeployDomain(Long dataCenterId, Long domainId) throws DomainNotFoundException, DomainIsNotConfiguredException;

    // local migration
    Map<Long, DomainMigrationRejectCause> startLocalDomainMigration(Set<Long> domainIds, Long targetDomainHostId,
            Long backupDomainHostId, int nasMigrationTimeoutMins, int announcementTimeSec, int maxSwitchoverTimeMins);

    Map<Long, DomainMigrationRejectCause> forceCompleteDomainMigration(Set<Long> domainIds);

    Map<Long, DomainMigrationRejectCause> cancelDomainMigration(Set<Long> domainIds);

    DomainMigrationData getDomainMigration(Long domainId);

    DomainMigrationMsg getDomainMigrationStatus(Set<Long> domainIds);

    void requestDomainMigrationStatus(Set<Long> domainIds);

    MmGroupMigrationMsg getMmMigrationStatus(Set<Long> maintenanceGroupIds);

    void requestMmMigrationStatus(Set<Long> maintenanceGroupIds);

    void requestDomainResourceInfo(Set<Pair<String, Long>> hostNameDomainIds);

    // migration batches
    MigrationBatchOperationResult createLmBatch(LmBatch batch, OperationOrigin origin) throws CreateLmBatchException;

    MigrationBatchOperationResult createMgrBatch(MgrBatch batch, OperationOrigin origin) throws CreateMgrBatchException;

    MigrationBatchOperationResult createMmBatch(MmBatch batch, OperationOrigin origin) throws CreateMmBatchException;

    MigrationBatchOperationResult addDomainsToLmBatch(long batchId, List<LmDomainMigration> domains)
            throws AddDomainsToLmBatchException;

    MigrationBatchOperationResult addDomainsToMgrBatch(long batchId, List<MgrDomainMigration> domains)
            throws AddDomainsToMgrBatchException;

    MigrationBatchOperationResult addGroupsToMmBatch(long batchId, List<MmGroupMigration> groups)
            throws AddGroupsToMmBatchException;

    void updateMigrationBatch(MigrationBatch batch, OperationOrigin origin) throws UpdateBatchException;

    MigrationBatchOperationResult deleteBatch(long batchId, OperationOrigin origin) throws DeleteBatchException;

    void pauseBatch(long batchId, boolean pause, OperationOrigin origin) throws PauseBatchException;

    MigrationBatchOperationResult cancelMigrations(MigrationBatchType type, long batchId, Set<Long> unitIds)
            throws CancelMigrationsException;

    MigrationBatchOperationResult removeMigrations(MigrationBatchType type, long batchId, Set<Long> unitIds)
            throws RemoveMigrationsException;

    MigrationBatchOperationResult forceCompleteMigrations(MigrationBatchType type, long batchId, Set<Long> unitIds)
            throws ForceCompleteException;

    NotifyCoordinatorProviderChangedResult onCoordinatorProviderChanged(Long oldProviderId, Long newProviderId)
            throws ChangedCoordinatorProviderException;
}
