// Stand-in for the platform's HA manager service: no domain has the id asked for.
package com.syratec.ha.domain;

public class DomainNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    private final long domainId;

    public DomainNotFoundException(long domainId) {
        super(String.format("Domain %s not found", domainId));
        this.domainId = domainId;
    }

    public long getDomainId() {
        return domainId;
    }
}
