// Stand-in for the platform's data cleanup service (five9.inf:service=DataCleanup): the MBean interface SAT calls.
package com.syratec.inf.cleanup;

public interface DataCleanupServiceMBean {

    void requestCleanupForDomain(Long domainId)
            throws DomainIsNotServicedException, CleanupAlreadyInProgressException, CleanupDisabledForDomainException;
}
