/*
 * A serializable snapshot of a batch's id and its migration type.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString
public class LastActiveMigrationBatchItem implements Serializable {
    private long id;
    private MigrationBatchType type;

    public LastActiveMigrationBatchItem(MigrationBatchLocal migrationBatch) {
        this.id = migrationBatch.getId();
        // A type code that getByType does not recognise leaves the type null rather than throwing.
        type = MigrationBatchType.getByType(migrationBatch.getMigrationType()).orElse(null);
    }
}
