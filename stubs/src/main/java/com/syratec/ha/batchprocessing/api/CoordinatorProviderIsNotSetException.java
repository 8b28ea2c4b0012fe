// Stand-in for the platform's HA manager batch-processing API: no switchover coordinating provider is set for a data center.
package com.syratec.ha.batchprocessing.api;

public class CoordinatorProviderIsNotSetException extends BatchException {

    private static final long serialVersionUID = 1L;

    private final String dataCenterName;

    public CoordinatorProviderIsNotSetException(String dataCenterName) {
        super(String.format("No switchover coordinating provider is set for data center %s", dataCenterName));
        this.dataCenterName = dataCenterName;
    }

    public String getDataCenterName() {
        return dataCenterName;
    }
}
