// Stand-in for the platform's HA manager batch-processing API: the coordinating provider change could not be applied.
package com.syratec.ha.batchprocessing.api;

public class ChangedCoordinatorProviderException extends BatchException {

    private static final long serialVersionUID = 1L;

    public ChangedCoordinatorProviderException(String message) {
        super(message);
    }
}
