// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the DataCenter entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface DataCenterLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    /** a ServiceCenterType db value */
    Integer getType();

    void setType(Integer type);

    String getComments();

    void setComments(String comments);

    RegionLocal getRegion();

    void setRegion(RegionLocal region);

    ProviderLocal getCoordinatorProvider();

    void setCoordinatorProvider(ProviderLocal coordinatorProvider);

    String getSccAdminServerUrl();

    void setSccAdminServerUrl(String sccAdminServerUrl);

    String getSccAuthorizationToken();

    void setSccAuthorizationToken(String sccAuthorizationToken);

    /** settings of the data center's DB replicator tool (JSON) */
    String getReplicatorSettings();

    void setReplicatorSettings(String replicatorSettings);

    @Column("rtcpxr_config")
    boolean getRTCPXRConfig();

    void setRTCPXRConfig(boolean RTCPXRConfig);

    @Column("rtcpxr_period")
    Integer getRTCPXRPeriod();

    void setRTCPXRPeriod(Integer RTCPXRPeriod);

    @MappedBy("dataCenter")
    Collection<ProviderLocal> getProviders();

    @MappedBy("dataCenter")
    Collection<TtsServerLocal> getTtsServers();
}
