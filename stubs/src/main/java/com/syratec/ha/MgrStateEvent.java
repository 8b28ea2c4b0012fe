// Stand-in for the platform's HA manager service: one MGR state change of a role of a domain on a host.
package com.syratec.ha;

import java.io.Serializable;

import lombok.Value;

@Value
public class MgrStateEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    long ts;
    long dataCenterId;
    long hostId;
    long domainId;
    String operationId;
    String role;
    MgrState state;
    String data;
}
