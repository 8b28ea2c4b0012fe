/*
 * Creates a transaction, then a CRUD handler bound to that transaction.
 */
package com.syratec.sat.rest;

import com.syratec.datamodel.Transaction;
import com.syratec.sat.crud.CRUDHandler;

public interface BehaviorFactory<TCRUDItem, TKey, T extends  Transaction> {
    T createTransaction();

    CRUDHandler<TCRUDItem, TKey> createCRUDHandler(T transaction);
}
