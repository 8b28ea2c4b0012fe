package com.syratec.sat.filereplication;

import com.syratec.filerepl.DomainReplicationStat;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

/**
 * Domain item with its replication statistics.
 */
@AutoCoverage
@Getter
@ToString
public final class DomainItem implements Serializable {

    /**
     * Domain ID.
     */
    private final Long id;

    /**
     * Domain name.
     */
    private final String name;

    /**
     * Detailed statistics for particular domain.
     */
    private final StatisticItem statistic;

    /**
     * @param domainStatistic domain statistic info
     */
    DomainItem(DomainReplicationStat domainStatistic) {
        // Copies the domain's id and name and converts its stat data once, at construction, so the
        // item holds no reference to the source statistic.
        id = domainStatistic.getDomainId();
        name = domainStatistic.getDomainName();
        statistic = new StatisticItem(domainStatistic.getStatData());
    }
}
