// Stand-in for the platform's HA manager batch-processing API: a local-migration batch to create.
package com.syratec.ha.batchprocessing.api;

import com.syratec.ha.migration.MigrationBatchPriority;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import lombok.Value;

@Value
public class LmBatch implements Serializable {

    private static final long serialVersionUID = 1L;

    String name;
    MigrationBatchPriority priority;
    Collection<LmDomainMigration> domains;

    public LmBatch(String name, MigrationBatchPriority priority, Collection<LmDomainMigration> domains) {
        this.name = name;
        this.priority = priority;
        this.domains = new ArrayList<>(domains);
    }
}
