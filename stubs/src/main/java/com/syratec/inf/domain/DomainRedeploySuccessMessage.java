// Stand-in for the platform's domain host service (five9.inf:service=DomainHost): message: a domain of a redeploy request was redeployed.
package com.syratec.inf.domain;

import java.io.Serializable;

import lombok.Value;

@Value
public class DomainRedeploySuccessMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    long requestId;
    DomainRedeployInfo redeployInfo;
    long timestamp;
}
