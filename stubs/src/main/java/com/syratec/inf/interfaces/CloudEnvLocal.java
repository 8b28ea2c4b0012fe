// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the CloudEnv entity (a cloud environment domains use).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.CascadeDelete;
import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface CloudEnvLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    CloudAuthTypeLocal getAuthType();

    void setAuthType(CloudAuthTypeLocal authType);

    String getAuthUri();

    void setAuthUri(String authUri);

    String getServiceUri();

    void setServiceUri(String serviceUri);

    /** removed with the environment (SAT reads every client's and property's environment) */
    @CascadeDelete
    @MappedBy("cloudEnv")
    Collection<CloudClientLocal> getClients();

    @CascadeDelete
    @MappedBy("cloudEnv")
    Collection<CloudEnvPropertyLocal> getProperties();

    @MappedBy("cloudEnv")
    Collection<DomainLocal> getDomains();
}
