// Stand-in for the platform's data cleanup service (five9.inf:service=DataCleanup): data cleanup is off for the domain.
package com.syratec.inf.cleanup;

public class CleanupDisabledForDomainException extends Exception {

    private static final long serialVersionUID = 1L;

    public CleanupDisabledForDomainException(String message) {
        super(message);
    }
}
