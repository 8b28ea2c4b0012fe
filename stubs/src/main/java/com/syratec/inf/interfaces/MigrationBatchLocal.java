// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the MigrationBatch entity (a batch of domain or maintenance-group migrations run by the HA manager).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.MigrationBatchStatistic;
import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface MigrationBatchLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    /** a MigrationBatchType value */
    Integer getMigrationType();

    /** a MigrationBatchPriority value */
    Integer getPriority();

    /** a MigrationBatchStatus value */
    Integer getStatus();

    boolean getPaused();

    /** milliseconds since the epoch */
    long getCreatedAt();

    DataCenterLocal getMgrTargetDataCenter();

    @MappedBy("migrationBatch")
    Collection<MigrationBatchDomainLocal> getMigrationBatchDomains();

    @MappedBy("migrationBatch")
    Collection<MigrationBatchMaintenanceGroupLocal> getMigrationBatchMaintenanceGroups();

    /** The batch's units (domains, or maintenance groups for an MM batch) counted by state. */
    default MigrationBatchStatistic getMigrationBatchStatistic() {
        MigrationBatchStatistic statistic = new MigrationBatchStatistic();
        for (MigrationBatchDomainLocal unit : getMigrationBatchDomains()) {
            MigrationBatchStatistics.count(statistic, unit.getMigrationBatchDomainState(), unit.getForcedAt());
        }
        for (MigrationBatchMaintenanceGroupLocal unit : getMigrationBatchMaintenanceGroups()) {
            MigrationBatchStatistics.count(statistic, unit.getMigrationBatchMaintenanceGroupState(), unit.getForcedAt());
        }
        return statistic;
    }
}
