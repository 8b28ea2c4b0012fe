// Stand-in for the platform's HA manager service: the domain has no host in the data center asked for.
package com.syratec.ha.domain;

public class DomainIsNotConfiguredException extends Exception {

    private static final long serialVersionUID = 1L;

    public DomainIsNotConfiguredException(long domainId) {
        super(String.format("Domain %s is not configured for the data center", domainId));
    }
}
