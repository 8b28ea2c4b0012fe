// Stand-in for the platform's domain host service (five9.inf:service=DomainHost): message: a domain of a redeploy request could not be redeployed.
package com.syratec.inf.domain;

import java.io.Serializable;

import lombok.Value;

@Value
public class DomainRedeployFailureMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    long requestId;
    long domainId;
    String errorMsg;
    long timestamp;
}
