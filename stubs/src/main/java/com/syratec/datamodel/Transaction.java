// Stand-in for the platform's datamodel module: a transaction SAT begins, commits or rolls back (see TransactionUtils).
package com.syratec.datamodel;

/** A transaction of the thread; closing (or ending) one that was not committed rolls it back. */
public interface Transaction extends AutoCloseable {
    /** status values as javax.transaction.Status numbers them */
    int STATUS_ACTIVE = 0;
    int STATUS_MARKED_ROLLBACK = 1;
    int STATUS_COMMITTED = 3;
    int STATUS_ROLLEDBACK = 4;
    int STATUS_NO_TRANSACTION = 6;

    void begin();

    void commit();

    void rollback();

    void setRollbackOnly();

    int getStatus();

    void setTransactionTimeout(int seconds);

    /** ends the transaction: rolled back unless committed */
    void end();

    @Override
    void close();
}
