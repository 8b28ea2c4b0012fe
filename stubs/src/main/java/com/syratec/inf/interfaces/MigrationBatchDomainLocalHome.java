// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the MigrationBatchDomain entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.MigrationBatchStatistic;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface MigrationBatchDomainLocalHome extends EJBLocalHome, QLExecutor {

    MigrationBatchDomainLocal findByPrimaryKey(Long id) throws FinderException;

    /** The domains of each of the batches {@code migrationBatchIds} counted by state (batches without domains left out). */
    default Map<Long, MigrationBatchStatistic> selectMigrationBatchDomainsStatistics(Set<Long> migrationBatchIds) {
        Map<Long, MigrationBatchStatistic> result = new HashMap<>();
        if (migrationBatchIds == null || migrationBatchIds.isEmpty()) {
            return result;
        }
        Collection<?> units;
        try {
            units = executeQL("SELECT OBJECT(o) FROM MigrationBatchDomain AS o WHERE o.migrationBatch.id IN (?1)",
                    migrationBatchIds);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
        for (Object o : units) {
            MigrationBatchDomainLocal unit = (MigrationBatchDomainLocal) o;
            MigrationBatchStatistics.count(result, unit.getMigrationBatch(), unit.getMigrationBatchDomainState(),
                    unit.getForcedAt());
        }
        return result;
    }
}
