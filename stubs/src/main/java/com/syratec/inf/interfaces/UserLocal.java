// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the User entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface UserLocal extends EJBLocalObject {

    Long getId();

    String getName();

    void setName(String name);

    String getFullName();

    void setFullName(String fullName);

    String getExtension();

    void setExtension(String extension);

    long getLastPasswordTime();

    void setLastPasswordTime(long lastPasswordTime);

    Long getAdminHeartbeatPongTimeoutMSec();

    void setAdminHeartbeatPongTimeoutMSec(Long adminHeartbeatPongTimeoutMSec);

    Boolean getAdminCheckHeartbeatPong();

    void setAdminCheckHeartbeatPong(Boolean adminCheckHeartbeatPong);

    Boolean getAdminVccConfigHasHighPriority();

    void setAdminVccConfigHasHighPriority(Boolean adminVccConfigHasHighPriority);

    Long getAgentHeartbeatPongTimeoutMSec();

    void setAgentHeartbeatPongTimeoutMSec(Long agentHeartbeatPongTimeoutMSec);

    Boolean getAgentCheckHeartbeatPong();

    void setAgentCheckHeartbeatPong(Boolean agentCheckHeartbeatPong);

    Boolean getAgentVccConfigHasHighPriority();

    void setAgentVccConfigHasHighPriority(Boolean agentVccConfigHasHighPriority);

    Long getSupervisorHeartbeatPongTimeoutMSec();

    void setSupervisorHeartbeatPongTimeoutMSec(Long supervisorHeartbeatPongTimeoutMSec);

    Boolean getSupervisorCheckHeartbeatPong();

    void setSupervisorCheckHeartbeatPong(Boolean supervisorCheckHeartbeatPong);

    Boolean getSupervisorVccConfigHasHighPriority();

    void setSupervisorVccConfigHasHighPriority(Boolean supervisorVccConfigHasHighPriority);

    default UserHeartbeatConfigValue getAdminHeartbeatConfigValue() {
        return new UserHeartbeatConfigValue(getAdminHeartbeatPongTimeoutMSec(), getAdminCheckHeartbeatPong(),
                getAdminVccConfigHasHighPriority());
    }

    default void setAdminHeartbeatConfigValue(UserHeartbeatConfigValue value) {
        setAdminHeartbeatPongTimeoutMSec(value == null ? null : value.getHeartbeatPongTimeoutMSec());
        setAdminCheckHeartbeatPong(value == null ? null : value.getCheckHeartbeatPong());
        setAdminVccConfigHasHighPriority(value == null ? null : value.getVccConfigHasHighPriority());
    }

    default UserHeartbeatConfigValue getAgentHeartbeatConfigValue() {
        return new UserHeartbeatConfigValue(getAgentHeartbeatPongTimeoutMSec(), getAgentCheckHeartbeatPong(),
                getAgentVccConfigHasHighPriority());
    }

    default void setAgentHeartbeatConfigValue(UserHeartbeatConfigValue value) {
        setAgentHeartbeatPongTimeoutMSec(value == null ? null : value.getHeartbeatPongTimeoutMSec());
        setAgentCheckHeartbeatPong(value == null ? null : value.getCheckHeartbeatPong());
        setAgentVccConfigHasHighPriority(value == null ? null : value.getVccConfigHasHighPriority());
    }

    default UserHeartbeatConfigValue getSupervisorHeartbeatConfigValue() {
        return new UserHeartbeatConfigValue(getSupervisorHeartbeatPongTimeoutMSec(), getSupervisorCheckHeartbeatPong(),
                getSupervisorVccConfigHasHighPriority());
    }

    default void setSupervisorHeartbeatConfigValue(UserHeartbeatConfigValue value) {
        setSupervisorHeartbeatPongTimeoutMSec(value == null ? null : value.getHeartbeatPongTimeoutMSec());
        setSupervisorCheckHeartbeatPong(value == null ? null : value.getCheckHeartbeatPong());
        setSupervisorVccConfigHasHighPriority(value == null ? null : value.getVccConfigHasHighPriority());
    }
}
