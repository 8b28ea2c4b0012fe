/*
 * Saves an SBC entity together with its trunk groups and endpoints by splitting the composite item
 * across three injected handlers. The general handler creates or updates the entity record and, on
 * create, supplies the new id. That id is then written into the sub-items through setSbcId as the
 * sub-item handlers save the changes held in each list. Sub-items are written after the entity
 * because they need its id.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUDHandler;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUDItem;
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUDHandler;
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUDItem;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("sbcEntityCompositeCRUDHandler")
@AutoCreate
public class SBCEntityCompositeCRUDHandler extends EJBCRUDHandler<SBCEntityLocalHome, SBCEntityLocal, SBCEntityCompositeCRUDItem, Long> {

    @In
    private SBCEntityGeneralCRUDHandler sbcEntityGeneralCRUDHandler;

    @In
    private SBCEntityEndpointCRUDHandler sbcEntityEndpointCRUDHandler;

    @In
    private SBCEntityTrunkGroupCRUDHandler sbcEntityTrunkGroupCRUDHandler;

    /**
     * Defaults to SubItemsCRUD.save. updateSubItems calls it once per sub-item list, passing the
     * parent id, the list, the matching handler and a setter that writes the id into each
     * sub-item.
     */
    private SubItemsCRUD.SubItemsProcessor subItemsProcessor = SubItemsCRUD::save;

    public SBCEntityCompositeCRUDHandler() {
        super(Entity.SBC_ENTITY, SBCEntityCompositeCRUDItem::new);
    }

    @Override
    public SBCEntityCompositeCRUDItem prepareNewItem() throws KnownException {
        return new SBCEntityCompositeCRUDItem();
    }

    @Override
    protected Long doCreate(SBCEntityCompositeCRUDItem item) throws CreateException, KnownException {
        // This id does not exist until the entity is created, so sub-items can only be saved after
        // this call.
        Long objectId = sbcEntityGeneralCRUDHandler.doCreate(item.getGeneralItem());
        updateSubItems(objectId, item);
        return objectId;
    }

    @Override
    protected void doUpdate(SBCEntityLocal object, SBCEntityCompositeCRUDItem item) throws KnownException {
        // The general handler's version and name checks run first; if they throw KnownException,
        // the sub-item lists are not touched.
        sbcEntityGeneralCRUDHandler.doUpdate(object, item.getGeneralItem());
        updateSubItems(object.getId(), item);
    }

    private void updateSubItems(Long objectId, SBCEntityCompositeCRUDItem item) throws KnownException {
        // Trunk groups are saved before endpoints, and a failure in this first call skips the
        // second.
        subItemsProcessor.save(
                objectId,
                item.getTrunkGroups(),
                sbcEntityTrunkGroupCRUDHandler,
                SBCEntityTrunkGroupCRUDItem::setSbcId);

        subItemsProcessor.save(
                objectId,
                item.getEndpoints(),
                sbcEntityEndpointCRUDHandler,
                SBCEntityEndpointCRUDItem::setSbcId);
    }

}
