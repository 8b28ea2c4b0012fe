/*
 * Starts local migration of the selected domains to a target core host, optionally with a backup
 * core host in another service center. Callers set targetHostId, backupHostId and the timing
 * fields through the Lombok setters, then call performAction. performAction loads and checks both
 * hosts inside a joinable transaction and turns them into domain host ids. Only after that
 * transaction closes does it call the HA manager service, and each domain's outcome is recorded in
 * MigrateDomains. Server lookup, transaction creation and the HA service come from injectable
 * fields so tests can substitute them.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.DomainMigrationRejectCause;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.log4j.Level;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

/**
 * Action for start local migration.
 */
@Getter
@Setter
@ToString
public class LocalMigrationStartDomainActionHandler implements ActionHandler {

    private static final Logger LOG = new Logger(LocalMigrationStartDomainActionHandler.class);

    /**
     * Property root
     */
    static final String PROPERTY_ROOT = "com.syratec.sat.domain.LocalMigrationStartDomainActionHandler";

    /**
     * Property name - maximum switchover time (in minutes)
     */
    static final String TXT_MAX_SWITCHOVER_TIME_MIN = "maxSwitchoverTimeMins";

    private static final String MSG_NOT_CORE_HOST = "Host \"%s\" (id=%s) is not a Core Host";
    private static final String MSG_SAME_SERVICE_CENTER = "Primary Host and Backup Host are in the same Service Center";

    private HaManagerServiceFactory haManagerServiceFactory = HAManager::getHaManagerService;
    /**
     * Looks up host entities by id; tests replace it through setServerEntity.
     */
    private IEntity<HostLocalHome, HostLocal, Long> serverEntity = Entity.SERVER;

    @Getter
    private final MigrateDomains migrateDomains;

    /**
     * Must be set before performAction; the annotation checks it as non-null.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private Long targetHostId;

    /**
     * May be null. When no backup host is found, the core-role and service-center checks are
     * skipped and the migration starts with a null backup domain host id.
     */
    private Long backupHostId;

    /**
     * This and announcementTimeSec are passed unchanged to startLocalDomainMigration and stay 0
     * unless set.
     */
    private int nasMigrationTimeoutMins;

    private int announcementTimeSec;

    /**
     * Maximum switchover time (in minutes)
     */
    @Range(min = 3, message = "{0} {validator.range}")
    private int maxSwitchoverTimeMins;

    private SeamComponentFactory componentFactory = SeamUtils::getComponent;


    public LocalMigrationStartDomainActionHandler(List<DomainSearchItem> domains) {
        this(domains, new VccConfig(PROPERTY_ROOT));
    }

    @VisibleForTesting
    LocalMigrationStartDomainActionHandler(List<DomainSearchItem> domains, VccConfig vccConfig) {
        migrateDomains = new MigrateDomains(domains);
        // The config default of 3 equals the @Range minimum, so an unset property starts in range;
        // a configured value below 3 falls outside it.
        maxSwitchoverTimeMins = vccConfig.getIntProperty(TXT_MAX_SWITCHOVER_TIME_MIN, 3);
    }

    /**
     * @param haManagerServiceFactory factory used for creating HA manager service
     */
    @VisibleForTesting
    void setHaManagerServiceFactory(HaManagerServiceFactory haManagerServiceFactory) {
        this.haManagerServiceFactory = haManagerServiceFactory;
    }

    /**
     * @param serverEntity allow to inject mock object
     */
    @VisibleForTesting
    void setServerEntity(IEntity<HostLocalHome, HostLocal, Long> serverEntity) {
        this.serverEntity = serverEntity;
    }

    /**
     * @param componentFactory allow to inject mock object
     */
    @VisibleForTesting
    void setComponentFactory(SeamComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    @Override
    public String getUiPanelId() {
        return "mpMigrateDomain";
    }

    @Override
    public DomainStateListener getDomainStateListener() {
        return BaseDomainStateListener.INSTANCE;
    }

    @Override
    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction: " + this);

        // Declared outside the try so the ids outlive the transaction and can be passed to the HA
        // call.
        Long targetDomainHostId;
        Long backupDomainHostId;

        // open transaction to load data
        try (Transaction ignore = componentFactory.create(TransactionManager.class).beginJoinableTransaction()) {

            HostLocal targetHost = serverEntity.find(targetHostId);
            // Only core hosts are accepted. A host whose roles lack CORE aborts with a
            // KnownException naming the host and its id, before any service call.
            if (!targetHost.getRoleEnums().contains(HostRole.CORE)) {
                throw KnownException.createFmt(MSG_NOT_CORE_HOST, targetHost.getName(), targetHost.getId());
            }

            targetDomainHostId = targetHost.getDomainHost().getId();

            HostLocal backupHost = serverEntity.find(backupHostId);
            if (backupHost != null && !backupHost.getRoleEnums().contains(HostRole.CORE)) {
                throw KnownException.createFmt(MSG_NOT_CORE_HOST, backupHost.getName(), backupHost.getId());
            }

            // Compares the data center ids of the two hosts' providers; equal ids mean primary and
            // backup share a service center, which is rejected.
            if (backupHost != null && targetHost.getProvider().getDataCenter().getId().equals(backupHost.getProvider().getDataCenter().getId())) {
                throw new KnownException(MSG_SAME_SERVICE_CENTER);
            }

            backupDomainHostId = backupHost == null ? null : backupHost.getDomainHost().getId();
        }

        // Runs after the transaction has closed; the returned map holds the rejected domain ids
        // with their causes.
        Map<Long, DomainMigrationRejectCause> result = haManagerServiceFactory.getHaManagerService()
                .startLocalDomainMigration(migrateDomains.getIds(), targetDomainHostId, backupDomainHostId,
                        nasMigrationTimeoutMins, announcementTimeSec, maxSwitchoverTimeMins);

        migrateDomains.processMigrationResult(result);
    }
}
