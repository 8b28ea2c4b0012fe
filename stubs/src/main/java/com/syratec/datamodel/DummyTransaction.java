// Stand-in for the platform's datamodel module: a Transaction that runs nothing in a transaction (SAT's non-transactional paths).
package com.syratec.datamodel;

public class DummyTransaction implements Transaction {
    private int status = STATUS_NO_TRANSACTION;

    @Override
    public void begin() {
        status = STATUS_ACTIVE;
    }

    @Override
    public void commit() {
        status = STATUS_COMMITTED;
    }

    @Override
    public void rollback() {
        status = STATUS_ROLLEDBACK;
    }

    @Override
    public void setRollbackOnly() {
        status = STATUS_MARKED_ROLLBACK;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setTransactionTimeout(int seconds) {
        // nothing runs in it
    }

    @Override
    public void end() {
        status = STATUS_NO_TRANSACTION;
    }

    @Override
    public void close() {
        end();
    }
}
