// Stand-in for the platform's maintenance module (zion-ejb-sat): local interface of the MaintenanceGroup entity.
package com.syratec.inf.maintenance.interfaces;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.MaintenanceGroupException;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

public interface MaintenanceGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    DomainHostLocal getPrimaryCoreHost();

    void setPrimaryCoreHost(DomainHostLocal primaryCoreHost);

    DomainHostLocal getMaintenanceCoreHost();

    void setMaintenanceCoreHost(DomainHostLocal maintenanceCoreHost);

    FarmLocal getPrimaryFarm();

    void setPrimaryFarm(FarmLocal primaryFarm);

    FarmLocal getMaintenanceFarm();

    void setMaintenanceFarm(FarmLocal maintenanceFarm);

    MigrationBatchMaintenanceGroupLocal getLastActiveMigrationBatchMaintenanceGroup();

    /** A maintenance group is named by its primary core host. */
    @Override
    default String getName() {
        return getPrimaryCoreHost() == null || getPrimaryCoreHost().getHost() == null ? null
                : getPrimaryCoreHost().getHost().getName();
    }

    /** Moves the group to other hosts and farms, when they keep the group's rules. */
    default void update(DomainHostLocal primaryCoreHost, DomainHostLocal maintenanceCoreHost, FarmLocal primaryFarm,
                        FarmLocal maintenanceFarm) throws MaintenanceGroupException {
        MaintenanceGroups.check((MaintenanceGroupLocalHome) getEJBLocalHome(), getId(), primaryCoreHost, maintenanceCoreHost,
                primaryFarm, maintenanceFarm);
        setPrimaryCoreHost(primaryCoreHost);
        setMaintenanceCoreHost(maintenanceCoreHost);
        setPrimaryFarm(primaryFarm);
        setMaintenanceFarm(maintenanceFarm);
    }
}
