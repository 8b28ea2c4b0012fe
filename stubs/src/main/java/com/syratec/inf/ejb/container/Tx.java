// Stand-in for the platform's EJB module (zion-ejb-sat): one JDBC transaction bound to the thread (the container's JTA).
package com.syratec.inf.ejb.container;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.ejb.EJBException;

/**
 * A transaction: one JDBC connection per database it touched, all committed or rolled back together. Transactions of
 * a thread form a stack (a new transaction suspends the current one until it ends).
 */
public final class Tx {
    /** bumped on every write, commit and rollback: entity rows cached before are read again */
    static final AtomicLong GEN = new AtomicLong();
    private static final ThreadLocal<Deque<Tx>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private boolean rollbackOnly;
    private boolean active;
    private int timeoutSeconds;

    /** the thread's current transaction, or null */
    public static Tx current() {
        return STACK.get().peek();
    }

    /** starts a new transaction on this thread, suspending the current one */
    public static Tx begin() {
        Tx tx = new Tx();
        tx.active = true;
        STACK.get().push(tx);
        return tx;
    }

    /**
     * Rolls back every transaction the thread left open (for the web filter's end of request, so that a pooled thread
     * never joins a transaction an earlier request forgot); returns how many there were.
     */
    public static int rollbackAll() {
        int n = 0;
        for (Tx tx = current(); tx != null; tx = current()) {
            tx.end(false);
            n++;
        }
        return n;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRollbackOnly() {
        return rollbackOnly;
    }

    public void setRollbackOnly() {
        rollbackOnly = true;
    }

    public void setTimeout(int seconds) {
        timeoutSeconds = seconds;
    }

    /** commits (or, when marked rollback-only, rolls back and throws) and ends the transaction */
    public void commit() {
        if (rollbackOnly) {
            end(false);
            throw new javax.ejb.TransactionRolledbackLocalException("transaction was marked for rollback");
        }
        end(true);
    }

    public void rollback() {
        end(false);
    }

    private void end(boolean commit) {
        if (!active) {
            return;
        }
        active = false;
        STACK.get().remove(this);
        SQLException failure = null;
        for (Connection c : connections.values()) {
            try {
                if (commit && failure == null) {
                    c.commit();
                } else {
                    c.rollback();
                }
            } catch (SQLException e) {
                failure = failure == null ? e : failure;
            }
            try {
                c.setAutoCommit(true);
                c.close();
            } catch (SQLException ignored) {
                // the pool drops a broken connection
            }
        }
        connections.clear();
        GEN.incrementAndGet();
        if (failure != null) {
            throw new EJBException(commit ? "commit failed: " + failure.getMessage() : failure.getMessage(), failure);
        }
    }

    private Connection connection(String db) throws SQLException {
        Connection c = connections.get(db);
        if (c == null) {
            c = DbSettings.dataSource(db).getConnection();
            c.setAutoCommit(false);
            // statement-level read views: a table created (by EntityMeta.ensure, on its own connection) after this
            // transaction's first read is visible to it (REPEATABLE READ fails with MariaDB error 1412 there)
            c.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            if (timeoutSeconds > 0) {
                try (Statement s = c.createStatement()) {
                    s.execute("SET SESSION innodb_lock_wait_timeout = " + timeoutSeconds);
                }
            }
            connections.put(db, c);
        }
        return c;
    }

    public interface SqlWork<T> {
        T run(Connection c) throws SQLException;
    }

    /** runs work on the thread transaction's connection to db, or on a pooled auto-commit connection when none */
    public static <T> T with(String db, SqlWork<T> work) throws SQLException {
        Tx tx = current();
        if (tx != null) {
            return work.run(tx.connection(db));
        }
        try (Connection c = pooled(db)) {
            return work.run(c);
        }
    }

    /**
     * A connection for code outside the container (DBCon): the thread transaction's connection when there is one
     * (close, commit, rollback and setAutoCommit are then the transaction's business and do nothing), else a pooled
     * auto-commit connection. Writes through it make the container read its cached rows again.
     */
    public static Connection open(String db) throws SQLException {
        EntityMeta.prepare(db);
        Tx tx = current();
        Connection c = tx != null ? tx.connection(db) : pooled(db);
        return (Connection) wrap(c, Connection.class, tx != null);
    }

    /** a pooled connection in auto-commit mode (whatever its last user left) */
    private static Connection pooled(String db) throws SQLException {
        Connection c = DbSettings.dataSource(db).getConnection();
        c.setAutoCommit(true);
        return c;
    }

    private static Object wrap(Object target, Class<?> type, boolean txBound) {
        InvocationHandler h = (proxy, m, args) -> {
            String n = m.getName();
            if (txBound && type == Connection.class
                    && (n.equals("close") || n.equals("commit") || n.equals("rollback") || n.equals("setAutoCommit"))) {
                return null;
            }
            Object r;
            try {
                r = m.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (r instanceof Statement && m.getReturnType().isInterface()) {
                return wrap(r, m.getReturnType(), false);
            }
            if (target instanceof Statement && n.startsWith("execute") && !n.equals("executeQuery")) {
                GEN.incrementAndGet();
            }
            return r;
        };
        return Proxy.newProxyInstance(Tx.class.getClassLoader(), new Class<?>[] {type}, h);
    }
}
