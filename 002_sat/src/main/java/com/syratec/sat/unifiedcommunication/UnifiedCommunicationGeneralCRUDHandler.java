/*
 * Creates and updates only the unified communication's own record: its meta name, which is stored
 * as the entity name, and its UI name. Before an update, it checks that the entity version the
 * item was loaded with still matches the stored one. It then checks that the name is unique, and
 * only after both checks are the setters called. A create checks name uniqueness and returns the
 * new entity's id.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("unifiedCommunicationGeneralCRUDHandler")
@AutoCreate
public class UnifiedCommunicationGeneralCRUDHandler
        extends EJBCRUDHandler<UnifiedCommunicationLocalHome, UnifiedCommunicationLocal, UnifiedCommunicationGeneralCRUDItem, Long> {

    private NameUniquenessValidator<UnifiedCommunicationLocal> nameValidator;

    public UnifiedCommunicationGeneralCRUDHandler() {
        super(Entity.UNIFIED_COMMUNICATION, UnifiedCommunicationGeneralCRUDItem::new);
        // The validator looks up existing entities by name through the home's findByName.
        nameValidator = new NameUniquenessValidator<>(Entity.UNIFIED_COMMUNICATION, home -> home::findByName);
    }

    @Override
    public UnifiedCommunicationGeneralCRUDItem prepareNewItem() {
        return new UnifiedCommunicationGeneralCRUDItem();
    }

    @Override
    protected void doUpdate(UnifiedCommunicationLocal local, UnifiedCommunicationGeneralCRUDItem item) throws KnownException {
        // This runs before any setter, so a stale item throws and leaves the entity unchanged.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        // The current stored name is passed along with the new one.
        this.nameValidator.validate(local.getName(), item.getMetaName());
        local.setName(item.getMetaName());
        local.setUiName(item.getUiName());
    }

    @Override
    protected Long doCreate(UnifiedCommunicationGeneralCRUDItem item) throws CreateException, KnownException {
        this.nameValidator.validate(item.getMetaName());
        // The meta name becomes the entity name; the UI name is stored as given.
        return getLocalHome().create(item.getMetaName(), item.getUiName()).getId();
    }

}
