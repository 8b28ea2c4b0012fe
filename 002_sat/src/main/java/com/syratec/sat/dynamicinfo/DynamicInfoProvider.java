/*
 * Seam component (stateless, auto-created, named dynamicInfoProvider) that hands out the providers
 * of dynamic information. Each getter looks its component up through SeamUtils.getComponent on
 * every call and caches nothing, so callers such as the dynamic-info subscribers receive whatever
 * instance the Seam context resolves at that moment.
 */
package com.syratec.sat.dynamicinfo;

import com.syratec.sat.domain.DomainManager;
import com.syratec.sat.domain.migration.AgentStatsProvider;
import com.syratec.sat.domain.migration.DomainMigrationStatusProvider;
import com.syratec.sat.domain.migration.MaintenanceGroupMigrationStatusProvider;
import com.syratec.sat.domainswitchover.DomainSwitchoverInfoProvider;
import com.syratec.sat.migrationbatch.MigrationBatchPauseStateProvider;
import com.syratec.sat.seam.SeamUtils;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The providers of dynamic information (deployment states, migration statuses, agent statistics, switchover
 * information, pause states), in one place for the items that show it.
 */
@Name("dynamicInfoProvider")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class DynamicInfoProvider {

    /**
     * No field holds the result, so repeated calls repeat the lookup; a caller that needs the same
     * instance throughout must keep it itself.
     */
    public DomainManager getDomainManager() {
        return SeamUtils.getComponent(DomainManager.class);
    }

    public AgentStatsProvider getAgentStatsProvider() {
        return SeamUtils.getComponent(AgentStatsProvider.class);
    }

    public DomainMigrationStatusProvider getDomainMigrationStatusProvider() {
        return SeamUtils.getComponent(DomainMigrationStatusProvider.class);
    }

    public MaintenanceGroupMigrationStatusProvider getMaintenanceGroupMigrationStatusProvider() {
        return SeamUtils.getComponent(MaintenanceGroupMigrationStatusProvider.class);
    }

    public MigrationBatchPauseStateProvider getMigrationBatchPauseStateProvider() {
        return SeamUtils.getComponent(MigrationBatchPauseStateProvider.class);
    }

    public DomainSwitchoverInfoProvider getDomainSwitchoverInfoProvider() {
        return SeamUtils.getComponent(DomainSwitchoverInfoProvider.class);
    }
}
