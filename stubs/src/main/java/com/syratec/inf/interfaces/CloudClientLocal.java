// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the CloudClient entity (client credentials of a cloud environment).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface CloudClientLocal extends EJBLocalObject, IdObject<Long> {

    Long getId();

    String getEntityVersion();

    CloudEnvLocal getCloudEnv();

    CloudClientTypeLocal getClientType();

    void setClientType(CloudClientTypeLocal clientType);

    String getClientId();

    void setClientId(String clientId);

    String getClientSecret();

    void setClientSecret(String clientSecret);
}
