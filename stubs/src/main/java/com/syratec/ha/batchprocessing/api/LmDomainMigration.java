// Stand-in for the platform's HA manager batch-processing API: one domain to move to other hosts of its data centers (local migration).
package com.syratec.ha.batchprocessing.api;

import java.io.Serializable;

import lombok.Value;

@Value
public class LmDomainMigration implements Serializable {

    private static final long serialVersionUID = 1L;

    long domainId;
    Long targetPdcHostId;
    Long targetBdcHostId;
    Long targetPdcFarmId;
    Long targetBdcFarmId;
    Long sourcePdcHostId;
    Long sourceBdcHostId;
    int nasMigrationTimeoutMin;
    Long announcementTimeSec;
    long maxSwitchoverTimeSec;
}
