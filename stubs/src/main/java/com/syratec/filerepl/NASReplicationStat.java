// Stand-in for the platform's file replication service: the statistics of one NAS replication.
package com.syratec.filerepl;

import java.io.Serializable;

import lombok.Value;

@Value
public class NASReplicationStat implements Serializable {

    private static final long serialVersionUID = 1L;

    Long replicationId;
    ReplicationStatData statData;
}
