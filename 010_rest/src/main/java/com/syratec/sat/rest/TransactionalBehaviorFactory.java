package com.syratec.sat.rest;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.CRUDTransaction;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDHandlerComponentFactory;
import com.syratec.sat.crud.ICRUDHandlerComponentFactory;

/**
 * The Class TransactionalBehaviorFactory.
 *
 * @param <TLocalHome>                  the EJB local home type
 * @param <TLocal>                      the EJB local type
 * @param <TCRUDItem>                   the CRUD item type
 * @param <TKey>                        the CRUD key type
 */
public class TransactionalBehaviorFactory<TLocalHome, TLocal, TCRUDItem extends IdObject<TKey>, TKey> implements BehaviorFactory<TCRUDItem, TKey, Transaction> {

    private final ICRUDHandlerComponentFactory<TCRUDItem, TKey> crudHandlerComponentFactory;

    /**
     * Instantiates a new transactional behavior factory.
     *
     * @param crudHandlerComponentClass the CRUD handler component class
     */
    public TransactionalBehaviorFactory(Class<? extends CRUDHandler<TCRUDItem, TKey>> crudHandlerComponentClass) {
        // Raw cast because CRUDHandlerComponentFactory takes a plain class, so the generic types
        // TCRUDItem and TKey are not checked here.
        this(new CRUDHandlerComponentFactory((Class) crudHandlerComponentClass));
    }

    /**
     * Instantiates a new transactional behavior factory.
     *
     * @param crudHandlerComponentFactory the CRUD handler component factory
     */
    public TransactionalBehaviorFactory(ICRUDHandlerComponentFactory<TCRUDItem, TKey> crudHandlerComponentFactory) {
        this.crudHandlerComponentFactory = crudHandlerComponentFactory;
    }

    @Override
    public Transaction createTransaction() {
        // Each call begins a separate transaction wrapped in CRUDTransaction, unlike
        // SimpleBehaviorFactory, which hands back one instance.
        return new CRUDTransaction(TransactionUtils.getNewTransaction());
    }

    @Override
    public CRUDHandler<TCRUDItem, TKey> createCRUDHandler(Transaction transaction) {
        // The handler comes only from the component factory; the given transaction is not passed
        // to it.
        return crudHandlerComponentFactory.create();
    }

}
