// Stand-in for the platform's file replication service: statistics in total and per domain.
package com.syratec.filerepl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import lombok.Value;

@Value
public class DetailedNASReplicationStat implements Serializable {

    private static final long serialVersionUID = 1L;

    ReplicationStatData total;
    Collection<DomainReplicationStat> domainsData;

    public DetailedNASReplicationStat(ReplicationStatData total, Collection<DomainReplicationStat> domainsData) {
        this.total = total;
        this.domainsData = new ArrayList<>(domainsData);
    }
}
