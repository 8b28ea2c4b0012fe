// Stand-in for the platform's HA manager batch-processing API: the outcome of moving the batch service to another coordinating provider.
package com.syratec.ha.batchprocessing.api;

import java.io.Serializable;

import lombok.Value;

@Value
public class NotifyCoordinatorProviderChangedResult implements Serializable {

    private static final long serialVersionUID = 1L;

    String deactivationError;
    String activationError;
}
