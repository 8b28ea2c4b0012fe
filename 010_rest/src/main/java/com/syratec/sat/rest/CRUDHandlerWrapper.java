/*
 * Delays the wrapped handler's after-create, after-update and after-delete hooks by storing each
 * one as a closure over its arguments. The list keeps the actions in the order they were added.
 * Nothing here runs them, so a caller must take them from getAfterActions and invoke each one.
 */
package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.CRUDHandler;

import java.util.ArrayList;
import java.util.Collection;

class CRUDHandlerWrapper<TItem, TKey> extends com.syratec.sat.crud.CRUDHandlerWrapper<TItem, TKey> {


    private final CRUDHandler<TItem, TKey> crudHandler;
    private final Collection<AfterAction> afterActions = new ArrayList<>();

    public CRUDHandlerWrapper(CRUDHandler<TItem, TKey> crudHandler) {
        super(crudHandler);
        this.crudHandler = crudHandler;
    }

    /**
     * Returns the field itself, not a copy, so a holder of the list sees actions added later.
     */
    public Collection<AfterAction> getAfterActions() {
        return afterActions;
    }

    @Override
    public void afterCreate(TItem createdItem) {
        afterActions.add(() -> crudHandler.afterCreate(createdItem));
    }

    @Override
    public void afterUpdate(TItem itemBeforeUpdate, TItem itemAfterUpdate) {
        afterActions.add(() -> crudHandler.afterUpdate(itemBeforeUpdate, itemAfterUpdate));
    }

    @Override
    public void afterDelete(TItem deletedItem) {
        afterActions.add(() -> crudHandler.afterDelete(deletedItem));
    }

    interface AfterAction {
        void run() throws KnownException;
    }
}
