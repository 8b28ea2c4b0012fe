// Stand-in for the platform's HA manager batch-processing API: who asked for a batch operation.
package com.syratec.ha.batchprocessing.api;

import com.syratec.logging.Application;

import java.io.Serializable;

import lombok.Value;

@Value
public class OperationOrigin implements Serializable {

    private static final long serialVersionUID = 1L;

    Long userId;
    Application application;
}
