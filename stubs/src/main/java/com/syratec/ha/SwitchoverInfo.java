// Stand-in for the platform's HA manager service: the last HA operation of a domain: what, when, with which timeout.
package com.syratec.ha;

import java.io.Serializable;

import lombok.Value;

@Value
public class SwitchoverInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    OperationType operationType;
    long startTime;
    Long timeout;
}
