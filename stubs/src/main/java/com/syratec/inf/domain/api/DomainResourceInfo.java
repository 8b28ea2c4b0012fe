// Stand-in for the platform's domain host service API: calls and agents of a domain on a host.
package com.syratec.inf.domain.api;

import java.io.Serializable;

import lombok.Value;

@Value
public class DomainResourceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    long domainId;
    long hostId;
    int callsCount;
    int agentCount;
}
