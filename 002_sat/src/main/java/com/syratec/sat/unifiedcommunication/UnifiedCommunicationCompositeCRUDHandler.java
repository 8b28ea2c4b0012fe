/*
 * Saves a unified communication as two parts, its general record and its list of field sub-items,
 * and builds fresh or copied composite items for editing. Both doCreate and doUpdate write the
 * general part first through the injected general handler. They then pass the field change list,
 * with the parent id, to the sub-items processor, which sets that id on each field through
 * setUnifiedCommunicationId.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUDHandler;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUDItem;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("unifiedCommunicationCompositeCRUDHandler")
@AutoCreate
@SuppressWarnings("squid:S1948")
public class UnifiedCommunicationCompositeCRUDHandler
        extends EJBCRUDHandler<UnifiedCommunicationLocalHome, UnifiedCommunicationLocal, UnifiedCommunicationCompositeCRUDItem, Long> {

    @In
    private UnifiedCommunicationGeneralCRUDHandler unifiedCommunicationGeneralCRUDHandler;
    @In
    private UnifiedCommunicationFieldCRUDHandler unifiedCommunicationFieldHandler;

    /**
     * Defaults to SubItemsCRUD::save; the field is not final, so another processor can be
     * assigned.
     */
    private SubItemsCRUD.SubItemsProcessor subItemsProcessor = SubItemsCRUD::save;

    public UnifiedCommunicationCompositeCRUDHandler() {
        super(Entity.UNIFIED_COMMUNICATION, UnifiedCommunicationCompositeCRUDItem::new);
    }

    @Override
    public UnifiedCommunicationCompositeCRUDItem prepareNewItem() {
        return new UnifiedCommunicationCompositeCRUDItem();
    }

    @Override
    public UnifiedCommunicationCompositeCRUDItem prepareCopy(Long objectId) throws KnownException {
        UnifiedCommunicationCompositeCRUDItem item = super.prepareCopy(objectId);
        // The base copy loads the source item, and its fields then go through simulateAddNewItems;
        // doCreate later saves this same list under the new id.
        SubItemsCRUD.simulateAddNewItems(item.getFields());
        return item;
    }

    @Override
    protected void doUpdate(UnifiedCommunicationLocal local, UnifiedCommunicationCompositeCRUDItem item) throws KnownException {
        unifiedCommunicationGeneralCRUDHandler.update(item.getGeneralItem());
        // The parent id comes from the loaded local, not from the item.
        subItemsProcessor.save(local.getId(), item.getFields(), unifiedCommunicationFieldHandler, UnifiedCommunicationFieldCRUDItem::setUnifiedCommunicationId);
    }

    @Override
    protected Long doCreate(UnifiedCommunicationCompositeCRUDItem item) throws CreateException, KnownException {
        // The general record must be created first, because its returned id is the parent id given
        // to every saved field.
        Long id = unifiedCommunicationGeneralCRUDHandler.create(item.getGeneralItem());
        subItemsProcessor.save(id, item.getFields(), unifiedCommunicationFieldHandler, UnifiedCommunicationFieldCRUDItem::setUnifiedCommunicationId);
        return id;
    }
}
