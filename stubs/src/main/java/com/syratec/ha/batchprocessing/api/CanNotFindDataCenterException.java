// Stand-in for the platform's HA manager batch-processing API: the data center asked for is unknown.
package com.syratec.ha.batchprocessing.api;

public class CanNotFindDataCenterException extends BatchException {

    private static final long serialVersionUID = 1L;

    private final long dataCenterId;

    public CanNotFindDataCenterException(long dataCenterId) {
        super(String.format("Data center %s not found", dataCenterId));
        this.dataCenterId = dataCenterId;
    }

    public long getDataCenterId() {
        return dataCenterId;
    }
}
