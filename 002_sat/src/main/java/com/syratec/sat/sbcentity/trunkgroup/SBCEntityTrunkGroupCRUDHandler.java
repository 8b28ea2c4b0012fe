/*
 * Seam component that writes trunk group items to their EJBs. doCreate checks that the name is
 * unique within the parent SBC, finds the parent, creates the EJB from the recorder fields and
 * returns the new id. doUpdate checks the entity version first, then uniqueness, then overwrites
 * name and recorder settings.
 */
package com.syratec.sat.sbcentity.trunkgroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocal;
import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

/**
 * SBCEntityTrunkGroupCRUDHandler is a class that creates and updates SBCEntityTrunkGroup EJBs
 */
@Name("sbcEntityTrunkGroupCRUDHandler")
@AutoCreate
public class SBCEntityTrunkGroupCRUDHandler
        extends EJBCRUDHandler<SBCEntityTrunkGroupLocalHome, SBCEntityTrunkGroupLocal, SBCEntityTrunkGroupCRUDItem, Long> {
    
    /**
     * Finds an existing trunk group by parent SBC id and name, in that argument order.
     */
    private ItemUniquenessValidator<SBCEntityTrunkGroupCRUDItem, Long> uniquinessValidator =
        new ItemUniquenessValidator<>(Entity.SBC_ENTITY_TRUNK_GROUP, 
            (home, item) -> home.findByNameAndSbcId(item.getSbcId(), item.getName()));
    private IEntity<SBCEntityLocalHome, SBCEntityLocal, Long> sbcEntity = Entity.SBC_ENTITY;
    
    public SBCEntityTrunkGroupCRUDHandler() {
        super(Entity.SBC_ENTITY_TRUNK_GROUP, SBCEntityTrunkGroupCRUDItem::new);
    }

    @Override
    public SBCEntityTrunkGroupCRUDItem prepareNewItem() throws KnownException {
        return new SBCEntityTrunkGroupCRUDItem();
    }

    @Override
    protected Long doCreate(SBCEntityTrunkGroupCRUDItem item)
            throws CreateException, KnownException {
        // Runs before the parent lookup and the create, so a clashing name fails before any EJB is
        // made.
        uniquinessValidator.validate(item);
        
        // The parent SBC entity is resolved from the item's sbcId and becomes the new trunk
        // group's owner.
        SBCEntityLocal parent = sbcEntity.find(item.getSbcId());
        SBCEntityTrunkGroupLocal dbItem = getLocalHome().create(
                item.getName(),
                item.getRecorderAddress(),
                item.getRecorderPort(),
                item.getRecorderTransport().getDbValue(),
                parent);
        return dbItem.getId();
    }

    @Override
    protected void doUpdate(SBCEntityTrunkGroupLocal local, SBCEntityTrunkGroupCRUDItem item) throws KnownException {
        // Checked before any setter so a stale edit leaves the stored trunk group unchanged.
        OptimisticLockException.check(getEntity().getObjectType(), 
                local.getEntityVersion(), item.getEntityVersion());
        uniquinessValidator.validate(item);
        
        // sbcId is not written back, so the owning SBC entity never changes on update.
        local.setName(item.getName());
        local.setRecorderAddress(item.getRecorderAddress());
        local.setRecorderPort(item.getRecorderPort());
        local.setRecorderTransport(item.getRecorderTransport().getDbValue());
    }
}
