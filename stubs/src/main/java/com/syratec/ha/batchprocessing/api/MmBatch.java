// Stand-in for the platform's HA manager batch-processing API: a maintenance-mode batch to create.
package com.syratec.ha.batchprocessing.api;

import com.syratec.ha.migration.MigrationBatchPriority;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import lombok.Value;

@Value
public class MmBatch implements Serializable {

    private static final long serialVersionUID = 1L;

    String name;
    MigrationBatchPriority priority;
    Collection<MmGroupMigration> groups;

    public MmBatch(String name, MigrationBatchPriority priority, Collection<MmGroupMigration> groups) {
        this.name = name;
        this.priority = priority;
        this.groups = new ArrayList<>(groups);
    }
}
