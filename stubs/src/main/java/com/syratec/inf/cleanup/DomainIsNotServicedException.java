// Stand-in for the platform's data cleanup service (five9.inf:service=DataCleanup): no cleanup host serves the domain.
package com.syratec.inf.cleanup;

public class DomainIsNotServicedException extends Exception {

    private static final long serialVersionUID = 1L;

    public DomainIsNotServicedException(String message) {
        super(message);
    }
}
