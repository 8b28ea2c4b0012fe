// Stand-in for the platform's HA manager batch-processing API: one domain to move to the other data center, gracefully or by failover.
package com.syratec.ha.batchprocessing.api;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class MgrDomainMigration implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long domainId;
    private final boolean failover;
    private final Long announcementTimeSec;
    private final long maxSwitchoverTimeSec;
    private final long failoverTimeoutSec;

    /** Graceful switchover. */
    public MgrDomainMigration(long domainId, Long announcementTimeSec, long maxSwitchoverTimeSec) {
        this.domainId = domainId;
        this.failover = false;
        this.announcementTimeSec = announcementTimeSec;
        this.maxSwitchoverTimeSec = maxSwitchoverTimeSec;
        this.failoverTimeoutSec = 0;
    }

    /** Failover. */
    public MgrDomainMigration(long domainId, long failoverTimeoutSec) {
        this.domainId = domainId;
        this.failover = true;
        this.announcementTimeSec = null;
        this.maxSwitchoverTimeSec = 0;
        this.failoverTimeoutSec = failoverTimeoutSec;
    }
}
