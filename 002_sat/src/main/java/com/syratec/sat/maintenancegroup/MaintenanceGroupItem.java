/*
 * Serializable row describing a maintenance group: id, name, last active migration batch as a
 * named value, plus db and state info slots. The bean constructor fills the db info from the bean
 * itself and leaves state info for later setting; the no-arg constructor leaves name and batch
 * null.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class MaintenanceGroupItem implements Serializable, LongIdObject {

    private Long id;
    private final String name;
    /**
     * Final like name, so Lombok gives it no setter; only the bean constructor assigns a value.
     */
    private final NamedLongIdValue lastActiveMigrationBatch;

    private MaintenanceDbInfo dbInfo;
    private MaintenanceStateInfo stateInfo;

    public MaintenanceGroupItem() {
        this.name = null;
        this.lastActiveMigrationBatch = null;
    }

    MaintenanceGroupItem(MaintenanceGroupLocal maintenanceGroupLocal) {
        this.id = maintenanceGroupLocal.getId();
        this.name = maintenanceGroupLocal.getName();
        this.lastActiveMigrationBatch = getMigrationBatch(maintenanceGroupLocal.getLastActiveMigrationBatchMaintenanceGroup());
        this.dbInfo = new MaintenanceDbInfo(maintenanceGroupLocal);
    }

    /**
     * Passes null to NamedLongIdValue.create when the group has no migration-batch link, and the
     * link's batch otherwise.
     */
    private static NamedLongIdValue getMigrationBatch(MigrationBatchMaintenanceGroupLocal mbmgl) {
        return NamedLongIdValue.create(mbmgl == null ? null : mbmgl.getMigrationBatch());
    }
}
