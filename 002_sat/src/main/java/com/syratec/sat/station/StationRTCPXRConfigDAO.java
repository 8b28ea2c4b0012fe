/*
 * Exposes a StationLocal's RTCP XR config and period through RTCPXRConfigDAO. getParent moves up
 * to the station group level of the chain.
 */
package com.syratec.sat.station;

import com.syratec.inf.interfaces.StationLocal;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigDAO;

public class StationRTCPXRConfigDAO implements RTCPXRConfigDAO {
    private StationLocal station;

    public StationRTCPXRConfigDAO(StationLocal station) {
        this.station = station;
    }

    @Override
    public RTCPXRConfig getRTCPXRConfig() {
        // The stored id is mapped back to an RTCPXRConfig through getById.
        return RTCPXRConfig.getById(station.getRTCPXRConfig());
    }

    @Override
    public void setRTCPXRConfig(RTCPXRConfig value) {
        // Only the id is written, and a null value throws a NullPointerException.
        station.setRTCPXRConfig(value.getId());
    }

    @Override
    public Integer getRTCPXRPeriod() {
        return station.getRTCPXRPeriod();
    }

    @Override
    public void setRTCPXRPeriod(Integer value) {
        station.setRTCPXRPeriod(value);
    }

    @Override
    public RTCPXRConfigDAO getParent() {
        // Each call builds a new group DAO from the station's current group.
        return new StationGroupRTCPXRConfigDAO(station.getStationGroup());
    }
}
