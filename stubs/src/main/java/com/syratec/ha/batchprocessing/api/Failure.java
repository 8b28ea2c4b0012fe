// Stand-in for the platform's HA manager batch-processing API: a unit the HA manager did not take, and why.
package com.syratec.ha.batchprocessing.api;

import java.io.Serializable;

import lombok.Value;

@Value
public class Failure implements Serializable {

    private static final long serialVersionUID = 1L;

    Long unitId;
    String failureMessage;
}
