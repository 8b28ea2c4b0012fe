package com.syratec.sat;

import com.syratec.datamodel.Transaction;

/**
 * A transaction that hands every call on to the transaction it wraps; extended by transactions
 * that do something more around begin, commit, rollback or close.
 */
public class TransactionWrapper implements Transaction {

    private final Transaction transaction;

    public TransactionWrapper(Transaction transaction) {
        this.transaction = transaction;
    }

    protected Transaction getTransaction() {
        return transaction;
    }

    @Override
    public void begin() {
        transaction.begin();
    }

    @Override
    public void commit() {
        transaction.commit();
    }

    @Override
    public void rollback() {
        transaction.rollback();
    }

    @Override
    public void setRollbackOnly() {
        transaction.setRollbackOnly();
    }

    @Override
    public int getStatus() {
        return transaction.getStatus();
    }

    @Override
    public void setTransactionTimeout(int seconds) {
        transaction.setTransactionTimeout(seconds);
    }

    @Override
    public void end() {
        transaction.end();
    }

    @Override
    public void close() {
        transaction.close();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + transaction + "]";
    }
}
