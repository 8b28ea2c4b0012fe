/*
 * Seam component that writes endpoint items to their EJBs. doCreate checks that the name is
 * unique, looks up the parent SBC entity, creates the EJB from the item's fields and returns its
 * id. doUpdate first compares entity versions, then checks uniqueness, then copies the editable
 * fields onto the existing EJB.
 */
package com.syratec.sat.sbcentity.endpoint;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SBCEntityEndpointLocal;
import com.syratec.inf.interfaces.SBCEntityEndpointLocalHome;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

/**
 * SBCEntityEndpointCRUDHandler is a class that creates and updates SBCEntityEndpoint EJBs
 */
@Name("sbcEntityEndpointCRUDHandler")
@AutoCreate
public class SBCEntityEndpointCRUDHandler
        extends EJBCRUDHandler<SBCEntityEndpointLocalHome, SBCEntityEndpointLocal, SBCEntityEndpointCRUDItem, Long> {
    
    /**
     * Looks up an existing endpoint by parent SBC id and name. The finder takes the SBC id first
     * and the name second.
     */
    private ItemUniquenessValidator<SBCEntityEndpointCRUDItem, Long> uniquinessValidator =
        new ItemUniquenessValidator<>(Entity.SBC_ENTITY_ENDPOINT, 
            (home, item) -> home.findByNameAndSbcId(item.getSbcId(), item.getName()));
    private IEntity<SBCEntityLocalHome, SBCEntityLocal, Long> sbcEntity = Entity.SBC_ENTITY;
    
    public SBCEntityEndpointCRUDHandler() {
        super(Entity.SBC_ENTITY_ENDPOINT, SBCEntityEndpointCRUDItem::new);
    }

    @Override
    public SBCEntityEndpointCRUDItem prepareNewItem() throws KnownException {
        return new SBCEntityEndpointCRUDItem();
    }

    @Override
    protected Long doCreate(SBCEntityEndpointCRUDItem item) 
            throws CreateException, KnownException {
        // Validation runs before the parent lookup and the create, so a clashing name stops the
        // call before anything is written.
        uniquinessValidator.validate(item);
        
        // The parent is fetched by the item's sbcId and passed to create, which ties the new
        // endpoint to that SBC entity.
        SBCEntityLocal parent = sbcEntity.find(item.getSbcId());
        SBCEntityEndpointLocal dbItem = getLocalHome().create(
                item.getName(),
                item.getAddress(),
                item.getType().getDbValue(),
                item.getDescription(),
                parent);
        return dbItem.getId();
    }

    @Override
    protected void doUpdate(SBCEntityEndpointLocal local, SBCEntityEndpointCRUDItem item) 
            throws KnownException {
        // The version check runs before any setter, so an item edited from a stale copy is
        // rejected with the EJB left untouched.
        OptimisticLockException.check(getEntity().getObjectType(), 
                local.getEntityVersion(), item.getEntityVersion());
        uniquinessValidator.validate(item);
        
        // sbcId is not copied, so an update never moves an endpoint to a different SBC entity.
        local.setName(item.getName());
        local.setDescription(item.getDescription());
        local.setAddress(item.getAddress());
        // The type is stored as its database value, as in doCreate.
        local.setType(item.getType().getDbValue());
    }
}
