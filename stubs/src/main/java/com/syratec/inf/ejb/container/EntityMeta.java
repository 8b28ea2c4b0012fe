// Stand-in for the platform's EJB module (zion-ejb-sat): what the container reads off an entity's local interface.
package com.syratec.inf.ejb.container;

import java.beans.Introspector;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

import org.apache.log4j.Logger;

/** Entity name, table, key, properties and relationships of one {@code XxxLocal} interface. */
final class EntityMeta {
    /**
     * KEY: the primary key; FIELD: a column; REF: a single reference held in a foreign-key column of this table;
     * REF_JOIN: a single reference held in a join table ({@code @JoinTable} on a single-valued getter); REF_INV: the
     * inverse side of a one-to-one ({@code @MappedBy} on a single-valued getter: the target's REF points here);
     * REF_ID: the key of a single reference ({@code getFarmId()} beside {@code getFarm()}); COLL: a collection;
     * VERSION: the entity version.
     */
    enum Kind { KEY, FIELD, REF, REF_JOIN, REF_INV, REF_ID, COLL, VERSION }

    static final class Prop {
        String name;
        Kind kind;
        Class<?> type;
        String column;
        Class<?> target;
        String mappedBy;
        String joinTable;
        String joinColumn;
        String inverseColumn;
        Prop ref;
        Method getter;
        Method setter;

        /** a single-valued reference to another entity */
        boolean single() {
            return kind == Kind.REF || kind == Kind.REF_JOIN || kind == Kind.REF_INV;
        }
    }

    /** packages searched for an entity named in EJB-QL before its interface was used */
    private static final String[] PACKAGES = {"com.syratec.inf.interfaces", "com.syratec.inf.acct.interfaces",
        "com.syratec.logging.interfaces", "com.syratec.telecom.interfaces", "com.syratec.ha.interfaces",
        "com.syratec.filerepl.interfaces", "com.syratec.inf.maintenance.interfaces", "com.syratec.cc.interfaces"};
    private static final Map<Class<?>, EntityMeta> BY_CLASS = new ConcurrentHashMap<>();
    private static final Map<String, EntityMeta> BY_NAME = new ConcurrentHashMap<>();
    private static final Set<String> ENSURED = ConcurrentHashMap.newKeySet();
    /** databases whose tables of every entity interface were created (EntityMeta#prepare) */
    private static final Set<String> PREPARED = ConcurrentHashMap.newKeySet();
    private static final Logger LOG = Logger.getLogger(EntityMeta.class);
    private static volatile boolean scanned;

    final Class<?> local;
    final String name;
    final String table;
    final Map<String, Prop> props = new LinkedHashMap<>();
    /** properties by the names of their getters and setters */
    final Map<String, Prop> getters = new ConcurrentHashMap<>();
    final Map<String, Prop> setters = new ConcurrentHashMap<>();
    /** getXxxValue()/setXxxValue(XxxValue) by method name */
    final Map<String, Class<?>> valueGetters = new ConcurrentHashMap<>();
    final Map<String, Class<?>> valueSetters = new ConcurrentHashMap<>();
    Prop key;
    Prop version;
    Class<?> keyType = Long.class;
    /** key columns; one unless the key is a class of several fields (e.g. DomainNasPK) */
    final List<String> keyColumns = new ArrayList<>();
    final List<Field> keyFields = new ArrayList<>();
    boolean autoKey;

    static EntityMeta of(Class<?> local) {
        EntityMeta m = BY_CLASS.get(local);
        if (m == null) {
            synchronized (EntityMeta.class) {
                m = BY_CLASS.get(local);
                if (m == null) {
                    m = new EntityMeta(local);
                    BY_CLASS.put(local, m);
                    BY_NAME.putIfAbsent(m.name, m);
                }
            }
        }
        return m;
    }

