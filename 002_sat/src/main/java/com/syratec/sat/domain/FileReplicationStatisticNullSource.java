package com.syratec.sat.domain;

import com.syratec.sat.filereplication.StatisticItem;

import java.io.Serializable;

/**
 * Statistic source with no data: both lookups return null, the same result the service-backed
 * source gives when its call fails, so callers handle the two alike.
 */
class FileReplicationStatisticNullSource implements FileReplicationStatisticSource, Serializable {

    /* (non-Javadoc)
     * @see com.syratec.sat.domain.FileReplicationStatisticSource#getStatistic(long, long)
     */
    @Override
    public StatisticItem getStatistic(long domainId, long fileReplicationId) {
        return null;
    }

    /* (non-Javadoc)
     * @see com.syratec.sat.domain.FileReplicationStatisticSource#getStatistic(long)
     */
    @Override
    public StatisticItem getStatistic(long domainId) {
        return null;
    }

}
