// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the GeoDataset entity (a set of phone/postcode → region/time-zone corrections).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface GeoDatasetLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    @Override
    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    boolean getIsDefault();

    void setIsDefault(boolean isDefault);

    /** a com.syratec.cc.geo.dataset.Status db value */
    Byte getStatus();

    void setStatus(Byte status);

    /** JSON (GsonStatusDetails) */
    String getStatusDetails();

    void setStatusDetails(String statusDetails);

    /** seconds since the epoch */
    long getCreatedAt();

    @MappedBy("geoDataset")
    Collection<ProviderLocal> getProviders();

    @MappedBy("geoDataset")
    Collection<DomainLocal> getDomains();
}
