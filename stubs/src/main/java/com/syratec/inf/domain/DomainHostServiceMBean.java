// Stand-in for the platform's domain host service (five9.inf:service=DomainHost): the MBean interface SAT calls.
package com.syratec.inf.domain;

import com.syratec.cc.spi.DomainStateInfo;

import java.util.Collection;
import java.util.List;

public interface DomainHostServiceMBean {

    List<DomainStateInfo> getDomainsState(Collection<Long> domainIds);

    void asyncRedeployDomain(Collection<Long> domainIds, int timeoutMs, long requestId, long requestHostId);

    void sync();

    void sendBroadcastMsgAPI(String message) throws BroadcastMessageSendingException;
}
