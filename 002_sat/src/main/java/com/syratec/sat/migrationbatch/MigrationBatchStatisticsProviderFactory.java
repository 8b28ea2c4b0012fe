/*
 * Stateless Seam component that returns, for a batch type, a function that maps a set of batch ids
 * to one MigrationBatchStatistic per id. The function is bound to one of two injected home
 * interfaces, and it only queries when the caller applies it.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.ejb.MigrationBatchStatistic;
import com.syratec.inf.interfaces.MigrationBatchDomainLocalHome;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocalHome;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Class purpose is to get migration statistics by:
 * - MGR, LM: by domains
 * - MM: by maintenance groups
 */
@Name("migrationBatchStatisticsProviderFactory")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class MigrationBatchStatisticsProviderFactory {

    @In
    private MigrationBatchDomainLocalHome migrationBatchDomainHome;
    @In
    private MigrationBatchMaintenanceGroupLocalHome migrationBatchMaintenanceGroupHome;

    /**
     * Returns a method reference bound to the injected home rather than a result. A null type
     * makes the switch throw NullPointerException.
     */
    public Function<Set<Long>, Map<Long, MigrationBatchStatistic>> getStatisticsProvider(MigrationBatchType type) {
        switch (type) {
            case MGR:
            case LM:
                return migrationBatchDomainHome::selectMigrationBatchDomainsStatistics;
            case MM:
                return migrationBatchMaintenanceGroupHome::selectMigrationBatchMaintenanceGroupsStatistics;
            default:
                // Any type other than MGR, LM or MM ends here, and the message includes its stored
                // code.
                throw new RuntimeException("Unknown migration batch type: " + type.getType());
        }
    }
}
