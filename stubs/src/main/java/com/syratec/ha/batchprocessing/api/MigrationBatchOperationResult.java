// Stand-in for the platform's HA manager batch-processing API: the outcome of a batch operation.
package com.syratec.ha.batchprocessing.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import lombok.Value;

@Value
public class MigrationBatchOperationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    long batchId;
    Collection<Failure> failures;
    int skippedCount;
    /** Whether the change is already in the database SAT reads. */
    boolean replicated;

    public MigrationBatchOperationResult(long batchId, Collection<Failure> failures, int skippedCount,
            boolean replicated) {
        this.batchId = batchId;
        this.failures = new ArrayList<>(failures);
        this.skippedCount = skippedCount;
        this.replicated = replicated;
    }

    public boolean getReplicated() {
        return replicated;
    }
}
