// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the FarmHealthMonitor entity (the health check a load balancer runs on a farm's pools).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface FarmHealthMonitorLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    /** a FarmHealthMonitorType db value */
    Integer getType();

    void setType(Integer type);

    String getDescription();

    void setDescription(String description);

    String getUserName();

    void setUserName(String userName);

    /** encrypted */
    String getPassword();

    void setPassword(String password);

    /** seconds */
    Integer getInterval();

    void setInterval(Integer interval);

    /** seconds */
    Integer getTimeout();

    void setTimeout(Integer timeout);

    String getPartitionPath();

    void setPartitionPath(String partitionPath);

    String getRequestUrl();

    void setRequestUrl(String requestUrl);

    String getRequestPayload();

    void setRequestPayload(String requestPayload);

    String getSuccessResponse();

    void setSuccessResponse(String successResponse);

    String getFailureResponse();

    void setFailureResponse(String failureResponse);
}
