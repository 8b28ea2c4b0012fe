/*
 * Value object summarizing a maintenance group's database data, namely its primary and maintenance
 * hosts and farms, or an error message when loading failed. All fields are final, and equality and
 * hash code are generated from them, so two infos holding the same data compare equal.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@AutoCoverage
// should be immutable
public class MaintenanceDbInfo implements Serializable {

    private final String errorMessage;
    private final HostItem primaryHost;
    private final HostItem maintenanceHost;
    private final NamedLongIdValue primaryFarm;
    private final NamedLongIdValue maintenanceFarm;

    /**
     * Creates empty info object with no data assigned.
     */
    MaintenanceDbInfo() {
        // Every field is null here; this sets it apart from a loaded info, whose two host items
        // are always created, and from an error info, which has a message.
        this.errorMessage = null;
        this.primaryHost = null;
        this.maintenanceHost = null;
        this.primaryFarm = null;
        this.maintenanceFarm = null;
    }


    /**
     * Creates info object that represents error during retrieving info from database.
     */
    MaintenanceDbInfo(final String errorMessage) {
        this.errorMessage = errorMessage;
        this.primaryHost = null;
        this.maintenanceHost = null;
        this.primaryFarm = null;
        this.maintenanceFarm = null;
    }

    /**
     * Creates instance with all data assigned.
     */
    MaintenanceDbInfo(final MaintenanceGroupLocal local) {
        // local must not be null; each HostItem tolerates a null core host, so a group that lacks
        // one still yields an info whose fields for that host are null.
        this.errorMessage = null;
        this.primaryHost = new HostItem(local.getPrimaryCoreHost());
        this.maintenanceHost = new HostItem(local.getMaintenanceCoreHost());
        this.primaryFarm = NamedLongIdValue.create(local.getPrimaryFarm());
        this.maintenanceFarm = NamedLongIdValue.create(local.getMaintenanceFarm());
    }

}
