// Stand-in for the platform's EJB module (zion-ejb-sat): a maintenance group that could not be created; its cause holds the problems.
package com.syratec.inf.interfaces;

import javax.ejb.CreateException;

public class MaintenanceGroupCreateException extends CreateException {

    private static final long serialVersionUID = 1L;

    private final MaintenanceGroupException cause;

    public MaintenanceGroupCreateException(MaintenanceGroupException cause) {
        super(cause.getMessage());
        this.cause = cause;
        initCause(cause);
    }

    @Override
    public synchronized MaintenanceGroupException getCause() {
        return cause;
    }
}
