// Stand-in for the platform's EJB module (zion-ejb-sat): local home interface of the MigrationBatchMaintenanceGroup entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.MigrationBatchStatistic;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface MigrationBatchMaintenanceGroupLocalHome extends EJBLocalHome, QLExecutor {

    MigrationBatchMaintenanceGroupLocal findByPrimaryKey(Long id) throws FinderException;

    /** The maintenance groups of each of the batches {@code migrationBatchIds} counted by state (batches without any left out). */
    default Map<Long, MigrationBatchStatistic> selectMigrationBatchMaintenanceGroupsStatistics(Set<Long> migrationBatchIds) {
        Map<Long, MigrationBatchStatistic> result = new HashMap<>();
        if (migrationBatchIds == null || migrationBatchIds.isEmpty()) {
            return result;
        }
        Collection<?> units;
        try {
            units = executeQL(
                    "SELECT OBJECT(o) FROM MigrationBatchMaintenanceGroup AS o WHERE o.migrationBatch.id IN (?1)",
                    migrationBatchIds);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
        for (Object o : units) {
            MigrationBatchMaintenanceGroupLocal unit = (MigrationBatchMaintenanceGroupLocal) o;
            MigrationBatchStatistics.count(result, unit.getMigrationBatch(), unit.getMigrationBatchMaintenanceGroupState(),
                    unit.getForcedAt());
        }
        return result;
    }
}
