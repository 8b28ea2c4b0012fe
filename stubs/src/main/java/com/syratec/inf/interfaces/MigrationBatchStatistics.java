// Stand-in for the platform's EJB module (zion-ejb-sat): counts the units (domains or maintenance groups) of migration batches by state.
package com.syratec.inf.interfaces;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.ejb.MigrationBatchStatistic;

import java.util.Map;

final class MigrationBatchStatistics {

    private MigrationBatchStatistics() {
    }

    /** Counts one unit in state {@code state} (a MigrationBatchUnitState value), forced when {@code forcedAt} is set. */
    static void count(MigrationBatchStatistic statistic, Integer state, Long forcedAt) {
        statistic.setTotalCount(statistic.getTotalCount() + 1);
        if (forcedAt != null) {
            statistic.setForcedCount(statistic.getForcedCount() + 1);
        }
        MigrationBatchUnitState unitState = MigrationBatchUnitState.getByState(state).orElse(null);
        if (unitState == null) {
            return;
        }
        switch (unitState) {
            case COMMITTED:
                statistic.setCommittedCount(statistic.getCommittedCount() + 1);
                break;
            case INPROGRESS:
                statistic.setInProgressCount(statistic.getInProgressCount() + 1);
                break;
            case COMPLETED:
                statistic.setCompletedCount(statistic.getCompletedCount() + 1);
                break;
            case FAILED:
                statistic.setFailedCount(statistic.getFailedCount() + 1);
                break;
            case SKIPPED:
                statistic.setSkippedCount(statistic.getSkippedCount() + 1);
                break;
            default:
        }
    }

    static void count(Map<Long, MigrationBatchStatistic> statistics, MigrationBatchLocal batch, Integer state,
                      Long forcedAt) {
        if (batch != null) {
            count(statistics.computeIfAbsent(batch.getId(), id -> new MigrationBatchStatistic()), state, forcedAt);
        }
    }
}
