// Stand-in for the platform's call-center SPI: the call-center MBean of a domain, registered while the domain host
// runs the domain.
package com.syratec.cc.spi;

import com.syratec.inf.domain.DomainHostService;
import com.syratec.service.VccServiceStatus;

public class CallCenterService implements CallCenterServiceMBean {

    private final long domainId;

    private CallCenterService(long domainId) {
        this.domainId = domainId;
    }

    /** The domain's call center, or null when the domain does not run. */
    public static CallCenterService forDomain(long domainId) {
        return DomainHostService.getInstance().getDomainState(domainId) == DomainState.RUNNING
                ? new CallCenterService(domainId) : null;
    }

    @Override
    public VccServiceStatus getStatus() {
        return DomainHostService.getInstance().getDomainState(domainId) == DomainState.RUNNING
                ? VccServiceStatus.STARTED : VccServiceStatus.STOPPED;
    }
}
