// Stand-in for the platform's maintenance module (zion-ejb-sat): local home interface of the MaintenanceGroup entity.
package com.syratec.inf.maintenance.interfaces;

import com.syratec.inf.ejb.container.Query;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.MaintenanceGroupCreateException;
import com.syratec.inf.interfaces.MaintenanceGroupException;
import com.syratec.inf.interfaces.QLExecutor;

import java.util.Collection;
import java.util.Collections;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface MaintenanceGroupLocalHome extends EJBLocalHome, QLExecutor {

    /** Creates the group as given (no rules checked). */
    MaintenanceGroupLocal createGroup(DomainHostLocal primaryCoreHost, DomainHostLocal maintenanceCoreHost,
                                      FarmLocal primaryFarm, FarmLocal maintenanceFarm) throws CreateException;

    /** A maintenance group of two core hosts and two farms, when they keep the group's rules. */
    default MaintenanceGroupLocal create(DomainHostLocal primaryCoreHost, DomainHostLocal maintenanceCoreHost,
                                         FarmLocal primaryFarm, FarmLocal maintenanceFarm)
            throws MaintenanceGroupCreateException {
        try {
            MaintenanceGroups.check(this, null, primaryCoreHost, maintenanceCoreHost, primaryFarm, maintenanceFarm);
            return createGroup(primaryCoreHost, maintenanceCoreHost, primaryFarm, maintenanceFarm);
        } catch (MaintenanceGroupException e) {
            throw new MaintenanceGroupCreateException(e);
        } catch (CreateException e) {
            throw new MaintenanceGroupCreateException(new MaintenanceGroupException(Collections.singleton(e.getMessage())));
        }
    }

    MaintenanceGroupLocal findByPrimaryKey(Long id) throws FinderException;

    // the group the core host is the primary or the maintenance host of
    @Query("SELECT OBJECT(o) FROM MaintenanceGroup AS o WHERE o.primaryCoreHost.id = ?1 OR o.maintenanceCoreHost.id = ?1")
    MaintenanceGroupLocal findByCoreHost(Long coreHostId) throws FinderException;

    @Query("SELECT OBJECT(o) FROM MaintenanceGroup AS o ORDER BY o.primaryCoreHost.host.name")
    Collection<MaintenanceGroupLocal> findAllOrderedByPrimaryHostName() throws FinderException;

    @Query("SELECT OBJECT(o) FROM MaintenanceGroup AS o WHERE o.primaryCoreHost.host.name LIKE ?1 OR o.maintenanceCoreHost.host.name LIKE ?1 ORDER BY o.primaryCoreHost.host.name")
    Collection<MaintenanceGroupLocal> findByHostNameLikeOrderedByPrimaryHostName(String hostName) throws FinderException;
}