    /** the entity of an abstract schema name used in EJB-QL */
    static EntityMeta named(String name, ClassLoader loader) {
        EntityMeta m = BY_NAME.get(name);
        if (m != null) {
            return m;
        }
        if (name.indexOf('.') > 0) {
            try {
                return of(Class.forName(name, false, loader)); // the local interface's class name (finders)
            } catch (ClassNotFoundException ignored) {
                // an entity name after all
            }
        }
        for (String p : PACKAGES) {
            try {
                return of(Class.forName(p + "." + name + "Local", false, loader));
            } catch (ClassNotFoundException ignored) {
                // next package
            }
        }
        for (EntityMeta e : BY_NAME.values()) {
            if (e.name.equalsIgnoreCase(name)) {
                return e;
            }
        }
        throw new EJBException("unknown entity in EJB-QL: " + name);
    }

    static Collection<EntityMeta> all() {
        return BY_CLASS.values();
    }

    /** every entity interface of PACKAGES on the class path (scanned once), as BY_CLASS then holds them */
    static Collection<EntityMeta> known() {
        if (!scanned) {
            synchronized (EntityMeta.class) {
                if (!scanned) {
                    ClassLoader loader = EntityMeta.class.getClassLoader();
                    for (String p : PACKAGES) {
                        for (String n : classNames(loader, p)) {
                            try {
                                Class<?> c = Class.forName(p + "." + n, false, loader);
                                if (n.endsWith("Local") && isLocal(c)) {
                                    of(c);
                                }
                            } catch (Throwable e) {
                                LOG.warn("EJB stand-in: cannot read entity interface " + p + "." + n + ": " + e);
                            }
                        }
                    }
                    scanned = true;
                }
            }
        }
        return all();
    }

    /** the simple names of the top-level classes of a package (class directories and jars) */
    private static List<String> classNames(ClassLoader loader, String pkg) {
        List<String> out = new ArrayList<>();
        String path = pkg.replace('.', '/');
        try {
            for (java.net.URL url : java.util.Collections.list(loader.getResources(path))) {
                List<String> files = new ArrayList<>();
                if ("file".equals(url.getProtocol())) {
                    String[] names = new java.io.File(url.toURI()).list();
                    files.addAll(java.util.Arrays.asList(names == null ? new String[0] : names));
                } else if ("jar".equals(url.getProtocol())) {
                    java.net.JarURLConnection jc = (java.net.JarURLConnection) url.openConnection();
                    jc.setUseCaches(false);
                    try (java.util.jar.JarFile jar = jc.getJarFile()) {
                        for (java.util.jar.JarEntry e : java.util.Collections.list(jar.entries())) {
                            if (e.getName().startsWith(path + "/") && e.getName().indexOf('/', path.length() + 1) < 0) {
                                files.add(e.getName().substring(path.length() + 1));
                            }
                        }
                    }
                }
                for (String f : files) {
                    if (f.endsWith(".class") && f.indexOf('$') < 0) {
                        out.add(f.substring(0, f.length() - ".class".length()));
                    }
                }
            }
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            LOG.warn("EJB stand-in: cannot list package " + pkg + ": " + e);
        }
        return out;
    }

    /** the entity whose table is table, or null */
    static EntityMeta byTable(String table) {
        for (EntityMeta m : known()) {
            if (m.table.equalsIgnoreCase(table) && !m.isSessionBean()) {
                return m;
            }
        }
        return null;
    }

    /**
     * Creates the tables of every entity interface in the app database once, before its first use (as JBoss CMP's
     * create-table does at deployment), so that SAT's raw SQL finds them and no table appears under a running
     * transaction. Other databases (per tenant) get their tables at their entities' first use.
     */
    static void prepare(String db) {
        if (PREPARED.contains(db) || !db.equals(DbSettings.appDb())) {
            return;
        }
        synchronized (EntityMeta.class) {
            if (!PREPARED.add(db)) {
                return;
            }
            for (EntityMeta m : new ArrayList<>(known())) {
                if (!m.isSessionBean()) {
                    try {
                        m.ensure(db);
                    } catch (SQLException | RuntimeException e) {
                        LOG.warn("EJB stand-in: cannot create the table of " + m.name + " in " + db + ": " + e);
                    }
                }
            }
        }
    }

