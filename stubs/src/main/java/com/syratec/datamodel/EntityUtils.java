// Stand-in for the platform's datamodel module: the per-tenant entity context of the thread (its partition and Hibernate session).
package com.syratec.datamodel;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.EntityContainer;
import com.syratec.inf.ejb.container.Tx;
import com.syratec.util.CustomerLocalHomes;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionException;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.dialect.Dialect;
import org.hibernate.dialect.MySQL5InnoDBDialect;
import org.hibernate.tool.hbm2ddl.DatabaseMetadata;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The partition whose database the thread's per-tenant entities use, and that database's Hibernate session.
 * <p>
 * One {@link SessionFactory} maps the entities of {@code com.syratec.datamodel.entities.customer}
 * (customer.hbm.xml). A session works on the partition database's connection as {@code DBCon} hands it out: the
 * thread transaction's own (so the container's homes, SAT's SQL and the session commit or roll back together), or a
 * pooled auto-commit one when the thread has none. The thread's sessions of one database in one transaction are one
 * session (as a current session is): each {@link #getCurrentSession} hands out a handle, and the session closes when
 * its last handle does. Closing does not flush ({@code SessionContext} flushes first).
 * <p>
 * Tables: the container creates its per-tenant tables (user, lang, domain_settings) from its interfaces; before
 * the first session of a database, Hibernate's schema update adds what only the mapping has (columns, tables),
 * never changing or dropping what is there.
 */
public final class EntityUtils {
    private static final Logger LOG = Logger.getLogger(EntityUtils.class);

    private static final String MAPPING = "com/syratec/datamodel/entities/customer/customer.hbm.xml";
    /** the container's per-tenant entities whose tables the mapping shares (EJB-QL names) */
    private static final String[] CONTAINER_ENTITIES = {"User", "Locale", "DomainSettings"};

    private static final ThreadLocal<Long> PARTITION = new ThreadLocal<>();
    private static final ThreadLocal<List<Shared>> OPEN = ThreadLocal.withInitial(ArrayList::new);
    private static final Set<String> SCHEMA_DONE = ConcurrentHashMap.newKeySet();

    private static Configuration configuration;
    private static SessionFactory sessionFactory;
    private static final Dialect DIALECT = new MySQL5InnoDBDialect();

    /** one Hibernate session of a database in one transaction of the thread, and the handles given out */
    private static final class Shared {
        final String db;
        final Tx tx;
        final Connection connection;
        final Session session;
        int handles;

        Shared(String db, Tx tx, Connection connection, Session session) {
            this.db = db;
            this.tx = tx;
            this.connection = connection;
            this.session = session;
        }
    }

    private EntityUtils() {
    }

    /** sets the thread's partition and returns the previous one */
    public static Long setPartitionIdLocal(Long partitionId) {
        Long old = PARTITION.get();
        if (partitionId == null) {
            PARTITION.remove();
        } else {
            PARTITION.set(partitionId);
        }
        return old;
    }

    /**
     * The session of the partition's database (the thread's partition when null) in the thread's transaction:
     * a handle of the session the thread already has there, or a new session.
     */
    public static Session getCurrentSession(Long partitionId) {
        Long pid = partitionId != null ? partitionId : PARTITION.get();
        if (pid == null) {
            throw new IllegalStateException("no partition: the thread has no partition id set");
        }
        String db = CustomerLocalHomes.customerDatabase(pid);
        ensureSchema(db);
        Tx tx = Tx.current();
        List<Shared> open = OPEN.get();
        for (Iterator<Shared> i = open.iterator(); i.hasNext();) {
            Shared s = i.next();
            if (s.tx != null && !s.tx.isActive() || !s.session.isOpen()) {
                // its transaction ended without the session being closed
                i.remove();
                closeQuietly(s);
            }
        }
        for (Shared s : open) {
            if (s.tx == tx && s.db.equals(db)) {
                s.handles++;
                return handle(s);
            }
        }
        Connection connection;
        try {
            connection = Tx.open(db);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot connect to the database " + db + " of partition " + pid, e);
        }
        Shared s = new Shared(db, tx, connection, factory().openSession(connection));
        s.handles = 1;
        open.add(s);
        return handle(s);
    }

    private static Session handle(Shared s) {
        boolean[] closed = {false};
        return (Session) Proxy.newProxyInstance(Session.class.getClassLoader(), new Class<?>[] {Session.class},
            (proxy, m, args) -> {
                switch (m.getName()) {
                    case "close":
                        if (closed[0]) {
                            throw new SessionException("Session was already closed");
                        }
                        closed[0] = true;
                        release(s);
                        // Closing a handle here always returns null; a Hibernate Session opened on
                        // a connection the application supplied returns that connection from
                        // close().
                        return null;
                    case "isOpen":
                        return !closed[0] && s.session.isOpen();
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return "Session[" + s.db + (closed[0] ? ", closed]" : "]");
                    default:
                        if (closed[0]) {
                            throw new SessionException("Session is closed!");
                        }
                        try {
                            return m.invoke(s.session, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                }
            });
    }

    private static void release(Shared s) {
        if (--s.handles > 0) {
            return;
        }
        OPEN.get().remove(s);
        closeQuietly(s);
    }

    private static void closeQuietly(Shared s) {
        try {
            if (s.session.isOpen()) {
                s.session.close();
            }
        } catch (HibernateException e) {
            LOG.warn("closing the session of " + s.db + ": " + e.getMessage());
        }
        try {
            // the thread transaction's connection stays open for it; a pooled one goes back to the pool
            s.connection.close();
        } catch (SQLException e) {
            LOG.warn("closing the connection to " + s.db + ": " + e.getMessage());
        }
    }

    private static synchronized SessionFactory factory() {
        if (sessionFactory == null) {
            Configuration cfg = new Configuration();
            cfg.setProperty("hibernate.dialect", DIALECT.getClass().getName());
            cfg.setProperty("hibernate.show_sql", "false");
            cfg.setProperty("hibernate.jdbc.batch_size", "0");
            cfg.setProperty("hibernate.cache.use_second_level_cache", "false");
            cfg.setProperty("hibernate.cache.provider_class", "org.hibernate.cache.NoCacheProvider");
            cfg.addResource(MAPPING, EntityUtils.class.getClassLoader());
            sessionFactory = cfg.buildSessionFactory();
            configuration = cfg;
        }
        return sessionFactory;
    }

    /**
     * Once per database: the container's tables first (its homes create them), then Hibernate's schema update for
     * what only the mapping has. DDL runs on connections of its own, outside the thread's transaction (MariaDB
     * would commit that transaction at a DDL statement), so it waits for (and, after the lock wait timeout, gives up
     * on) a table that the thread's open transaction already used: call it before a transaction first touches a
     * tenant's tables (e.g. where the per-tenant homes are handed out). A failure is logged and tried again later.
     */
    public static void ensureSchema(String db) {
        if (SCHEMA_DONE.contains(db)) {
            return;
        }
        factory();
        synchronized (EntityUtils.class) {
            if (SCHEMA_DONE.contains(db)) {
                return;
            }
            try {
                EntityContainer.ensureTables(db, CONTAINER_ENTITIES);
            } catch (RuntimeException e) {
                LOG.warn("cannot create the container's tables of " + db + ": " + e.getMessage(), e);
                return;
            }
            try (Connection c = DbSettings.dataSource(db).getConnection(); Statement st = c.createStatement()) {
                c.setAutoCommit(true);
                st.execute("SET SESSION lock_wait_timeout = 5");
                // the database named: JDBC metadata without a catalog would find the tables of every database
                configuration.setProperty("hibernate.default_catalog", db);
                String[] script = configuration.generateSchemaUpdateScript(DIALECT, new DatabaseMetadata(c, DIALECT));
                for (String sql : script) {
                    LOG.info("schema of " + db + ": " + sql);
                    st.execute(sql);
                }
                SCHEMA_DONE.add(db);
            } catch (SQLException | HibernateException e) {
                LOG.warn("cannot update the schema of " + db + " for the customer entities: " + e.getMessage(), e);
            }
        }
    }
}
