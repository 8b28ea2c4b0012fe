/*
 * Creates, renames and deletes location entities through their EJB local home. Creation checks
 * only that the name is unique, then creates the entity from that name. Updates check the version
 * first, then reject reserved ids, then validate and apply the new name. Deletes also reject
 * reserved ids before the inherited delete runs.
 */
package com.syratec.sat.location;

import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.inf.acct.interfaces.LocationLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("locationCRUDHandler")
public class LocationCRUDHandler extends EJBCRUDHandler<LocationLocalHome, LocationLocal, LocationCRUDItem, Long> {
    private NameUniquenessValidator<LocationLocal> nameValidator =
            new NameUniquenessValidator<>(Entity.LOCATION);
    private LocationValidator locationValidator = new LocationValidator();
    
    public LocationCRUDHandler() {
        super(Entity.LOCATION, LocationCRUDItem::new);
    }
    
    @Override
    public LocationCRUDItem prepareNewItem() {
        return new LocationCRUDItem();
    }

    @Override
    protected Long doCreate(LocationCRUDItem item) throws KnownException, CreateException {
        nameValidator.validate(item.getName());
        LocationLocal location = getLocalHome().create(item.getName());
        // Only the name is persisted, because the item's reserved flag is always derived from the
        // id.
        return location.getId();
    }

    @Override
    protected void doUpdate(LocationLocal entity, LocationCRUDItem item) throws KnownException {
        OptimisticLockException.check(getEntity().getObjectType(), entity.getEntityVersion(), item.getEntityVersion());
        // The reserved check runs before the name check, so a reserved location fails with
        // CantModifyReservedLocationException even if the new name would clash.
        locationValidator.checkIfReserved(entity.getId());

        nameValidator.validate(entity.getName(), item.getName());
        entity.setName(item.getName());
    }

    @Override
    public void doDelete(final LocationLocal entity) throws KnownException {
        // The guard runs before super.doDelete, so a reserved location is never passed to the
        // inherited delete.
        locationValidator.checkIfReserved(entity.getId());
        super.doDelete(entity);
    }
}
