// Stand-in for the platform's HA manager service: agents and calls of a domain during an MGR switchover.
package com.syratec.ha;

import java.io.Serializable;

import lombok.Value;

@Value
public class MgrDomainStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    long domainId;
    int agentCount;
    int callCount;
}
