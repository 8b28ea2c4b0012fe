/*
 * Stores unified communication fields through EJB local homes, creating or updating the stored
 * field from an edited item. Before either write it builds a name validator scoped to the item's
 * unified communication id. The validator looks names up with findByNameUnifiedCommunicationId, so
 * uniqueness is checked within one parent only. An update first compares entity versions to reject
 * stale edits, then validates and copies the names. A create validates, resolves the parent
 * entity, creates the field and returns its new id.
 */
package com.syratec.sat.unifiedcommunication.field;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocalHome;
import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.function.LongFunction;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("unifiedCommunicationFieldHandler")
@AutoCreate
public class UnifiedCommunicationFieldCRUDHandler
        extends EJBCRUDHandler<UnifiedCommunicationFieldLocalHome, UnifiedCommunicationFieldLocal, UnifiedCommunicationFieldCRUDItem, Long> {

    /**
     * Used on create to load the parent unified communication that the new field is attached to.
     */
    private IEntity<UnifiedCommunicationLocalHome, UnifiedCommunicationLocal, Long> unifiedCommunicationEntity = Entity.UNIFIED_COMMUNICATION;

    /**
     * For a given parent id, yields a validator whose lookup searches field names within that
     * parent only; getLocalHome() is called when the lookup runs, not when this factory is built.
     */
    private LongFunction<NameUniquenessValidator<UnifiedCommunicationFieldLocal>> nameValidatorFactory = unifiedCommunicationId ->
            new NameUniquenessValidator<>(UnifiedCommunicationFieldCRUD.UNIFIED_COMMUNICATION_FIELD_NAME,
            name -> getLocalHome().findByNameUnifiedCommunicationId(name, unifiedCommunicationId));

    public UnifiedCommunicationFieldCRUDHandler() {
        super(Entity.UNIFIED_COMMUNICATION_FIELD, UnifiedCommunicationFieldCRUDItem::new);
    }

    @Override
    public UnifiedCommunicationFieldCRUDItem prepareNewItem() {
        return new UnifiedCommunicationFieldCRUDItem();
    }

    @Override
    public void doUpdate(final UnifiedCommunicationFieldLocal local, final UnifiedCommunicationFieldCRUDItem item)
            throws KnownException {
        // The version check runs first, so a stale item fails before any validation or change to
        // the entity.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

        // Validation gets the stored name and the new meta name and runs before any setter, so a
        // rejected name leaves the entity unchanged.
        createValidator(item.getUnifiedCommunicationId()).validate(local.getName(), item.getMetaName());
        // The item's meta name is stored as the entity's name.
        local.setName(item.getMetaName());
        local.setUiName(item.getUiName());
    }

    @Override
    public Long doCreate(final UnifiedCommunicationFieldCRUDItem item) throws CreateException, KnownException {
        // Validation comes before the parent lookup and create, so a clashing name creates
        // nothing.
        createValidator(item.getUnifiedCommunicationId()).validate(item.getMetaName());

        UnifiedCommunicationLocal unifiedCommunication = unifiedCommunicationEntity.find(item.getUnifiedCommunicationId());
        // The new field is linked to the resolved parent, and only its generated id is returned.
        return getLocalHome().create(item.getMetaName(), item.getUiName(), unifiedCommunication).getId();
    }

    private NameUniquenessValidator<UnifiedCommunicationFieldLocal> createValidator(final Long id) {
        return nameValidatorFactory.apply(id);
    }

}
