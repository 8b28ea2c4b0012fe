// Stand-in for the platform's domain host service (five9.inf:service=DomainHost): message: a domain's state on a core host changed.
package com.syratec.inf.domain;

import com.syratec.cc.spi.DomainStateInfo;

import java.io.Serializable;

import lombok.Value;

@Value
public class DomainStateMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    long sourceCoreHostId;
    DomainStateInfo domainStateInfo;
}
