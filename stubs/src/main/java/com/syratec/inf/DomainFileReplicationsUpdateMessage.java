// Stand-in for the platform's configuration messages (com.syratec.inf): a domain's file replications changed.
package com.syratec.inf;

import java.io.Serializable;

import lombok.Value;

@Value
public class DomainFileReplicationsUpdateMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    String source;
    Long domainId;
}
