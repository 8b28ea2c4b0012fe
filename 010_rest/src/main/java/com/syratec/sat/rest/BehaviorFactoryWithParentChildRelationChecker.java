/*
 * Decorates another behavior factory so that each CRUD handler it produces is wrapped in a
 * parent-child relation checker bound to one parent id. Transactions are delegated untouched. Only
 * the handler is wrapped, using the parent id, type names and getter fixed at construction. The
 * wrapper-producing factory is a replaceable field, so tests can substitute their own.
 */
package com.syratec.sat.rest;

import com.syratec.datamodel.Transaction;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDItem;
import com.google.common.annotations.VisibleForTesting;

import java.util.function.Function;

public class BehaviorFactoryWithParentChildRelationChecker<TCRUDItem extends CRUDItem<TKey>, TKey, T extends Transaction> implements BehaviorFactory<TCRUDItem, TKey, T> {

    private final BehaviorFactory<TCRUDItem, TKey, T> factory;
    private final Object parentId;
    private final String parentObjectType;
    private final String childObjectType;
    private final Function<TCRUDItem, ?> parentIdGetter;

    /**
     * Defaults to the checker's constructor; setting another factory changes how handlers are
     * wrapped.
     */
    private CRUDHandlerWithParentChildRelationCheckerFactory<TCRUDItem, TKey> crudHandlerWithParentChildRelationCheckerFactory = CRUDHandlerWithParentChildRelationChecker::new;

    public BehaviorFactoryWithParentChildRelationChecker(BehaviorFactory<TCRUDItem, TKey, T> factory, Object parentId, String parentObjectType, String childObjectType, Function<TCRUDItem, ?> parentIdGetter) {
        this.factory = factory;
        this.parentId = parentId;
        this.parentObjectType = parentObjectType;
        this.childObjectType = childObjectType;
        this.parentIdGetter = parentIdGetter;
    }

    @VisibleForTesting
    public void setCrudHandlerWithParentChildRelationCheckerFactory(CRUDHandlerWithParentChildRelationCheckerFactory<TCRUDItem, TKey> crudHandlerWithParentChildRelationCheckerFactory) {
        this.crudHandlerWithParentChildRelationCheckerFactory = crudHandlerWithParentChildRelationCheckerFactory;
    }

    @Override
    public T createTransaction() {
        return factory.createTransaction();
    }

    @Override
    public CRUDHandler<TCRUDItem, TKey> createCRUDHandler(T t) {
        // The inner factory builds the handler against the same transaction, and the checker is
        // layered on top so its checks run before any delegated call.
        CRUDHandler<TCRUDItem, TKey> handler = factory.createCRUDHandler(t);
        return crudHandlerWithParentChildRelationCheckerFactory.create(handler, parentId, parentObjectType, childObjectType, parentIdGetter);
    }

    /**
     * Matches the checker's constructor signature, so a constructor reference can serve as the
     * default.
     */
    interface CRUDHandlerWithParentChildRelationCheckerFactory<TCRUDItem extends CRUDItem<TKey>, TKey> {
        CRUDHandlerWithParentChildRelationChecker<TCRUDItem, TKey> create(CRUDHandler<TCRUDItem, TKey> handler, Object parentId, String parentObjectType, String childObjectType, Function<TCRUDItem, ?> parentIdGetter);
    }
}
