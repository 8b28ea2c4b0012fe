// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Station entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface StationLocal extends EJBLocalObject, NamedObject {

    // stations are keyed by a numeric string
    String getId();

    // a station is named by its key
    @Override
    default String getName() {
        return getId();
    }

    String getEntityVersion();

    long getFlags();

    void setFlags(long flags);

    Long getRegTime();

    void setRegTime(Long regTime);

    Long getRegExp();

    void setRegExp(Long regExp);

    Long getSoftphoneTypeId();

    void setSoftphoneTypeId(Long softphoneTypeId);

    Long getRTCPXRConfig();

    void setRTCPXRConfig(Long RTCPXRConfig);

    Integer getRTCPXRPeriod();

    void setRTCPXRPeriod(Integer RTCPXRPeriod);

    StationGroupLocal getStationGroup();

    void setStationGroup(StationGroupLocal stationGroup);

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
}
