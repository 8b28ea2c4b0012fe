// Stand-in for the platform's HA manager batch-processing API: a reason why the HA manager refused a migration-batch request.
package com.syratec.ha.batchprocessing.api;

public class BatchException extends Exception {

    private static final long serialVersionUID = 1L;

    public BatchException(String message) {
        super(message);
    }
}
