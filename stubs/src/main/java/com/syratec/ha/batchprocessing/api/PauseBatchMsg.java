// Stand-in for the platform's HA manager batch-processing API: message sent when a batch is paused or resumed.
package com.syratec.ha.batchprocessing.api;

import java.io.Serializable;

import lombok.Value;

@Value
public class PauseBatchMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    long batchId;
    boolean paused;
}
