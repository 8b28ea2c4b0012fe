// Stand-in for the platform's HA manager batch-processing API: another batch already has the name.
package com.syratec.ha.batchprocessing.api;

public class BatchNameAlreadyUsedException extends BatchException {

    private static final long serialVersionUID = 1L;

    private final String batchName;

    public BatchNameAlreadyUsedException(String batchName) {
        super(String.format("Migration batch name %s is already used", batchName));
        this.batchName = batchName;
    }

    public String getBatchName() {
        return batchName;
    }
}
