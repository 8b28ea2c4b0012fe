/*
 * Binds the generic RTCPXR config change action to station groups by giving the base handler the
 * selected items, the station group entity, a per-group DAO constructor and StationGroupCRUD.
 */
package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.sat.ChangeRTCPXRConfigActionHandler;
import com.syratec.sat.Entity;
import com.syratec.sat.station.StationGroupRTCPXRConfigDAO;

import java.util.List;

public class ChangeRTCPXRConfigStationGroupActionHandler extends ChangeRTCPXRConfigActionHandler<StationGroupLocal> {

    ChangeRTCPXRConfigStationGroupActionHandler(List<StationGroupSearchItem> items) {
        super(items, Entity.STATION_GROUP, StationGroupRTCPXRConfigDAO::new, StationGroupCRUD.class);
    }
}
