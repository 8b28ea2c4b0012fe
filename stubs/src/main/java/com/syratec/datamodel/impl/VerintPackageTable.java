// Stand-in for the platform's datamodel module: the shared code of the per-tenant tables that assign Verint packages to users and user profiles.
package com.syratec.datamodel.impl;

import com.syratec.inf.ejb.container.DbSettings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A table {@code (domain_id, <owner>_id, package_id)} of a tenant's database: which Verint packages each owner (user
 * or user profile) of the domain has. Its DDL runs on a connection of its own (a DDL statement would commit the
 * caller's transaction).
 */
final class VerintPackageTable {
    private static final Set<String> CREATED = ConcurrentHashMap.newKeySet();

    private final String table;
    private final String ownerTable;
    private final String ownerColumn;

    VerintPackageTable(String table, String ownerTable, String ownerColumn) {
        this.table = table;
        this.ownerTable = ownerTable;
        this.ownerColumn = ownerColumn;
    }

    /**
     * Gives every owner in the tenant's database (a partition's database holds one domain) exactly the packages
     * given, replacing what the domain's owners had.
     */
    void initDefault(long domainId, Connection conn, List<Integer> packages) throws SQLException {
        String db = conn.getCatalog();
        create(db);
        try (PreparedStatement del = conn.prepareStatement("DELETE FROM `" + table + "` WHERE domain_id = ?")) {
            del.setLong(1, domainId);
            del.executeUpdate();
        }
        if (packages == null || packages.isEmpty() || !exists(conn, db, ownerTable)) {
            return;
        }
        try (PreparedStatement ins = conn.prepareStatement("INSERT INTO `" + table + "` (domain_id, " + ownerColumn
                + ", package_id) SELECT ?, o.id, ? FROM `" + ownerTable + "` o")) {
            for (Integer p : packages) {
                ins.setLong(1, domainId);
                ins.setInt(2, p);
                ins.executeUpdate();
            }
        }
    }

    private void create(String db) throws SQLException {
        if (CREATED.contains(db + "." + table)) {
            return;
        }
        try (Connection c = DbSettings.dataSource(db).getConnection(); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE IF NOT EXISTS `" + table + "` (domain_id BIGINT NOT NULL, " + ownerColumn
                    + " BIGINT NOT NULL, package_id INT NOT NULL, PRIMARY KEY (domain_id, " + ownerColumn
                    + ", package_id)) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4");
        }
        CREATED.add(db + "." + table);
    }

    private static boolean exists(Connection conn, String db, String table) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(
                "SELECT 1 FROM information_schema.tables WHERE table_schema = ? AND table_name = ?")) {
            ps.setString(1, db);
            ps.setString(2, table);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        }
    }
}
