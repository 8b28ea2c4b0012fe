// Stand-in for the platform's HA manager batch-processing API: one maintenance group to take into maintenance mode.
package com.syratec.ha.batchprocessing.api;

import java.io.Serializable;

import lombok.Value;

@Value
public class MmGroupMigration implements Serializable {

    private static final long serialVersionUID = 1L;

    long maintenanceGroupId;
    int warningDuration;
    int softShutdownTimeout;
    Long boardId;
    Long maintenanceFarmId;
}
