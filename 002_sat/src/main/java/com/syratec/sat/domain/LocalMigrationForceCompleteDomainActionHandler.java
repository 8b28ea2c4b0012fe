/*
 * Forces completion of local migration for the domains chosen at construction. performAction
 * passes the ids held by MigrateDomains to the HA manager service's forceCompleteDomainMigration.
 * It then feeds the returned map of rejected ids back into MigrateDomains, which marks each domain
 * as succeeded or failed. Apart from the service call and the panel id, it matches the cancel
 * handler, including the test hook for the service factory.
 */
package com.syratec.sat.domain;

import com.syratec.ha.migration.DomainMigrationRejectCause;
import com.syratec.inf.interfaces.KnownException;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.Map;

/**
 * Class represents action handler for local migrating force complete.
 */
public class LocalMigrationForceCompleteDomainActionHandler implements ActionHandler {

    private final MigrateDomains migrateDomains;

    private HaManagerServiceFactory haManagerServiceFactory = HAManager::getHaManagerService;


    public LocalMigrationForceCompleteDomainActionHandler(List<DomainSearchItem> domains) {
        migrateDomains = new MigrateDomains(domains);
    }

    /**
     * @param haManagerServiceFactory factory used for creating HA manager service
     */
    @VisibleForTesting
    void setHaManagerServiceFactory(HaManagerServiceFactory haManagerServiceFactory) {
        this.haManagerServiceFactory = haManagerServiceFactory;
    }

    @Override
    public String getUiPanelId() {
        return "mpForceCompleteLocalMigration";
    }

    /**
     * @return domains being migrated
     */
    public MigrateDomains getMigrateDomains() {
        return migrateDomains;
    }

    @Override
    public void performAction() throws KnownException {
        // Any domain missing from the returned map is marked successful, so an empty map means
        // every domain was accepted.
        Map<Long, DomainMigrationRejectCause> result = haManagerServiceFactory.getHaManagerService()
                .forceCompleteDomainMigration(migrateDomains.getIds());
        migrateDomains.processMigrationResult(result);
    }

    @Override
    public DomainStateListener getDomainStateListener() {
        return BaseDomainStateListener.INSTANCE;
    }
}
