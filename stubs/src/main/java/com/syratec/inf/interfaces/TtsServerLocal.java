// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the TtsServer entity.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.JoinTable;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface TtsServerLocal extends EJBLocalObject {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getAddress();

    void setAddress(String address);

    String getProto();

    void setProto(String proto);

    Integer getMaxTtsCapacity();

    void setMaxTtsCapacity(Integer maxTtsCapacity);

    Integer getMaxRecgCapacity();

    void setMaxRecgCapacity(Integer maxRecgCapacity);

    Boolean getActiveFlag();

    void setActiveFlag(Boolean activeFlag);

    DataCenterLocal getDataCenter();

    void setDataCenter(DataCenterLocal dataCenter);

    // the other side of ProviderLocal.getTtsServers()
    @JoinTable(value = "provider_tts_server", column = "tts_server_fk", inverseColumn = "provider_fk")
    Collection<ProviderLocal> getProviders();
}
