// Stand-in for the platform's EJB module (zion-ejb-sat): heartbeat settings of a tenant's users of one kind (admin, agent, supervisor).
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.Objects;

public class UserHeartbeatConfigValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long heartbeatPongTimeoutMSec;
    private Boolean checkHeartbeatPong;
    private Boolean vccConfigHasHighPriority;

    public UserHeartbeatConfigValue() {
    }

    public UserHeartbeatConfigValue(Long heartbeatPongTimeoutMSec, Boolean checkHeartbeatPong,
                                    Boolean vccConfigHasHighPriority) {
        this.heartbeatPongTimeoutMSec = heartbeatPongTimeoutMSec;
        this.checkHeartbeatPong = checkHeartbeatPong;
        this.vccConfigHasHighPriority = vccConfigHasHighPriority;
    }

    public Long getHeartbeatPongTimeoutMSec() {
        return heartbeatPongTimeoutMSec;
    }

    public void setHeartbeatPongTimeoutMSec(Long heartbeatPongTimeoutMSec) {
        this.heartbeatPongTimeoutMSec = heartbeatPongTimeoutMSec;
    }

    public Boolean getCheckHeartbeatPong() {
        return checkHeartbeatPong;
    }

    public void setCheckHeartbeatPong(Boolean checkHeartbeatPong) {
        this.checkHeartbeatPong = checkHeartbeatPong;
    }

    public Boolean getVccConfigHasHighPriority() {
        return vccConfigHasHighPriority;
    }

    public void setVccConfigHasHighPriority(Boolean vccConfigHasHighPriority) {
        this.vccConfigHasHighPriority = vccConfigHasHighPriority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserHeartbeatConfigValue)) {
            return false;
        }
        UserHeartbeatConfigValue v = (UserHeartbeatConfigValue) o;
        return Objects.equals(heartbeatPongTimeoutMSec, v.heartbeatPongTimeoutMSec)
                && Objects.equals(checkHeartbeatPong, v.checkHeartbeatPong)
                && Objects.equals(vccConfigHasHighPriority, v.vccConfigHasHighPriority);
    }

    @Override
    public int hashCode() {
        return Objects.hash(heartbeatPongTimeoutMSec, checkHeartbeatPong, vccConfigHasHighPriority);
    }

    @Override
    public String toString() {
        return "UserHeartbeatConfigValue(heartbeatPongTimeoutMSec=" + heartbeatPongTimeoutMSec + ", checkHeartbeatPong="
                + checkHeartbeatPong + ", vccConfigHasHighPriority=" + vccConfigHasHighPriority + ")";
    }
}
