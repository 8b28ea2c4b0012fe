// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Region entity (a geographic region of clusters, NASes, accounts, stations).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface RegionLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    boolean getIsUsa();

    void setIsUsa(boolean isUsa);

    @MappedBy("region")
    Collection<ClusterLocal> getClusters();

    @MappedBy("primaryRegion")
    Collection<PartitionLocal> getPrimaryPartitions();

    @MappedBy("secondaryRegion")
    Collection<PartitionLocal> getSecondaryPartitions();

    @MappedBy("primaryRegion")
    Collection<StationLocal> getPrimaryStations();

    @MappedBy("secondaryRegion")
    Collection<StationLocal> getSecondaryStations();

    @MappedBy("primaryRegion")
    Collection<StationGroupLocal> getPrimaryStationGroups();

    @MappedBy("secondaryRegion")
    Collection<StationGroupLocal> getSecondaryStationGroups();
}
