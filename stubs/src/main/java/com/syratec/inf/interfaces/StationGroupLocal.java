// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the StationGroup entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface StationGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    String getSerialNum();

    void setSerialNum(String serialNum);

    String getMac();

    void setMac(String mac);

    Long getExpiration();

    void setExpiration(Long expiration);

    String getDNS1();

    void setDNS1(String DNS1);

    String getDNS2();

    void setDNS2(String DNS2);

    String getGateway();

    void setGateway(String gateway);

    String getIp();

    void setIp(String ip);

    String getLogin();

    void setLogin(String login);

    String getPassword();

    void setPassword(String password);

    long getFlags();

    void setFlags(long flags);

    Long getSoftphoneTypeId();

    void setSoftphoneTypeId(Long softphoneTypeId);

    Long getRTCPXRConfig();

    void setRTCPXRConfig(Long RTCPXRConfig);

    Integer getRTCPXRPeriod();

    void setRTCPXRPeriod(Integer RTCPXRPeriod);

    PartitionLocal getPartition();

    void setPartition(PartitionLocal partition);

    CodecProfileLocal getCodecProfile();

    void setCodecProfile(CodecProfileLocal codecProfile);

    RegionLocal getPrimaryRegion();

    void setPrimaryRegion(RegionLocal primaryRegion);

    RegionLocal getSecondaryRegion();

    void setSecondaryRegion(RegionLocal secondaryRegion);

    // the keys of the references above (same columns), as SAT's REST filters name them
    Long getCodecProfileId();

    Long getPrimaryRegionId();

    Long getSecondaryRegionId();

    // the provider of the station group: its partition's when created
    ProviderLocal getProvider();

    void setProvider(ProviderLocal provider);
}
