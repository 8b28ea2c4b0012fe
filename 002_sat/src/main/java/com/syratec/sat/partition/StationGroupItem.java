/*
 * Immutable snapshot of a station group for listing on its account's page. Id and name are copied,
 * serial number and MAC come from differently named entity getters, and both regions are turned
 * into NamedLongIdValue through NamedLongIdValue.create.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

/**
 * A station group of an account, as listed on the account's page.
 */
@AutoCoverage
@Getter
@ToString
public class StationGroupItem implements Serializable {

    /**
     * Every field is final and has only a getter, so an item cannot change after construction.
     */
    private final Long id;
    private final String name;
    private final String serialNumber;
    private final String macAddress;
    private final NamedLongIdValue primaryRegion;
    private final NamedLongIdValue secondaryRegion;

    public StationGroupItem(StationGroupLocal stationGroup) {
        id = stationGroup.getId();
        name = stationGroup.getName();
        serialNumber = stationGroup.getSerialNum();
        macAddress = stationGroup.getMac();
        primaryRegion = NamedLongIdValue.create(stationGroup.getPrimaryRegion());
        secondaryRegion = NamedLongIdValue.create(stationGroup.getSecondaryRegion());
    }
}
