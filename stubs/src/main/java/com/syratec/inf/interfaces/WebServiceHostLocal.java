// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the WebServiceHost entity.
package com.syratec.inf.interfaces;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface WebServiceHostLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    // the key of host (same column)
    Long getHostId();

    int getServiceType();

    void setServiceType(int serviceType);

    String getVersion();

    void setVersion(String version);

    String getPath();

    void setPath(String path);

    HostLocal getHost();

    void setHost(HostLocal host);

    Date getModified();

    void setModified(Date modified);
}
