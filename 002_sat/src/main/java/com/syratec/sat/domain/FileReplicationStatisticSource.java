/*
 * Supplies file replication statistics for a whole domain or for one replication within it.
 */
package com.syratec.sat.domain;

import com.syratec.sat.filereplication.StatisticItem;

public interface FileReplicationStatisticSource {

    public abstract StatisticItem getStatistic(long domainId);

    public abstract StatisticItem getStatistic(long domainId, long fileReplicationId);

}
