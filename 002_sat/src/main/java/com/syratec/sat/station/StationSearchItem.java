/*
 * Projects a StationLocal into a flat, serializable record of ids and names. It resolves the
 * station group, the group's provider and partition, and the primary and secondary regions once,
 * at construction. A missing link leaves its id and name null. The ids have setters, but the three
 * names are final, so the no-argument constructor leaves those names null for good.
 */
package com.syratec.sat.station;

import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.interfaces.StationLocal;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class StationSearchItem implements LongIdObject, Serializable {

    @Getter @Setter
    private Long id;

    @Getter @Setter
    private Long stationGroupId;

    @Getter @Setter
    private String stationGroupName;

    @Getter @Setter
    private Long partitionId;

    @Getter @Setter
    private String partitionName;

    @Getter @Setter
    private Long providerId;

    /**
     * This final name has no setter, so changing providerId later leaves the name as it was built.
     * The region names behave the same way.
     */
    @Getter
    private final String providerName;

    @Getter @Setter
    private Long primaryRegionId;

    @Getter
    private final String primaryRegionName;

    @Getter @Setter
    private Long secondaryRegionId;

    @Getter
    private final String secondaryRegionName;

    /**
     * Package-private constructor. The three final names must be assigned, so they are set to
     * null, and every other field also stays null.
     */
    StationSearchItem() {
        providerName = null;
        primaryRegionName = null;
        secondaryRegionName = null;
    }

    StationSearchItem(final StationLocal station) {
        // Unlike StationCRUDItem, there is no null check here. The station must already have an
        // id, or this line throws.
        id = Long.valueOf(station.getId());
        final StationGroupLocal stationGroup = station.getStationGroup();
        stationGroupId = stationGroup == null ? null : stationGroup.getId();
        stationGroupName = stationGroup == null ? null : stationGroup.getName();
        // The provider and partition are looked up only through an existing station group. With no
        // group, all four provider and partition fields stay null.
        final ProviderLocal provider = stationGroup == null ? null : station.getStationGroup().getProvider();
        providerId = provider == null ? null : provider.getId();
        providerName = provider == null ? null : provider.getName();
        final PartitionLocal partition = stationGroup == null ? null : stationGroup.getPartition();
        partitionId = partition == null ? null : partition.getId();
        partitionName = partition == null ? null : partition.getName();
        // The two regions are resolved independently. A missing region gives a null id and a null
        // name.
        primaryRegionId = station.getPrimaryRegion() == null ? null : station.getPrimaryRegion().getId();
        primaryRegionName = station.getPrimaryRegion() == null ? null : station.getPrimaryRegion().getName();
        secondaryRegionId = station.getSecondaryRegion() == null ? null : station.getSecondaryRegion().getId();
        secondaryRegionName = station.getSecondaryRegion() == null ? null : station.getSecondaryRegion().getName();
    }
}
