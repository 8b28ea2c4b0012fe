/*
 * Guards a CRUD handler so that it acts only on children belonging to one parent. Create and
 * update reject items whose parent id, read through the getter, differs from the fixed parent id.
 * Read, update and delete first load the stored item through the wrapped handler and reject it if
 * it belongs to another parent.
 */
package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDItem;

import java.util.function.Function;

class CRUDHandlerWithParentChildRelationChecker<TItem extends CRUDItem<TKey>, TKey> extends com.syratec.sat.crud.CRUDHandlerWrapper<TItem, TKey> {

    private static final String MSG_UNEXPECTED_ID = "\"%s\" is passed in payload as id of \"%s\" while \"%s\" was expected.";
    private static final String MSG_CHILD_IS_NOT_OWNED = "There is no \"%s\" with id \"%s\" owning \"%s\" with id \"%s\"";

    private final CRUDHandler<TItem, TKey> handler;
    private final Object parentId;
    private final String parentObjectType;
    private final String childObjectType;
    private final Function<TItem, ?> parentIdGetter;

    public CRUDHandlerWithParentChildRelationChecker(CRUDHandler<TItem, TKey> handler, Object parentId, String parentObjectType, String childObjectType, Function<TItem, ?> parentIdGetter) {
        super(handler);
        this.handler = handler;
        this.parentId = parentId;
        this.parentObjectType = parentObjectType;
        this.childObjectType = childObjectType;
        this.parentIdGetter = parentIdGetter;
    }

    @Override
    public TKey create(TItem item) throws KnownException {
        checkParentId(item);

        return handler.create(item);
    }

    @Override
    public TItem read(TKey objectId)  throws KnownException {
        // Returns the item already loaded by the ownership check, so the wrapped handler is read
        // only once.
        return checkOwnership(objectId);
    }

    @Override
    public TItem update(TItem item) throws KnownException {
        checkParentId(item);
        // Both checks are needed: the payload must name this parent, and the stored item must
        // already belong to it, so a child cannot be moved between parents.
        checkOwnership(item.getId());
        return handler.update(item);
    }

    @Override
    public TItem delete(TKey objectId)  throws KnownException {
        checkOwnership(objectId);
        return handler.delete(objectId);
    }

    private void checkParentId(TItem item) throws KnownException {
        Object itemParentId = parentIdGetter.apply(item);
        // Equality is called on the fixed parent id, so a null id taken from the item fails the
        // check instead of throwing a null pointer error.
        if (!parentId.equals(itemParentId)) {
            throw KnownException.createFmt(MSG_UNEXPECTED_ID, itemParentId, parentObjectType, parentId);
        }
    }

    private TItem checkOwnership(TKey childId) throws KnownException {
        TItem item = handler.read(childId);
        if (!parentId.equals(parentIdGetter.apply(item))) {
            throw KnownException.createFmt(MSG_CHILD_IS_NOT_OWNED, parentObjectType, parentId, childObjectType, childId);
        }
        return item;
    }
}
