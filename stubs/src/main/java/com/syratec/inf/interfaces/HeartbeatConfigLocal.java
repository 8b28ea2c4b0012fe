// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the HeartbeatConfig entity (client heartbeat settings of a provider, domain or user).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface HeartbeatConfigLocal extends EJBLocalObject {

    Long getId();

    Boolean getCheckHeartbeatPong();

    void setCheckHeartbeatPong(Boolean checkHeartbeatPong);

    Long getHeartbeatPongTimeoutMSec();

    void setHeartbeatPongTimeoutMSec(Long heartbeatPongTimeoutMSec);

    Boolean getVccConfigHasHighPriority();

    void setVccConfigHasHighPriority(Boolean vccConfigHasHighPriority);
}
