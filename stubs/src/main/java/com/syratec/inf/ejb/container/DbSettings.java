// Stand-in for the platform's EJB module (zion-ejb-sat): database settings (sat-db.properties) and connection pools.
package com.syratec.inf.ejb.container;

import org.mariadb.jdbc.MariaDbPoolDataSource;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

/** Settings from {@code sat-db.properties} on the classpath (a system property of the same key wins). */
public final class DbSettings {
    public static final String SETTINGS_FILE = "sat-db.properties";
    /** schema of the tables SAT's raw SQL needs and no entity interface creates; run on the app database at start */
    public static final String SCHEMA_FILE = "sat-schema.sql";
    /** schema of the ODS replicators' control database; run on that database when it is first opened */
    public static final String REPLICATOR_SCHEMA_FILE = "replicator-schema.sql";

    static {
        // the build's slf4j-api (1.4, from hibernate) has no binding: the driver logs through java.util.logging instead
        if (System.getProperty("mariadb.logging.slf4j.enable") == null) {
            System.setProperty("mariadb.logging.slf4j.enable", "false");
        }
    }

    private static final Properties PROPS = load();
    private static final Map<String, DataSource> POOLS = new ConcurrentHashMap<>();

    private DbSettings() {
    }

    private static Properties load() {
        Properties p = new Properties();
        try (InputStream in = DbSettings.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
            if (in != null) {
                p.load(in);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
        }
        return p;
    }

    public static String get(String key, String def) {
        return System.getProperty(key, PROPS.getProperty(key, def)).trim();
    }

    public static String appDb() {
        return get("db.app", "sat");
    }

    public static String grDb() {
        return get("db.gr", "sat_gr");
    }

    /** the ODS replicators' control database (its own host, replicator_tool, customer_map …): db.replicator */
    public static String replicatorDb() {
        return get("db.replicator", appDb() + "_replicator");
    }

    /**
     * A per-tenant database of this server: db.customer with {0} replaced by the customer database's name as the
     * platform knows it (a partition's DBInfo), or by the partition id when it has none.
     */
    public static String customerDb(Object nameOrPartitionId) {
        return get("db.customer", "sat_customer_{0}")
                .replace("{0}", String.valueOf(nameOrPartitionId).replaceAll("[^A-Za-z0-9_]", "_"));
    }

    static String url(String db) {
        try {
            String options = get("db.options", "");
            return "jdbc:mariadb://" + get("db.host", "localhost") + ":" + get("db.port", "3306") + "/" + db
                    + "?user=" + URLEncoder.encode(get("db.user", "sat"), "UTF-8")
                    + "&password=" + URLEncoder.encode(get("db.password", ""), "UTF-8")
                    + "&maxPoolSize=" + get("db.maxPoolSize", "30")
                    // the driver keeps maxPoolSize connections open unless told less: the server's 151 would not
                    // serve a few programs with an app, GR and tenant pool each
                    + "&minPoolSize=" + get("db.minPoolSize", "2")
                    + (options.isEmpty() ? "" : "&" + options);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** pooled data source of one database of the server; the database is created when missing */
    public static DataSource dataSource(String db) {
        return POOLS.computeIfAbsent(db, DbSettings::open);
    }

    private static DataSource open(String db) {
        try {
            try (Connection c = DriverManager.getConnection(url("")); Statement s = c.createStatement()) {
                s.execute("CREATE DATABASE IF NOT EXISTS `" + db + "` CHARACTER SET utf8mb4");
            }
            MariaDbPoolDataSource ds = new MariaDbPoolDataSource(url(db));
            if (db.equals(appDb())) {
                runScript(ds, SCHEMA_FILE);
            } else if (db.equals(replicatorDb())) {
                runScript(ds, REPLICATOR_SCHEMA_FILE);
            }
            return ds;
        } catch (SQLException e) {
            throw new IllegalStateException("cannot open database " + db + " at " + get("db.host", "localhost")
                    + " (is MariaDB up? stubs/db/start-mariadb.sh): " + e.getMessage(), e);
        }
    }

    /** runs a classpath SQL script: statements end with ';' at the end of a line, '--' lines are comments */
    public static void runScript(DataSource ds, String resource) throws SQLException {
        InputStream in = DbSettings.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            return;
        }
        String text;
        try (Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name())) {
            text = sc.useDelimiter("\\A").hasNext() ? sc.next() : "";
        }
        try (Connection c = ds.getConnection(); Statement s = c.createStatement()) {
            StringBuilder sql = new StringBuilder();
            for (String line : text.split("\r?\n")) {
                if (line.trim().startsWith("--")) {
                    continue;
                }
                sql.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    String stmt = sql.toString().trim();
                    s.execute(stmt.substring(0, stmt.length() - 1));
                    sql.setLength(0);
                }
            }
            if (sql.toString().trim().length() > 0) {
                s.execute(sql.toString());
            }
        }
    }
}
