// Stand-in for the platform's data cleanup service (five9.inf:service=DataCleanup): a cleanup of the domain is already running.
package com.syratec.inf.cleanup;

public class CleanupAlreadyInProgressException extends Exception {

    private static final long serialVersionUID = 1L;

    public CleanupAlreadyInProgressException(String message) {
        super(message);
    }
}
