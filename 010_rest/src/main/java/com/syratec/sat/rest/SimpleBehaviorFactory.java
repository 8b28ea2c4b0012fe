package com.syratec.sat.rest;

import com.syratec.datamodel.DummyTransaction;
import com.syratec.datamodel.Transaction;
import com.syratec.sat.crud.CRUDHandler;

/**
 * The Class SimpleBehaviorFactory.
 *
 * @param <TItem>        the generic type
 * @param <TKey>         the generic type
 * @param <T>            the generic type
 */
public class SimpleBehaviorFactory<TItem, TKey, T extends Transaction> implements BehaviorFactory<TItem, TKey, T> {

    private final CRUDHandler<TItem, TKey> crudHandler;
    private final T transaction;

    /**
     * Creates a new SimpleBehaviorFactory.
     *
     * @param <I> the generic type
     * @param <TKey> the generic type
     * @param crudHandler the crud handler
     * @return the simple behavior factory
     */
    public static <I, TKey> SimpleBehaviorFactory<I, TKey, Transaction> create(CRUDHandler<I, TKey> crudHandler) {
        // Pairs the handler with a new DummyTransaction rather than a caller-supplied transaction.
        return new SimpleBehaviorFactory<>(crudHandler, new DummyTransaction());
    }

    /**
     * Instantiates a new simple behavior factory.
     *
     * @param crudHandler the CRUD handler
     * @param transaction the transaction
     */
    public SimpleBehaviorFactory(CRUDHandler<TItem, TKey> crudHandler, T transaction) {
        this.crudHandler = crudHandler;
        this.transaction = transaction;
    }

    @Override
    public T createTransaction() {
        // Returns the same instance on every call; no new transaction is started per request.
        return transaction;
    }

    @Override
    public CRUDHandler<TItem, TKey> createCRUDHandler(T transaction) {
        // The transaction argument is ignored; every call returns the one handler given to the
        // constructor, so callers share it.
        return crudHandler;
    }

}
