// Stand-in for the platform's domain host service (five9.inf:service=DomainHost): a domain redeployed, and when.
package com.syratec.inf.domain;

import java.io.Serializable;

import lombok.Value;

@Value
public class DomainRedeployInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    long domainId;
    long redeployedAt;
}
