// Stand-in for the platform's EJB module (zion-ejb-sat): the one container behind every *LocalHome and *Local.
package com.syratec.inf.ejb.container;

import com.syratec.inf.ejb.container.EntityMeta.Kind;
import com.syratec.inf.ejb.container.EntityMeta.Prop;
import com.syratec.sat.OptimisticLockException;

import org.apache.log4j.Logger;

import java.beans.Introspector;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Statement;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Implements any entity home and local interface with {@link Proxy} over MariaDB: create by parameter name or
 * Value object, findByPrimaryKey/findAll/findByXxx/@Query finders,
 * executeQL (EJB-QL, see {@link Ql}), getters and setters, relationships, Value objects, entity version, remove.
 */
public final class EntityContainer {
    private static final Logger LOG = Logger.getLogger(EntityContainer.class);
    private static final Map<String, Object> HOMES = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicLong SESSIONS = new java.util.concurrent.atomic.AtomicLong();
    private static final Method INVOKE_DEFAULT;

    static {
        Method m;
        try {
            m = InvocationHandler.class.getMethod("invokeDefault", Object.class, Method.class, Object[].class);
        } catch (NoSuchMethodException e) {
            m = null;
        }
        INVOKE_DEFAULT = m;
    }

    private EntityContainer() {
    }

    /** the home of homeType whose entities live in database db */
    public static <H> H home(Class<H> homeType, String db) {
        return homeType.cast(HOMES.computeIfAbsent(db + "|" + homeType.getName(), k -> Proxy.newProxyInstance(
                homeType.getClassLoader(), new Class<?>[] {homeType}, new HomeHandler(homeType, db))));
    }

    /** runs EJB-QL against database db: entities, values or counts as the SELECT clause says */
    public static List<Object> query(String db, String ql, Object... params) throws FinderException {
        return Ql.run(db, ql, params == null ? new Object[0] : params, EntityContainer.class.getClassLoader());
    }

    /**
     * Creates the tables of the named entities (names as EJB-QL writes them) in db when missing, on connections of
     * their own outside the thread's transaction.
     */
    public static void ensureTables(String db, String... entities) {
        for (String entity : entities) {
            try {
                EntityMeta.named(entity, EntityContainer.class.getClassLoader()).ensure(db);
            } catch (SQLException | RuntimeException e) {
                throw new EJBException("cannot create the table of " + entity + ": " + e.getMessage(), e);
            }
        }
    }

    /** a new key for the entity of local in db, taken from its table's auto-increment (for ids set by the caller) */
    public static long nextId(Class<?> local, String db) {
        EntityMeta m = EntityMeta.of(local);
        try {
            m.ensure(db);
            try (Connection c = DbSettings.dataSource(db).getConnection(); Statement s = c.createStatement()) {
                s.executeUpdate("INSERT INTO `" + m.table + "` () VALUES ()", Statement.RETURN_GENERATED_KEYS);
                long id;
                try (ResultSet rs = s.getGeneratedKeys()) {
                    rs.next();
                    id = rs.getLong(1);
                }
                s.executeUpdate("DELETE FROM `" + m.table + "` WHERE `" + m.keyColumn() + "` = " + id);
                return id;
            }
        } catch (SQLException e) {
            throw new EJBException("cannot generate an id for " + m.name + ": " + e.getMessage(), e);
        }
    }

    static Object local(EntityMeta m, String db, Object pk, Map<String, Object> row) {
        LocalHandler h = new LocalHandler(m, db, pk);
        if (row != null) {
            h.cache = new Snapshot(row, Tx.GEN.get());
        }
        return Proxy.newProxyInstance(m.local.getClassLoader(), new Class<?>[] {m.local}, h);
    }

    static LocalHandler handler(Object local) {
        if (local != null && Proxy.isProxyClass(local.getClass())
                && Proxy.getInvocationHandler(local) instanceof LocalHandler) {
            return (LocalHandler) Proxy.getInvocationHandler(local);
        }
        return null;
    }

    /** the key of an entity reference (a local of this container or any EJBLocalObject), or the value itself */
    static Object keyOf(Object v) {
        LocalHandler h = handler(v);
        if (h != null) {
            return h.pk; // the stored key, whatever a default getPrimaryKey() makes of it (BackupGroupLocal)
        }
        return v instanceof EJBLocalObject ? ((EJBLocalObject) v).getPrimaryKey() : v;
    }