    static String entityName(Class<?> local) {
        String n = local.getSimpleName();
        return n.endsWith("Local") ? n.substring(0, n.length() - "Local".length()) : n;
    }

    private EntityMeta(Class<?> local) {
        this.local = local;
        this.name = entityName(local);
        Table t = local.getAnnotation(Table.class);
        this.table = t != null ? t.value() : Values.snake(name);
        Method keyGetter = null;
        for (Method m : local.getMethods()) {
            if (m.getDeclaringClass() == EJBLocalObject.class || m.isDefault() && !m.isAnnotationPresent(Column.class)
                    || Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            String n = m.getName();
            int params = m.getParameterCount();
            if (params == 0 && m.getReturnType() != void.class && isValueType(n, m.getReturnType())) {
                valueGetters.put(n, m.getReturnType());
            } else if (params == 1 && n.startsWith("set") && isValueType("g" + n.substring(1), m.getParameterTypes()[0])) {
                valueSetters.put(n, m.getParameterTypes()[0]);
            } else if (params == 0 && m.getReturnType() != void.class && n.length() > 3 && n.startsWith("get")
                    || params == 0 && n.length() > 2 && n.startsWith("is")
                        && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                Prop p = prop(Introspector.decapitalize(n.substring(n.startsWith("is") ? 2 : 3)));
                getters.put(n, p);
                if (p.getter != null && !p.getter.getReturnType().isAssignableFrom(m.getReturnType())) {
                    continue; // a superinterface's less specific getter (IdObject.getId() returning Object)
                }
                p.getter = m;
                p.type = m.getReturnType();
                if (m.isAnnotationPresent(Id.class)) {
                    keyGetter = m;
                }
            } else if (params == 1 && n.length() > 3 && n.startsWith("set") && m.getReturnType() == void.class) {
                Prop p = prop(Introspector.decapitalize(n.substring(3)));
                setters.put(n, p);
                p.setter = m;
                if (p.type == null) {
                    p.type = m.getParameterTypes()[0];
                }
            }
        }
        if (keyGetter == null && props.containsKey("id") && props.get("id").getter != null) {
            keyGetter = props.get("id").getter;
        }
        for (Prop p : props.values()) {
            Method g = p.getter != null ? p.getter : p.setter;
            Column c = p.getter != null ? p.getter.getAnnotation(Column.class) : null;
            Type gt = p.getter != null ? p.getter.getGenericReturnType() : p.setter.getGenericParameterTypes()[0];
            if (p.getter == keyGetter && keyGetter != null) {
                p.kind = Kind.KEY;
            } else if (p.name.equals("entityVersion")) {
                p.kind = Kind.VERSION;
            } else if (isLocal(p.type)) {
                p.kind = Kind.REF;
                p.target = p.type;
                MappedBy mb = g.getAnnotation(MappedBy.class);
                JoinTable jt = g.getAnnotation(JoinTable.class);
                if (mb != null) {
                    p.kind = Kind.REF_INV;
                    p.mappedBy = mb.value();
                } else if (jt != null) {
                    p.kind = Kind.REF_JOIN;
                    joinTable(p, jt);
                }
            } else if (Collection.class.isAssignableFrom(p.type) && gt instanceof ParameterizedType
                    && ((ParameterizedType) gt).getActualTypeArguments()[0] instanceof Class
                    && isLocal((Class<?>) ((ParameterizedType) gt).getActualTypeArguments()[0])) {
                p.kind = Kind.COLL;
                p.target = (Class<?>) ((ParameterizedType) gt).getActualTypeArguments()[0];
                MappedBy mb = g.getAnnotation(MappedBy.class);
                JoinTable jt = g.getAnnotation(JoinTable.class);
                if (mb != null) {
                    p.mappedBy = mb.value();
                } else {
                    joinTable(p, jt);
                }
            } else {
                p.kind = Kind.FIELD;
            }
            p.column = c != null ? c.value() : p.kind == Kind.REF ? Values.snake(p.name) + "_fk"
                    : p.kind == Kind.COLL || p.kind == Kind.REF_JOIN || p.kind == Kind.REF_INV ? null : Values.snake(p.name);
        }
        for (Prop p : props.values()) {
            Prop r = p.name.endsWith("Id") ? props.get(p.name.substring(0, p.name.length() - 2)) : null;
            Column c = p.getter != null ? p.getter.getAnnotation(Column.class) : null;
            if (p.kind == Kind.FIELD && c == null && r != null && r.single()) {
                p.kind = Kind.REF_ID;
                p.ref = r;
                p.column = r.column;
                p.target = r.target;
            }
        }
        if (keyGetter == null) {
            keyColumns.add("id");
            autoKey = true;
            if (!props.containsKey("id") && !isSessionBean()) {
                key = prop("id"); // the implicit key, for EJB-QL's o.id
                key.kind = Kind.KEY;
                key.type = Long.class;
                key.column = "id";
            }
        } else {
            key = props.get(Introspector.decapitalize(keyGetter.getName().substring(3)));
            keyType = Values.box(key.type);
            if (isSimple(keyType)) {
                keyColumns.add(key.column);
                autoKey = Number.class.isAssignableFrom(keyType);
            } else {
                for (Class<?> c = keyType; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(f.getModifiers())) {
                            f.setAccessible(true);
                            keyFields.add(f);
                            Prop same = props.get(f.getName());
                            Prop ref = f.getName().endsWith("Id")
                                    ? props.get(f.getName().substring(0, f.getName().length() - 2)) : null;
                            keyColumns.add(same != null && same.column != null ? same.column
                                    : ref != null && ref.kind == Kind.REF ? ref.column : Values.snake(f.getName()));
                        }
                    }
                }
            }
        }
        for (Prop p : props.values()) {
            if (p.kind == Kind.VERSION) {
                version = p;
            }
        }
    }

    private void joinTable(Prop p, JoinTable jt) {
        p.joinTable = jt != null ? jt.value() : table + "_" + Values.snake(p.name);
        p.joinColumn = jt != null && !jt.column().isEmpty() ? jt.column() : table + "_fk";
        p.inverseColumn = jt != null && !jt.inverseColumn().isEmpty() ? jt.inverseColumn()
                : Values.snake(entityName(p.target)) + "_fk";
    }

    /** {@code xxxId} naming no property of its own: the single-valued reference {@code xxx}, or null */
    Prop idRef(String n) {
        Prop p = prop(n, false);
        if (p != null && p.kind == Kind.REF_ID) {
            return p.ref;
        }
        Prop r = p == null && n.endsWith("Id") && n.length() > 2 ? prop(n.substring(0, n.length() - 2), false) : null;
        return r != null && r.single() ? r : null;
    }

    private Prop prop(String n) {
        return props.computeIfAbsent(n, k -> {
            Prop p = new Prop();
            p.name = k;
            return p;
        });
    }

    /** a property by name as EJB-QL and finders write it (exact, else ignoring case) */
    Prop prop(String n, boolean required) {
        Prop p = props.get(n);
        if (p == null) {
            for (Prop q : props.values()) {
                if (q.name.equalsIgnoreCase(n)) {
                    return q;
                }
            }
        }
        if (p == null && required) {
            throw new EJBException("entity " + name + " has no property " + n);
        }
        return p;
    }

    /** a session bean's interface: no properties; its business methods are default methods */
    boolean isSessionBean() {
        return props.isEmpty() && valueGetters.isEmpty() && valueSetters.isEmpty();
    }

    String keyColumn() {
        if (keyColumns.size() != 1) {
            throw new EJBException("entity " + name + " has a key of several columns " + keyColumns);
        }
        return keyColumns.get(0);
    }

    /** the key's column values */
    Object[] keyValues(Object pk) {
        if (keyFields.isEmpty()) {
            return new Object[] {Values.toDb(pk)};
        }
        Object[] v = new Object[keyFields.size()];
        try {
            for (int i = 0; i < v.length; i++) {
                v[i] = Values.toDb(keyFields.get(i).get(pk));
            }
        } catch (IllegalAccessException e) {
            throw new EJBException(e);
        }
        return v;
    }

    /** the key object of a row */
    Object keyOf(Map<String, Object> row) {
        if (keyFields.isEmpty()) {
            return Values.fromDb(row.get(keyColumns.get(0)), keyType);
        }
        try {
            Object k = null;
            for (java.lang.reflect.Constructor<?> c : keyType.getDeclaredConstructors()) {
                if (c.getParameterCount() == keyFields.size()) {
                    Object[] args = new Object[keyFields.size()];
                    for (int i = 0; i < args.length; i++) {
                        args[i] = Values.fromDb(row.get(keyColumns.get(i)), c.getParameterTypes()[i]);
                    }
                    c.setAccessible(true);
                    return c.newInstance(args);
                }
                if (c.getParameterCount() == 0) {
                    c.setAccessible(true);
                    k = c.newInstance();
                }
            }
            if (k == null) {
                throw new EJBException("key class " + keyType.getName() + " needs a constructor of its fields");
            }
            for (int i = 0; i < keyFields.size(); i++) {
                keyFields.get(i).set(k, Values.fromDb(row.get(keyColumns.get(i)), keyFields.get(i).getType()));
            }
            return k;
        } catch (ReflectiveOperationException e) {
            throw new EJBException(e);
        }
    }

    String keyWhere(String alias) {
        StringBuilder sb = new StringBuilder();
        for (String c : keyColumns) {
            sb.append(sb.length() == 0 ? "" : " AND ").append(alias == null ? "" : alias + ".").append(c).append(" = ?");
        }
        return sb.toString();
    }

    /** creates the entity's table and join tables in db when missing, and adds missing columns */
    void ensure(String db) throws SQLException {
        if (ENSURED.contains(db + "." + table)) {
            return;
        }
        prepare(db);
        synchronized (EntityMeta.class) {
            if (ENSURED.contains(db + "." + table)) {
                return;
            }
            Map<String, String> cols = new LinkedHashMap<>();
            List<String> indexes = new ArrayList<>();
            for (int i = 0; i < keyColumns.size(); i++) {
                Class<?> t = keyFields.isEmpty() ? keyType : keyFields.get(i).getType();
                cols.put(keyColumns.get(i), Values.sqlType(t, true) + " NOT NULL" + (autoKey ? " AUTO_INCREMENT" : ""));
            }
            for (Prop p : props.values()) {
                if (p.kind == Kind.FIELD) {
                    cols.putIfAbsent(p.column, Values.sqlType(p.type, false) + " NULL");
                } else if (p.kind == Kind.VERSION) {
                    cols.putIfAbsent(p.column, "BIGINT NOT NULL DEFAULT 0");
                } else if (p.kind == Kind.REF) {
                    cols.putIfAbsent(p.column, Values.sqlType(of(p.target).keyType, true) + " NULL");
                    indexes.add(p.column);
                }
            }
            StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS `" + table + "` (");
            cols.forEach((c, t) -> ddl.append('`').append(c).append("` ").append(t).append(", "));
            ddl.append("PRIMARY KEY (`").append(String.join("`, `", keyColumns)).append("`)");
            for (String i : indexes) {
                ddl.append(", KEY (`").append(i).append("`)");
            }
            ddl.append(") ENGINE=InnoDB DEFAULT CHARSET=utf8mb4");
            List<EntityMeta> owners = new ArrayList<>();
            try (Connection c = DbSettings.dataSource(db).getConnection(); Statement s = c.createStatement()) {
                c.setAutoCommit(true);
                s.execute("SET SESSION lock_wait_timeout = 20");
                s.execute(ddl.toString());
                addMissing(c, db, table, cols, keyColumns);
                ENSURED.add(db + "." + table);
                for (Prop p : props.values()) {
                    EntityMeta owner = p.joinTable == null ? null : byTable(p.joinTable);
                    if (owner != null) {
                        owners.add(owner); // an entity's table is the join table (domain_nas): the entity makes it
                    } else if (p.joinTable != null) {
                        String a = Values.sqlType(keyType, true);
                        String b = Values.sqlType(of(p.target).keyType, true);
                        s.execute("CREATE TABLE IF NOT EXISTS `" + p.joinTable + "` (`" + p.joinColumn + "` " + a
                                + " NOT NULL, `" + p.inverseColumn + "` " + b + " NOT NULL, PRIMARY KEY (`"
                                + p.joinColumn + "`, `" + p.inverseColumn + "`), KEY (`" + p.inverseColumn
                                + "`)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4");
                    }
                }
            }
            for (EntityMeta owner : owners) {
                owner.ensure(db);
            }
        }
    }

    /**
     * Adds the columns a table made by an earlier version lacks; a missing auto-increment key becomes the primary key
     * (e.g. domain_nas made as DomainLocal.getNases()'s plain join table before the DomainNAS entity used it).
     */
    private static void addMissing(Connection c, String db, String table, Map<String, String> cols, List<String> keys)
            throws SQLException {
        Set<String> have = new HashSet<>();
        try (PreparedStatement ps = c.prepareStatement(
                "SELECT column_name FROM information_schema.columns WHERE table_schema = ? AND table_name = ?")) {
            ps.setString(1, db);
            ps.setString(2, table);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    have.add(rs.getString(1).toLowerCase());
                }
            }
        }
        for (Map.Entry<String, String> e : cols.entrySet()) {
            if (!have.contains(e.getKey().toLowerCase())) {
                try (Statement s = c.createStatement()) {
                    if (keys.size() == 1 && keys.get(0).equals(e.getKey()) && e.getValue().contains("AUTO_INCREMENT")) {
                        boolean pk;
                        try (ResultSet rs = s.executeQuery("SHOW KEYS FROM `" + table + "` WHERE Key_name = 'PRIMARY'")) {
                            pk = rs.next();
                        }
                        s.execute("ALTER TABLE `" + table + "` " + (pk ? "DROP PRIMARY KEY, " : "") + "ADD COLUMN `"
                                + e.getKey() + "` " + e.getValue() + " PRIMARY KEY FIRST");
                    } else {
                        s.execute("ALTER TABLE `" + table + "` ADD COLUMN `" + e.getKey() + "` "
                                + e.getValue().replace(" AUTO_INCREMENT", ""));
                    }
                }
            }
        }
    }

    static boolean isLocal(Class<?> c) {
        return c.isInterface() && EJBLocalObject.class.isAssignableFrom(c) && c != EJBLocalObject.class;
    }

    static boolean isSimple(Class<?> c) {
        c = Values.box(c);
        return c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class || c == Character.class
                || java.util.Date.class.isAssignableFrom(c) || c.isEnum();
    }

    /** getXxxValue() returning XxxValue of the interface's own package */
    private boolean isValueType(String getter, Class<?> t) {
        return isValueClass(t) && getter.equals("get" + t.getSimpleName());
    }

    /** a Value class (XxxValue) of the interface's own package: a class, neither simple nor an entity interface */
    boolean isValueClass(Class<?> c) {
        return !c.isInterface() && !c.isPrimitive() && !isSimple(c) && c.getSimpleName().endsWith("Value")
                && c.getPackage() != null && c.getPackage().equals(local.getPackage());
    }
}
