/*
 * Creates and updates maintenance groups from a CRUD form item by turning its plain ids into
 * domain beans. Both create and update look up two core hosts through the injected finders and two
 * farms through the farm entity, then hand all four to the home or bean. Domain exceptions that
 * carry a problem list are rewrapped as CRUDMultiMessageException so every problem reaches the
 * caller together. Update first compares entity versions, so a stale item fails before anything is
 * looked up.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MaintenanceGroupCreateException;
import com.syratec.inf.interfaces.MaintenanceGroupException;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.CRUDMultiMessageException;
import com.syratec.sat.crud.EJBCRUDHandler;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("maintenanceGroupCRUDHandler")
@AutoCreate
public class MaintenanceGroupCRUDHandler extends EJBCRUDHandler<MaintenanceGroupLocalHome, MaintenanceGroupLocal, MaintenanceGroupCRUDItem, Long> {

    /**
     * Resolves farm ids taken from the item into FarmLocal beans, used the same way by create and
     * update.
     */
    private Entity.FarmEntity farmEntity = Entity.FARM;
    @In
    private EJBFindersProvider finders;

    public MaintenanceGroupCRUDHandler() {
        // Registers the maintenance-group entity type and a constructor reference for building
        // items.
        super(Entity.MAINTENANCE_GROUP, MaintenanceGroupCRUDItem::new);
    }

    @Override
    public MaintenanceGroupCRUDItem prepareNewItem() {
        // The no-arg constructor fills both farms with empty named values, so
        // getPrimaryFarm().getId() below does not hit a null farm object on a fresh item.
        return new MaintenanceGroupCRUDItem();
    }

    @Override
    protected void doUpdate(MaintenanceGroupLocal bean, MaintenanceGroupCRUDItem item) throws KnownException {
        // Runs before any lookup, so an item edited from an older version is rejected without
        // resolving hosts or farms.
        OptimisticLockException.check(getEntity().getObjectType(), bean.getEntityVersion(), item.getEntityVersion());

        // Each host id must match a host with the CORE role; otherwise the finder's
        // DBObjectNotFoundException propagates out of this method.
        DomainHostLocal primaryCoreHost = findCoreHost(item.getPrimaryHostId());
        DomainHostLocal maintenanceCoreHost = findCoreHost(item.getMaintenanceHostId());

        // Farms are found by the ids held in the item's named values, which may still be unset on
        // an item nobody has filled in.
        FarmLocal primaryFarm = farmEntity.find(item.getPrimaryFarm().getId());
        FarmLocal maintenanceFarm = farmEntity.find(item.getMaintenanceFarm().getId());

        try {
            bean.update(primaryCoreHost, maintenanceCoreHost, primaryFarm, maintenanceFarm);
        } catch (MaintenanceGroupException e) {
            // Keeps the original exception as cause and passes along its full problem list rather
            // than only the message.
            throw new CRUDMultiMessageException(e, e.getProblems());
        }
    }

    @Override
    protected Long doCreate(MaintenanceGroupCRUDItem item) throws KnownException {
        DomainHostLocal primaryCoreHost = findCoreHost(item.getPrimaryHostId());
        DomainHostLocal maintenanceCoreHost = findCoreHost(item.getMaintenanceHostId());

        FarmLocal primaryFarm = farmEntity.find(item.getPrimaryFarm().getId());
        FarmLocal maintenanceFarm = farmEntity.find(item.getMaintenanceFarm().getId());

        try {
            return getLocalHome().create(primaryCoreHost, maintenanceCoreHost, primaryFarm, maintenanceFarm).getId();
        } catch (MaintenanceGroupCreateException e) {
            // The create exception wraps a MaintenanceGroupException as its cause; that cause and
            // its problem list are what get reported.
            throw new CRUDMultiMessageException(e.getCause(), e.getCause().getProblems());
        }
    }

    /**
     * Finds the host by id restricted to the CORE role and returns its domain-host view, which is
     * the type the bean and home methods take.
     */
    private DomainHostLocal findCoreHost(Long hostId) throws DBObjectNotFoundException {
        return finders.findHostByIdAndRole(hostId, HostRole.CORE).getDomainHost();
    }

}
