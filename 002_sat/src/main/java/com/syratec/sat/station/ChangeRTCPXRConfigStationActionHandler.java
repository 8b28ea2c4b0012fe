/*
 * Binds the generic RTCPXR config change action to stations by supplying the station entity, a
 * per-station config DAO factory and the station CRUD component.
 */
package com.syratec.sat.station;

import com.syratec.inf.interfaces.StationLocal;
import com.syratec.sat.ChangeRTCPXRConfigActionHandler;
import com.syratec.sat.Entity;

import java.util.List;

public class ChangeRTCPXRConfigStationActionHandler extends ChangeRTCPXRConfigActionHandler<StationLocal> {

    ChangeRTCPXRConfigStationActionHandler(List<StationSearchItem> items) {
        super(items, Entity.STATION, StationRTCPXRConfigDAO::new, StationCRUD.class);
    }
}
