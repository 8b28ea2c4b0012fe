// Stand-in for the platform's HA manager batch-processing API: the coordinating provider's coordinator is not running.
package com.syratec.ha.batchprocessing.api;

public class ProviderCoordinatorIsNotStartedException extends BatchException {

    private static final long serialVersionUID = 1L;

    private final String providerName;

    public ProviderCoordinatorIsNotStartedException(String providerName) {
        super(String.format("Migration coordinator of provider %s is not started", providerName));
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }
}
