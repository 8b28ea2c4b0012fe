/*
 * Wraps another CRUDHandler and records create, update and delete through an IAuditor, passing
 * each call on to the wrapped handler. Reads, prepare methods and the before/after hooks only
 * delegate and are not audited. The audited record is looked up through the entity by its key.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.IEntity;
import com.syratec.sat.audit.IAuditor;

public class AuditableCRUDHandler<TLocalHome, TLocalObject, TItem extends IdObject<TKey>, TKey> implements CRUDHandler<TItem, TKey> {

    private final IEntity<TLocalHome, TLocalObject, TKey> entity;
    private final CRUDHandler<TItem, TKey> crudHandler;
    private final IAuditor auditor;

    public AuditableCRUDHandler(IEntity<TLocalHome, TLocalObject, TKey> entity, CRUDHandler<TItem, TKey> crudHandler, IAuditor auditor) {
        this.entity = entity;
        this.crudHandler = crudHandler;
        this.auditor = auditor;
    }

    @Override
    public TItem prepareNewItem() throws KnownException {
        return crudHandler.prepareNewItem();
    }

    @Override
    public TItem prepareCopy(TKey objectId) throws KnownException {
        return crudHandler.prepareCopy(objectId);
    }

    @Override
    public TItem read(TKey objectId) throws KnownException {
        return crudHandler.read(objectId);
    }

    @Override
    public TKey create(TItem newObject) throws KnownException {
        // Auditing follows creation because the key exists only once the wrapped handler returns
        // it. If create throws, nothing is audited.
        final TKey id = crudHandler.create(newObject);
        auditor.auditCreation(entity, entity.find(id));
        return id;
    }

    @Override
    public TItem update(TItem objectForUpdate) throws KnownException {
        // Auditing comes before delegating, so the lookup by the item's id happens before the
        // wrapped handler updates it. If the auditor throws, the update is not run.
        auditor.auditUpdate(entity, entity.find(objectForUpdate.getId()));
        return crudHandler.update(objectForUpdate);
    }

    @Override
    public TItem delete(TKey objectId) throws KnownException {
        // As with update, the record is found and audited before the wrapped delete runs.
        auditor.auditRemoval(entity, entity.find(objectId));
        return crudHandler.delete(objectId);
    }

    @Override
    public void afterCreate(TItem createdItem) throws KnownException {
        crudHandler.afterCreate(createdItem);
    }

    @Override
    public void afterUpdate(TItem itemBeforeUpdate, TItem itemAfterUpdate) throws KnownException {
        crudHandler.afterUpdate(itemBeforeUpdate, itemAfterUpdate);
    }

    @Override
    public void beforeDelete(TKey objectId) throws KnownException {
        crudHandler.beforeDelete(objectId);
    }

    @Override
    public void afterDelete(TItem deletedItem) throws KnownException {
        crudHandler.afterDelete(deletedItem);
    }
}
