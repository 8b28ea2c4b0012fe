// Stand-in for the platform's file replication service: the statistics of one domain's files.
package com.syratec.filerepl;

import java.io.Serializable;

import lombok.Value;

@Value
public class DomainReplicationStat implements Serializable {

    private static final long serialVersionUID = 1L;

    long domainId;
    String domainName;
    ReplicationStatData statData;
}
