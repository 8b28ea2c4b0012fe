// Stand-in for the platform's HA manager service: the editable fields of a migration batch.
package com.syratec.ha;

import com.syratec.ha.migration.MigrationBatchPriority;

import java.io.Serializable;

import lombok.Value;

@Value
public class MigrationBatch implements Serializable {

    private static final long serialVersionUID = 1L;

    Long id;
    String name;
    MigrationBatchPriority priority;
}