    static Map<String, Object> readRow(ResultSet rs, int from, int to) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        Map<String, Object> row = new HashMap<>();
        for (int i = from; i <= to; i++) {
            row.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
        }
        return row;
    }

    static void bind(PreparedStatement ps, List<Object> args) throws SQLException {
        for (int i = 0; i < args.size(); i++) {
            ps.setObject(i + 1, Values.toDb(args.get(i)));
        }
    }

    /** rows of SELECT * of m's table as locals */
    static List<Object> select(EntityMeta m, String db, String where, List<Object> args) throws SQLException {
        m.ensure(db);
        return Tx.with(db, c -> {
            List<Object> out = new ArrayList<>();
            try (PreparedStatement ps = c.prepareStatement("SELECT * FROM `" + m.table + "`"
                    + (where == null ? "" : " WHERE " + where) + " ORDER BY " + String.join(", ", m.keyColumns))) {
                bind(ps, args);
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        Map<String, Object> row = readRow(rs, 1, rs.getMetaData().getColumnCount());
                        out.add(local(m, db, m.keyOf(row), row));
                    }
                }
            }
            return out;
        });
    }

    static int update(String db, String sql, List<Object> args) throws SQLException {
        int n = Tx.with(db, c -> {
            try (PreparedStatement ps = c.prepareStatement(sql)) {
                bind(ps, args);
                return ps.executeUpdate();
            }
        });
        Tx.GEN.incrementAndGet();
        return n;
    }

    static Object invokeDefault(Object proxy, Method m, Object[] args) throws Throwable {
        if (INVOKE_DEFAULT == null) {
            throw new UnsupportedOperationException("default methods need a Java 16+ runtime: " + m);
        }
        try {
            return INVOKE_DEFAULT.invoke(null, proxy, m, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** a checked exception the method does not declare becomes an EJBException */
    static Throwable declared(Method m, Throwable t) {
        if (t instanceof RuntimeException || t instanceof Error) {
            return t;
        }
        for (Class<?> c : m.getExceptionTypes()) {
            if (c.isInstance(t)) {
                return t;
            }
        }
        for (Class<?> c : m.getExceptionTypes()) {
            for (Class<?> base : new Class<?>[] {CreateException.class, FinderException.class, RemoveException.class}) {
                if (base.isInstance(t) && base.isAssignableFrom(c)) {
                    try { // e.g. a create declaring only a subclass of CreateException
                        Throwable sub = (Throwable) c.getConstructor(String.class).newInstance(t.getMessage());
                        sub.initCause(t);
                        return sub;
                    } catch (ReflectiveOperationException | RuntimeException ignored) {
                        // no (String) constructor
                    }
                }
            }
        }
        return new EJBException(t.getMessage(), t instanceof Exception ? (Exception) t : new Exception(t));
    }

    /**
     * The result of a finder or query method: the collection, or for a single-valued one the first row in the
     * query's order (convention finders order by key, so a findByName that matches several rows, e.g.
     * ClusterMember.findByName, gives the one with the lowest id), ObjectNotFoundException when none.
     */
    static Object single(Method m, List<Object> found, String what) throws FinderException {
        Class<?> rt = m.getReturnType();
        if (Collection.class.isAssignableFrom(rt)) {
            return Set.class.isAssignableFrom(rt) ? new LinkedHashSet<>(found) : found;
        }
        if (found.isEmpty()) {
            if (rt.isPrimitive() || Number.class.isAssignableFrom(rt)) {
                return Values.fromDb(null, rt);
            }
            throw new ObjectNotFoundException("no " + what);
        }
        // When several rows match, this stub returns the first one, unlike an EJB 2.x container,
        // which throws FinderException when a single-object finder's query matches more than one
        // entity.
        Object v = found.get(0);
        return EntityMeta.isLocal(rt) || v == null ? v : Values.fromDb(v, rt);
    }

    // ------------------------------------------------------------------------------------------------- homes

    static final class HomeHandler implements InvocationHandler {
        final Class<?> homeType;
        final String db;
        final EntityMeta meta;

        HomeHandler(Class<?> homeType, String db) {
            this.homeType = homeType;
            this.db = db;
            this.meta = EntityMeta.of(localOf(homeType));
        }

        static Class<?> localOf(Class<?> homeType) {
            String n = homeType.getName();
            String base = n.endsWith("LocalHome") ? n.substring(0, n.length() - 9) : n.replaceAll("Home$", "");
            try {
                Class<?> c = Class.forName(base + "Local", false, homeType.getClassLoader());
                if (EntityMeta.isLocal(c)) {
                    return c;
                }
            } catch (ClassNotFoundException ignored) {
                // by the finders' return type
            }
            for (Method m : homeType.getMethods()) {
                if ((m.getName().startsWith("find") || m.getName().startsWith("create"))
                        && EntityMeta.isLocal(m.getReturnType())) {
                    return m.getReturnType();
                }
            }
            throw new EJBException("cannot tell the local interface of " + n);
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            String n = m.getName();
            Object[] a = args == null ? new Object[0] : args;
            if (m.getDeclaringClass() == Object.class) {
                return n.equals("equals") ? proxy == a[0] : n.equals("hashCode") ? System.identityHashCode(proxy)
                        : homeType.getSimpleName() + "[" + db + "]";
            }
            try {
                if (m.isDefault()) {
                    return invokeDefault(proxy, m, args);
                }
                Query q = m.getAnnotation(Query.class);
                if (q != null) {
                    return single(m, Ql.run(db, q.value(), a, homeType.getClassLoader()), meta.name + " for " + q.value());
                }
                if (n.equals("executeQL")) {
                    Object[] params = a.length > 1 ? (Object[]) a[1] : new Object[0];
                    return Ql.run(db, (String) a[0], params == null ? new Object[0] : params, homeType.getClassLoader());
                }
                if (n.equals("remove") && a.length == 1) {
                    removeByKey(a[0]);
                    return null;
                }
                if (n.startsWith("create")) {
                    return create(m, a);
                }
                if (n.startsWith("find")) {
                    return find(m, a);
                }
            } catch (Throwable t) {
                throw declared(m, t);
            }
            throw new UnsupportedOperationException(homeType.getName() + "." + n
                    + ": no convention of the EJB stand-in covers it (give it a default method or @Query)");
        }

        Object byKey(Object pk) throws FinderException {
            if (pk == null) {
                throw new ObjectNotFoundException(meta.name + " with a null key");
            }
            try {
                List<Object> l = select(meta, db, meta.keyWhere(null), new ArrayList<>(java.util.Arrays.asList(meta.keyValues(pk))));
                if (l.isEmpty()) {
                    throw new ObjectNotFoundException(meta.name + " " + pk + " not found");
                }
                return l.get(0);
            } catch (SQLException e) {
                throw new FinderException(e.getMessage());
            }
        }

        void removeByKey(Object pk) throws RemoveException {
            try {
                handler(byKey(pk)).remove();
            } catch (FinderException e) {
                throw new RemoveException(e.getMessage());
            }
        }

        Object find(Method m, Object[] a) throws FinderException {
            String n = m.getName();
            if (n.equals("findByPrimaryKey")) {
                return byKey(a[0]);
            }
            // EJB-QL of the finder (paths reach join tables and inverse sides too), in key order
            StringBuilder ql = new StringBuilder("SELECT OBJECT(o) FROM " + meta.local.getName() + " AS o");
            if (!n.equals("findAll")) {
                List<Prop> props = paramProps(m, n.replaceFirst("^find(By)?", ""));
                for (int i = 0; i < a.length; i++) {
                    Prop p = props.get(i);
                    if (p.kind == Kind.COLL) {
                        throw new FinderException(meta.name + "." + n + ": cannot find by " + p.name + " (use @Query)");
                    }
                    ql.append(i == 0 ? " WHERE o." : " AND o.").append(p.name).append(a[i] == null ? " IS NULL"
                            : a[i] instanceof Collection ? " IN (?" + (i + 1) + ")" : " = ?" + (i + 1));
                }
            }
            ql.append(" ORDER BY o");
            return single(m, Ql.run(db, ql.toString(), a, homeType.getClassLoader()),
                    meta.name + " for " + n + java.util.Arrays.toString(a));
        }

        /** the properties a finder's parameters stand for: by parameter name, else by the parts of its name */
        List<Prop> paramProps(Method m, String nameRest) throws FinderException {
            List<Prop> byName = new ArrayList<>();
            for (Parameter p : m.getParameters()) {
                Prop q = p.isNamePresent() ? resolve(p.getName(), null) : null;
                if (q == null) {
                    break;
                }
                byName.add(q);
            }
            if (byName.size() == m.getParameterCount()) {
                return byName;
            }
            List<Prop> byParts = new ArrayList<>();
            for (String part : nameRest.split("And")) {
                Prop q = part.isEmpty() ? null : resolve(Introspector.decapitalize(part), null);
                if (q != null) {
                    byParts.add(q);
                }
            }
            if (byParts.size() == m.getParameterCount()) {
                return byParts;
            }
            throw new FinderException(homeType.getName() + "." + m.getName()
                    + ": cannot tell which properties its parameters are (name them as the properties, or use @Query)");
        }

        /** the property a create/finder parameter of this name (and value) stands for */
        Prop resolve(String name, Object value) {
            Prop p = meta.prop(name, false);
            if (p == null && name.endsWith("Local")) {
                p = meta.prop(name.substring(0, name.length() - 5), false);
            }
            if (p == null && name.endsWith("Id")) {
                p = meta.idRef(name);
            }
            if (p == null && value instanceof EJBLocalObject) {
                for (Prop q : meta.props.values()) {
                    if (q.single() && q.target.isInstance(value)) {
                        if (p != null) {
                            return null;
                        }
                        p = q;
                    }
                }
            }
            return p;
        }

        Object create(Method m, Object[] a) throws CreateException {
            if (meta.isSessionBean()) {
                return local(meta, db, SESSIONS.incrementAndGet(), new HashMap<>());
            }
            Map<Prop, Object> values = new LinkedHashMap<>();
            Object key = null;
            Parameter[] params = m.getParameters();
            for (int i = 0; i < a.length; i++) {
                Prop p = resolve(params[i].getName(), a[i]);
                if (p == null && a[i] != null && meta.isValueClass(a[i].getClass())) {
                    for (Map.Entry<String, Object> e : Beans.read(a[i]).entrySet()) {
                        Prop q = resolve(e.getKey(), e.getValue());
                        if (q != null && q.kind == Kind.KEY) {
                            key = e.getValue() != null ? e.getValue() : key;
                        } else if (q != null && q.kind != Kind.VERSION && q.kind != Kind.COLL) {
                            values.put(q, e.getValue());
                        }
                    }
                } else if (p == null) {
                    LOG.warn(homeType.getSimpleName() + "." + m.getName() + ": parameter " + params[i].getName()
                            + " names no property of " + meta.name + "; ignored");
                } else if (p.kind == Kind.KEY) {
                    key = a[i];
                } else {
                    values.put(p, a[i]);
                }
            }
            if (key instanceof Number && ((Number) key).longValue() == 0 && meta.autoKey) {
                key = null;
            }
            Map<String, Object> cols = new LinkedHashMap<>();
            if (key != null) {
                Object[] kv = meta.keyValues(key);
                for (int i = 0; i < kv.length; i++) {
                    cols.put(meta.keyColumns.get(i), kv[i]);
                }
            }
            for (Map.Entry<Prop, Object> e : values.entrySet()) {
                Prop p = e.getKey();
                if (p.kind == Kind.FIELD || p.kind == Kind.REF_ID && p.column != null) {
                    cols.put(p.column, Values.toDb(e.getValue()));
                } else if (p.kind == Kind.REF) {
                    cols.put(p.column, Values.toDb(keyOf(e.getValue())));
                }
            }
            for (Prop p : meta.props.values()) { // as CMP stores them: a primitive field not given is 0 / false, not NULL
                if (p.kind == Kind.FIELD && p.column != null && p.type.isPrimitive() && !cols.containsKey(p.column)) {
                    cols.put(p.column, Values.toDb(Values.fromDb(null, p.type)));
                }
            }
            try {
                meta.ensure(db);
                Object[] generated = new Object[1];
                String sql = "INSERT INTO `" + meta.table + "` (" + (cols.isEmpty() ? "" : "`"
                        + String.join("`, `", cols.keySet()) + "`") + ") VALUES ("
                        + String.join(", ", java.util.Collections.nCopies(cols.size(), "?")) + ")";
                Tx.with(db, c -> {
                    try (PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
                        bind(ps, new ArrayList<>(cols.values()));
                        ps.executeUpdate();
                        try (ResultSet rs = ps.getGeneratedKeys()) {
                            generated[0] = rs.next() ? rs.getObject(1) : null;
                        }
                    }
                    return null;
                });
                Tx.GEN.incrementAndGet();
                if (!cols.containsKey(meta.keyColumns.get(0)) && meta.autoKey) {
                    cols.put(meta.keyColumns.get(0), generated[0]);
                }
                Object local = local(meta, db, meta.keyOf(lower(cols)), null);
                for (Map.Entry<Prop, Object> e : values.entrySet()) {
                    Prop p = e.getKey();
                    if (e.getValue() != null && (p.kind == Kind.COLL || p.kind == Kind.REF_JOIN || p.kind == Kind.REF_INV
                            || p.kind == Kind.REF_ID && p.column == null)) {
                        handler(local).set(p, e.getValue());
                    }
                }
                return local;
            } catch (SQLIntegrityConstraintViolationException e) {
                throw new DuplicateKeyException(meta.name + " " + key + " exists already: " + e.getMessage());
            } catch (SQLException e) {
                CreateException ce = new CreateException("cannot create " + meta.name + ": " + e.getMessage());
                ce.initCause(e);
                throw ce;
            }
        }

        private static Map<String, Object> lower(Map<String, Object> m) {
            Map<String, Object> r = new HashMap<>();
            m.forEach((k, v) -> r.put(k.toLowerCase(), v));
            return r;
        }
    }

    // ------------------------------------------------------------------------------------------------ locals

    static final class Snapshot {
        final Map<String, Object> row;
        final long gen;

        Snapshot(Map<String, Object> row, long gen) {
            this.row = row;
            this.gen = gen;
        }
    }

    static final class LocalHandler implements InvocationHandler {
        final EntityMeta meta;
        final String db;
        final Object pk;
        /** the row as last read; good while no write happened since (Tx.GEN) */
        volatile Snapshot cache;

        LocalHandler(EntityMeta meta, String db, Object pk) {
            this.meta = meta;
            this.db = db;
            this.pk = pk;
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            String n = m.getName();
            Object[] a = args == null ? new Object[0] : args;
            if (m.getDeclaringClass() == Object.class) {
                return n.equals("equals") ? same(a[0]) : n.equals("hashCode") ? hashCode()
                        : meta.name + "[" + pk + "]";
            }
            try {
                if (m.isDefault() && !m.isAnnotationPresent(Column.class)) {
                    return invokeDefault(proxy, m, args);
                }
                switch (n) {
                    case "getPrimaryKey":
                        return pk;
                    case "isIdentical":
                        return same(a[0]);
                    case "getEJBLocalHome":
                        return home(Class.forName(meta.local.getName() + "Home", false, meta.local.getClassLoader()), db);
                    case "remove":
                        if (a.length == 0) {
                            remove();
                            return null;
                        }
                        break;
                    default:
                }
                Prop p = a.length == 0 ? meta.getters.get(n) : a.length == 1 ? meta.setters.get(n) : null;
                if (p != null) {
                    if (a.length == 0) {
                        return get(p, m.getReturnType());
                    }
                    set(p, a[0]);
                    return null;
                }
                if (a.length == 0 && meta.valueGetters.containsKey(n)) {
                    return toValue(meta.valueGetters.get(n));
                }
                if (a.length == 1 && meta.valueSetters.containsKey(n)) {
                    fromValue(a[0]);
                    return null;
                }
            } catch (Throwable t) {
                throw declared(m, t);
            }
            throw new UnsupportedOperationException(meta.local.getName() + "." + n
                    + ": no convention of the EJB stand-in covers it (give it a default method)");
        }

        @Override
        public int hashCode() {
            return meta.table.hashCode() * 31 + pk.hashCode();
        }

        boolean same(Object o) {
            LocalHandler h = handler(o);
            return h != null && h.meta.table.equals(meta.table) && h.db.equals(db) && h.pk.equals(pk);
        }

        Map<String, Object> row() throws SQLException {
            Snapshot snap = cache;
            if (snap != null && snap.gen == Tx.GEN.get()) {
                return snap.row;
            }
            long g = Tx.GEN.get();
            meta.ensure(db);
            Map<String, Object> r = Tx.with(db, c -> {
                try (PreparedStatement ps = c.prepareStatement("SELECT * FROM `" + meta.table + "` WHERE " + meta.keyWhere(null))) {
                    bind(ps, java.util.Arrays.asList(meta.keyValues(pk)));
                    try (ResultSet rs = ps.executeQuery()) {
                        return rs.next() ? readRow(rs, 1, rs.getMetaData().getColumnCount()) : null;
                    }
                }
            });
            if (r == null) {
                throw new NoSuchObjectLocalException(meta.name + " " + pk + " does not exist");
            }
            cache = new Snapshot(r, g);
            return r;
        }

        Object get(Prop p, Class<?> type) throws SQLException {
            switch (p.kind) {
                case KEY:
                    return pk;
                case REF:
                    Object fk = row().get(p.column.toLowerCase());
                    EntityMeta t = EntityMeta.of(p.target);
                    return fk == null ? null : local(t, db, Values.fromDb(fk, t.keyType), null);
                case REF_JOIN:
                    return joined(p);
                case REF_INV:
                    EntityMeta target = EntityMeta.of(p.target);
                    List<Object> l = select(target, db, "`" + target.prop(p.mappedBy, true).column + "` = ?",
                            java.util.Arrays.asList(meta.keyValues(pk)));
                    return l.isEmpty() ? null : l.get(0);
                case REF_ID:
                    if (p.column == null) {
                        Object r = get(p.ref, p.ref.type);
                        return r == null ? null : Values.fromDb(Values.toDb(keyOf(r)), type);
                    }
                    return Values.fromDb(row().get(p.column.toLowerCase()), type);
                case COLL:
                    Relation rel = new Relation(this, p);
                    return Set.class.isAssignableFrom(type) || type.isAssignableFrom(Relation.class) ? rel
                            : new ArrayList<>(rel);
                default:
                    return Values.fromDb(row().get(p.column.toLowerCase()), type);
            }
        }

        void set(Prop p, Object v) throws SQLException {
            switch (p.kind) {
                case KEY:
                    if (!pk.equals(v)) {
                        throw new EJBException("the primary key of " + meta.name + " " + pk + " cannot change");
                    }
                    return;
                case VERSION:
                    return;
                case COLL:
                    Relation rel = new Relation(this, p);
                    // In this stub a null collection empties the relationship, unlike an EJB 2.x
                    // container, which throws IllegalArgumentException when a collection-valued
                    // relationship is set to null.
                    Set<Object> wanted = new LinkedHashSet<>(v == null ? java.util.Collections.emptySet() : (Collection<?>) v);
                    List<Object> held = rel.load(); // once: removing or adding a member leaves the others as they are
                    for (Object o : held) {
                        if (!wanted.contains(o)) {
                            rel.unlink(o);
                        }
                    }
                    for (Object o : wanted) {
                        rel.check(o);
                        if (!held.contains(o)) {
                            rel.link(o);
                        }
                    }
                    return;
                case REF:
                    write(p.column, Values.fromDb(Values.toDb(keyOf(v)), EntityMeta.of(p.target).keyType), EntityMeta.of(p.target).keyType);
                    return;
                case REF_JOIN:
                    setJoined(p, v);
                    return;
                case REF_INV:
                    setInverse(p, v);
                    return;
                case REF_ID:
                    if (p.column == null) {
                        set(p.ref, v);
                        return;
                    }
                    write(p.column, v, EntityMeta.of(p.target).keyType);
                    return;
                default:
                    write(p.column, v, p.kind == Kind.REF_ID ? EntityMeta.of(p.target).keyType : p.type);
            }
        }

        /** the target of a single-valued reference kept in a join table (the lowest key if there are several) */
        Object joined(Prop p) throws SQLException {
            EntityMeta t = EntityMeta.of(p.target);
            meta.ensure(db);
            Object fk = Tx.with(db, c -> {
                try (PreparedStatement ps = c.prepareStatement("SELECT `" + p.inverseColumn + "` FROM `" + p.joinTable
                        + "` WHERE `" + p.joinColumn + "` = ? ORDER BY 1 LIMIT 1")) {
                    bind(ps, java.util.Arrays.asList(meta.keyValues(pk)));
                    try (ResultSet rs = ps.executeQuery()) {
                        return rs.next() ? rs.getObject(1) : null;
                    }
                }
            });
            return fk == null ? null : local(t, db, Values.fromDb(fk, t.keyType), null);
        }

        /** replaces the join-table row of a single-valued reference (one-to-one: the target's other row too) */
        void setJoined(Prop p, Object v) throws SQLException {
            meta.ensure(db);
            Object k = v == null ? null : Values.toDb(keyOf(v));
            update(db, "DELETE FROM `" + p.joinTable + "` WHERE `" + p.joinColumn + "` = ?", java.util.Arrays.asList(meta.keyValues(pk)));
            if (k == null) {
                return;
            }
            for (Prop q : EntityMeta.of(p.target).props.values()) {
                if (q.kind == Kind.REF_JOIN && q.joinTable.equalsIgnoreCase(p.joinTable) && q.joinColumn.equalsIgnoreCase(p.inverseColumn)) {
                    update(db, "DELETE FROM `" + p.joinTable + "` WHERE `" + p.inverseColumn + "` = ?", java.util.Arrays.asList(k));
                }
            }
            update(db, "INSERT INTO `" + p.joinTable + "` (`" + p.joinColumn + "`, `" + p.inverseColumn + "`) VALUES (?, ?)",
                    java.util.Arrays.asList(Values.toDb(pk), k));
        }

        /** the inverse side of a one-to-one: the old target stops pointing here, the new one points here */
        void setInverse(Prop p, Object v) throws SQLException {
            EntityMeta t = EntityMeta.of(p.target);
            Prop back = t.prop(p.mappedBy, true);
            Object now = v == null || v instanceof EJBLocalObject ? v : local(t, db, Values.fromDb(Values.toDb(v), t.keyType), null);
            Object old = get(p, p.type);
            if (old != null && !old.equals(now)) {
                handler(old).set(back, null);
            }
            if (now != null) {
                handler(now).set(back, local(meta, db, pk, null));
            }
        }

        /** UPDATE of one column when its value changes, with the entity version checked and incremented */
        void write(String column, Object value, Class<?> type) throws SQLException {
            Map<String, Object> r = row();
            Object stored = r.get(column.toLowerCase());
            // a NULL column reads as 0/false for a primitive property, but is written when set to that value
            if ((stored != null || value == null) && Values.same(Values.fromDb(stored, type), value)) {
                return;
            }
            List<Object> args = new ArrayList<>();
            args.add(value);
            args.addAll(java.util.Arrays.asList(meta.keyValues(pk)));
            String sql = "UPDATE `" + meta.table + "` SET `" + column + "` = ?";
            if (meta.version != null) {
                sql += ", `" + meta.version.column + "` = `" + meta.version.column + "` + 1";
            }
            sql += " WHERE " + meta.keyWhere(null);
            if (meta.version != null) {
                sql += " AND `" + meta.version.column + "` = ?";
                args.add(r.get(meta.version.column.toLowerCase()));
            }
            cache = null;
            if (update(db, sql, args) == 0) {
                if (meta.version != null) {
                    throw new EJBException(OptimisticLockException.TXT_OPTIMISTIC_LOCK_MARKER + pk); // as JBoss words it
                }
                throw new NoSuchObjectLocalException(meta.name + " " + pk + " does not exist");
            }
        }

        void remove() throws RemoveException {
            if (meta.isSessionBean()) {
                return;
            }
            try {
                for (Prop p : meta.props.values()) {
                    if (p.getter != null && p.getter.isAnnotationPresent(CascadeDelete.class)) {
                        Object target = get(p, p.single() ? p.target : List.class);
                        for (Object t : p.single() ? java.util.Collections.singletonList(target) : (List<?>) target) {
                            if (t != null) {
                                ((EJBLocalObject) t).remove();
                            }
                        }
                    }
                }
                Object[] k = meta.keyValues(pk);
                for (EntityMeta other : EntityMeta.all()) {
                    for (Prop p : other.props.values()) {
                        if ((p.kind == Kind.COLL || p.kind == Kind.REF_JOIN) && p.joinTable != null
                                && (other == meta || p.target == meta.local)) {
                            other.ensure(db);
                            if (other == meta) {
                                update(db, "DELETE FROM `" + p.joinTable + "` WHERE `" + p.joinColumn + "` = ?", java.util.Arrays.asList(k));
                            }
                            if (p.target == meta.local) {
                                update(db, "DELETE FROM `" + p.joinTable + "` WHERE `" + p.inverseColumn + "` = ?", java.util.Arrays.asList(k));
                            }
                        } else if ((p.kind == Kind.COLL || p.kind == Kind.REF_INV) && other == meta) {
                            EntityMeta t = EntityMeta.of(p.target);
                            t.ensure(db);
                            String fk = t.prop(p.mappedBy, true).column;
                            update(db, "UPDATE `" + t.table + "` SET `" + fk + "` = NULL WHERE `" + fk + "` = ?", java.util.Arrays.asList(k));
                        }
                    }
                }
                meta.ensure(db);
                if (update(db, "DELETE FROM `" + meta.table + "` WHERE " + meta.keyWhere(null), java.util.Arrays.asList(k)) == 0) {
                    throw new RemoveException(meta.name + " " + pk + " does not exist");
                }
                cache = null;
            } catch (SQLException e) {
                RemoveException re = new RemoveException("cannot remove " + meta.name + " " + pk + ": " + e.getMessage());
                re.initCause(e);
                throw re;
            }
        }

        /** getXxxValue(): a Value filled from the same-named properties (references as their keys) */
        Object toValue(Class<?> vt) throws Exception {
            Object v = vt.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Class<?>> e : Beans.writable(vt).entrySet()) {
                String n = e.getKey();
                Prop p = meta.prop(n, false);
                if (p == null && n.endsWith("Id")) {
                    p = meta.idRef(n);
                }
                if (p == null || p.kind == Kind.COLL) {
                    continue;
                }
                Object value;
                if (p.kind == Kind.KEY) {
                    value = pk;
                } else if (p.single() && !EntityMeta.isLocal(e.getValue())) {
                    Object r = get(p, p.type);
                    value = r == null ? null : Values.fromDb(Values.toDb(keyOf(r)), e.getValue());
                } else {
                    value = get(p, e.getValue());
                }
                Beans.write(v, n, value);
            }
            return v;
        }

        /** setXxxValue(v): the same-named properties set from the Value (the key and version stay) */
        void fromValue(Object v) throws SQLException {
            for (Map.Entry<String, Object> e : Beans.read(v).entrySet()) {
                String n = e.getKey();
                Prop p = meta.prop(n, false);
                if (p == null && n.endsWith("Id")) {
                    p = meta.idRef(n);
                }
                if (p == null || p.kind == Kind.KEY || p.kind == Kind.VERSION || p.kind == Kind.COLL) {
                    continue;
                }
                set(p, e.getValue());
            }
        }
    }

    // ------------------------------------------------------------------------------------------ relationships

    /** a live collection-valued relationship: adding and removing change the join table or the other side's key */
    static final class Relation extends AbstractSet<Object> {
        final LocalHandler owner;
        final Prop p;
        final EntityMeta target;

        Relation(LocalHandler owner, Prop p) {
            this.owner = owner;
            this.p = p;
            this.target = EntityMeta.of(p.target);
        }

        private String backColumn() {
            return target.prop(p.mappedBy, true).column;
        }

        List<Object> load() {
            try {
                Object[] k = owner.meta.keyValues(owner.pk);
                if (p.joinTable != null) {
                    owner.meta.ensure(owner.db);
                    return select(target, owner.db, "`" + target.keyColumn() + "` IN (SELECT `" + p.inverseColumn
                            + "` FROM `" + p.joinTable + "` WHERE `" + p.joinColumn + "` = ?)", java.util.Arrays.asList(k));
                }
                return select(target, owner.db, "`" + backColumn() + "` = ?", new ArrayList<>(java.util.Arrays.asList(k)));
            } catch (SQLException e) {
                throw new EJBException(e.getMessage(), e);
            }
        }

        @Override
        public Iterator<Object> iterator() {
            Iterator<Object> it = load().iterator();
            return new Iterator<Object>() {
                Object last;

                @Override
                public boolean hasNext() {
                    return it.hasNext();
                }

                @Override
                public Object next() {
                    last = it.next();
                    return last;
                }

                @Override
                public void remove() {
                    Relation.this.remove(last);
                }
            };
        }

        @Override
        public int size() {
            return load().size();
        }

        @Override
        public boolean contains(Object o) {
            return load().contains(o);
        }

        @Override
        public boolean add(Object o) {
            check(o);
            return contains(o) ? false : link(o);
        }

        void check(Object o) {
            if (!target.local.isInstance(o)) {
                throw new IllegalArgumentException(p.name + " holds " + target.name + ", not " + o);
            }
        }

        /** makes o, not a member yet, a member */
        boolean link(Object o) {
            try {
                if (p.joinTable != null) {
                    // only the two key columns: when the join table is an entity's table too (domain_nas) its own
                    // key and other columns are left to their defaults
                    owner.meta.ensure(owner.db);
                    return update(owner.db, "INSERT INTO `" + p.joinTable + "` (`" + p.joinColumn + "`, `"
                            + p.inverseColumn + "`) VALUES (?, ?)", java.util.Arrays.asList(owner.pk, keyOf(o))) > 0;
                }
                LocalHandler h = handler(o);
                h.set(target.prop(p.mappedBy, true), local(owner.meta, owner.db, owner.pk, null));
                return true;
            } catch (SQLException e) {
                throw new EJBException(e.getMessage(), e);
            }
        }

        @Override
        public boolean remove(Object o) {
            if (!target.local.isInstance(o)) {
                return false;
            }
            if (p.joinTable == null && !contains(o)) {
                return false;
            }
            return unlink(o);
        }

        /** o, a member (or, for a join table, possibly one), stops being a member */
        boolean unlink(Object o) {
            try {
                if (p.joinTable != null) {
                    return update(owner.db, "DELETE FROM `" + p.joinTable + "` WHERE `" + p.joinColumn + "` = ? AND `"
                            + p.inverseColumn + "` = ?", java.util.Arrays.asList(owner.pk, keyOf(o))) > 0;
                }
                handler(o).set(target.prop(p.mappedBy, true), null);
                return true;
            } catch (SQLException e) {
                throw new EJBException(e.getMessage(), e);
            }
        }

        @Override
        public void clear() {
            for (Object o : load()) {
                remove(o);
            }
        }
    }
}
