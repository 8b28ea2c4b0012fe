// Stand-in for the platform's datamodel module: begins transactions bound to the thread (one JDBC transaction per database).
package com.syratec.datamodel;

import com.syratec.inf.ejb.container.Tx;

/**
 * Transactions of the thread, over the EJB stand-in's {@link Tx}: the homes and DBCon's connections join the thread's
 * transaction. A joinable transaction takes part in the current one when there is one (its commit leaves the commit to
 * the owner, its rollback marks the owner for rollback); a new transaction suspends the current one until it ends.
 */
public final class TransactionUtils {
    private TransactionUtils() {
    }

    public static Transaction beginJoinableTransaction() {
        Tx current = Tx.current();
        if (current != null && current.isActive()) {
            return new Joined(current);
        }
        return beginNewTransaction();
    }

    public static Transaction beginNewTransaction() {
        Transaction t = getNewTransaction();
        t.begin();
        return t;
    }

    /** a new transaction, begun by its begin() */
    public static Transaction getNewTransaction() {
        return new Owned();
    }

    public static boolean isInTransaction() {
        Tx current = Tx.current();
        return current != null && current.isActive();
    }

    /** a transaction of its own */
    private static final class Owned implements Transaction {
        private Tx tx;
        private int status = STATUS_NO_TRANSACTION;
        private int timeout;

        @Override
        public void begin() {
            if (tx != null && tx.isActive()) {
                throw new IllegalStateException("transaction already begun");
            }
            tx = Tx.begin();
            tx.setTimeout(timeout);
            status = STATUS_ACTIVE;
        }

        @Override
        public void commit() {
            if (status == STATUS_COMMITTED) {
                return;
            }
            if (tx == null || !tx.isActive()) {
                throw new IllegalStateException("no transaction to commit");
            }
            try {
                tx.commit();
                status = STATUS_COMMITTED;
            } catch (RuntimeException e) {
                status = STATUS_ROLLEDBACK;
                throw e;
            }
        }

        @Override
        public void rollback() {
            if (tx != null && tx.isActive()) {
                tx.rollback();
                status = STATUS_ROLLEDBACK;
            }
        }

        @Override
        public void setRollbackOnly() {
            if (tx != null) {
                tx.setRollbackOnly();
                status = STATUS_MARKED_ROLLBACK;
            }
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public void setTransactionTimeout(int seconds) {
            timeout = seconds;
            if (tx != null) {
                tx.setTimeout(seconds);
            }
        }

        @Override
        public void end() {
            rollback();
        }

        @Override
        public void close() {
            rollback();
        }
    }

    /** a part of the thread's current transaction */
    private static final class Joined implements Transaction {
        private final Tx tx;
        private int status = STATUS_ACTIVE;

        Joined(Tx tx) {
            this.tx = tx;
        }

        @Override
        public void begin() {
            // already part of the current transaction
        }

        @Override
        public void commit() {
            if (tx.isRollbackOnly()) {
                throw new javax.ejb.TransactionRolledbackLocalException("transaction was marked for rollback");
            }
            status = STATUS_COMMITTED;
        }

        @Override
        public void rollback() {
            tx.setRollbackOnly();
            status = STATUS_ROLLEDBACK;
        }

        @Override
        public void setRollbackOnly() {
            tx.setRollbackOnly();
            status = STATUS_MARKED_ROLLBACK;
        }

        @Override
        public int getStatus() {
            return tx.isRollbackOnly() ? STATUS_MARKED_ROLLBACK : status;
        }

        @Override
        public void setTransactionTimeout(int seconds) {
            tx.setTimeout(seconds);
        }

        @Override
        public void end() {
            // the owner ends it
        }

        @Override
        public void close() {
            // the owner ends it
        }
    }
}
