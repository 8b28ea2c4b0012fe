// Stand-in for the platform's HA manager batch-processing API: a geo-redundancy (MGR) batch to create, moving domains to a target data center.
package com.syratec.ha.batchprocessing.api;

import com.syratec.ha.migration.MigrationBatchPriority;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import lombok.Value;

@Value
public class MgrBatch implements Serializable {

    private static final long serialVersionUID = 1L;

    String name;
    MigrationBatchPriority priority;
    long targetDataCenterId;
    Collection<MgrDomainMigration> domains;

    public MgrBatch(String name, MigrationBatchPriority priority, long targetDataCenterId,
            Collection<MgrDomainMigration> domains) {
        this.name = name;
        this.priority = priority;
        this.targetDataCenterId = targetDataCenterId;
        this.domains = new ArrayList<>(domains);
    }
}
