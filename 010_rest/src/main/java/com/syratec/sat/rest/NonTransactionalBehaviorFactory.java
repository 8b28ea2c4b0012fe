/*
 * Supplies a DummyTransaction and gets CRUD handlers from a CRUDHandlerComponentFactory built for
 * the given handler class. The transaction passed to createCRUDHandler is ignored.
 */
package com.syratec.sat.rest;

import com.syratec.datamodel.DummyTransaction;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDHandlerComponentFactory;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

/**
 * Lombok generates a package-private constructor that takes the component factory directly, and
 * the public constructor delegates to it.
 */
@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
public class NonTransactionalBehaviorFactory<T extends CRUDHandler<TItem, TKey>, TItem extends IdObject<TKey>, TKey> implements BehaviorFactory<TItem, TKey, Transaction> {

    private final CRUDHandlerComponentFactory<TItem, TKey> crudHandlerComponentFactory;

    public NonTransactionalBehaviorFactory(Class<T> crudHandlerComponentClass) {
        this(new CRUDHandlerComponentFactory<>(crudHandlerComponentClass));
    }

    @Override
    public Transaction createTransaction() {
        return new DummyTransaction();
    }

    @Override
    public CRUDHandler<TItem, TKey> createCRUDHandler(Transaction transaction) {
        return crudHandlerComponentFactory.create();
    }
}
