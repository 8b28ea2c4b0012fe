// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the LoggingProject entity (a project of an external logging provider the clients log to).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface LoggingProjectLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    String getProjectId();

    void setProjectId(String projectId);

    /** encrypted */
    String getAccessToken();

    void setAccessToken(String accessToken);

    String getProxyUrl();

    void setProxyUrl(String proxyUrl);

    int getRateLimit();

    void setRateLimit(int rateLimit);

    boolean getActive();

    void setActive(boolean active);

    LoggingProviderLocal getLoggingProvider();

    void setLoggingProvider(LoggingProviderLocal loggingProvider);
}
