/*
 * One row of the migration batch search results. The constructor copies a MigrationBatchLocal and
 * turns its stored type, priority and status codes into UI names, while the seven counters are
 * filled in later through setStatistic from a MigrationBatchStatistic. MigrationBatchSearcher
 * hands the constructor reference to its base class to build these rows from query results.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.ejb.MigrationBatchStatistic;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class MigrationBatchSearchItem implements IdObject<Long>, Serializable {

    private Long id;
    private String name;
    private String type;
    private String priority;
    private String status;
    private long createdAt;
    /**
     * Final, so each constructor must assign it; the no-arg constructor uses an empty value with
     * null id and name.
     */
    private final NamedLongIdValue mgrTargetDataCenter;
    //Statistics
    private int committedCount;
    private int inProgressCount;
    private int completedCount;
    private int failedCount;
    private int skippedCount;
    private int totalCount;
    private int forcedCount;
    private boolean paused;

    public MigrationBatchSearchItem() {
        mgrTargetDataCenter = new NamedLongIdValue(null, null);
    }

    public MigrationBatchSearchItem(MigrationBatchLocal dbItem) {
        this.id = dbItem.getId();
        this.name = dbItem.getName();
        // A code with no matching enum constant does not throw; for example, an unmapped type code
        // 7 is shown as "Invalid: 7". Priority and status below follow the same rule.
        this.type = MigrationBatchType.getByType(dbItem.getMigrationType())
                .map(MigrationBatchType::getUiName)
                .orElse("Invalid: " + dbItem.getMigrationType());
        this.priority = MigrationBatchPriority.getByPriority(dbItem.getPriority())
                .map(MigrationBatchPriority::getUiName)
                .orElse("Invalid: " + dbItem.getPriority());
        this.status = MigrationBatchStatus.getByStatus(dbItem.getStatus())
                .map(MigrationBatchStatus::getUiName)
                .orElse("Invalid: " + dbItem.getStatus());
        this.createdAt = dbItem.getCreatedAt();
        this.mgrTargetDataCenter = NamedLongIdValue.create(dbItem.getMgrTargetDataCenter());
        this.paused = dbItem.getPaused();
    }

    /**
     * Copies all seven counts from the statistic and leaves the identity, status and paused fields
     * unchanged.
     */
    public void setStatistic(MigrationBatchStatistic statistic) {
        setTotalCount(statistic.getTotalCount());
        setCommittedCount(statistic.getCommittedCount());
        setInProgressCount(statistic.getInProgressCount());
        setCompletedCount(statistic.getCompletedCount());
        setFailedCount(statistic.getFailedCount());
        setSkippedCount(statistic.getSkippedCount());
        setForcedCount(statistic.getForcedCount());
    }
}
