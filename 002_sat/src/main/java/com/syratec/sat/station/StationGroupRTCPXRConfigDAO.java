/*
 * Exposes a StationGroupLocal's RTCP XR config id and period through RTCPXRConfigDAO, reading and
 * writing them directly on the entity. getParent steps up to a DAO over the group's partition.
 * Starting from a station DAO, the parent chain therefore runs station, group, partition.
 */
package com.syratec.sat.station;

import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigDAO;
import com.syratec.sat.stationgroup.PartitionRTCPXRConfigDAO;

public class StationGroupRTCPXRConfigDAO implements RTCPXRConfigDAO {
    private StationGroupLocal stationGroup;

    public StationGroupRTCPXRConfigDAO(StationGroupLocal stationGroup) {
        this.stationGroup = stationGroup;
    }

    @Override
    public RTCPXRConfig getRTCPXRConfig() {
        return RTCPXRConfig.getById(stationGroup.getRTCPXRConfig());
    }

    @Override
    public void setRTCPXRConfig(RTCPXRConfig value) {
        // Stores only the enum's id. A null value throws before the entity is changed.
        stationGroup.setRTCPXRConfig(value.getId());
    }

    @Override
    public Integer getRTCPXRPeriod() {
        return stationGroup.getRTCPXRPeriod();
    }

    @Override
    public void setRTCPXRPeriod(Integer value) {
        stationGroup.setRTCPXRPeriod(value);
    }

    @Override
    public RTCPXRConfigDAO getParent() {
        // Each call wraps the group's current partition in a new DAO instance.
        return new PartitionRTCPXRConfigDAO(stationGroup.getPartition());
    }
}
