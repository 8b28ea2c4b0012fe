// Stand-in for the platform's HA manager batch-processing API: the batch no longer accepts units.
package com.syratec.ha.batchprocessing.api;

public class BatchExpiredToAddException extends BatchException {

    private static final long serialVersionUID = 1L;

    public BatchExpiredToAddException(long batchId) {
        super(String.format("Migration batch %s has started and no longer accepts units", batchId));
    }
}
