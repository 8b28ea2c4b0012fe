// Stand-in for the platform's HA manager service (five9.ha:service=HaManager): what it keeps in the tables SAT reads
// (migration_batch, migration_batch_domain, migration_batch_maintenance_group; ha_operation and the domains or backup
// groups it switched), each change in a transaction of its own, as the HA manager commits its own.
package com.syratec.ha;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.DBCon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

final class HaManagerTables {

    private HaManagerTables() {
    }

    /** the unit table, its state column and its unit column for batches of type {@code type} */
    static String[] unitTable(MigrationBatchType type) {
        return type == MigrationBatchType.MM
                ? new String[] {"migration_batch_maintenance_group", "migration_batch_maintenance_group_state",
                    "maintenance_group_fk"}
                : new String[] {"migration_batch_domain", "migration_batch_domain_state", "domain_fk"};
    }

    /** Runs sql with args; for an INSERT into a table with a generated key gives that key, else the count of rows changed. */
    static long update(String sql, Object... args) {
        return inTransaction(c -> {
            try (PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
                bind(ps, args);
                int count = ps.executeUpdate();
                if (sql.startsWith("INSERT")) {
                    try (ResultSet keys = ps.getGeneratedKeys()) {
                        if (keys.next()) {
                            return keys.getLong(1);
                        }
                    }
                }
                return (long) count;
            }
        });
    }

    /** The rows of a query, each as its columns in order. */
    static List<Object[]> query(String sql, Object... args) {
        return inTransaction(c -> {
            List<Object[]> rows = new ArrayList<>();
            try (PreparedStatement ps = c.prepareStatement(sql)) {
                bind(ps, args);
                try (ResultSet rs = ps.executeQuery()) {
                    int columns = rs.getMetaData().getColumnCount();
                    while (rs.next()) {
                        Object[] row = new Object[columns];
                        for (int i = 0; i < columns; i++) {
                            row[i] = rs.getObject(i + 1);
                        }
                        rows.add(row);
                    }
                }
            }
            return rows;
        });
    }

    /** Inserts a row of the given columns (null values left out) and gives its key. */
    static long insert(String table, Map<String, Object> columns) {
        Map<String, Object> set = new LinkedHashMap<>();
        columns.forEach((column, value) -> {
            if (value != null) {
                set.put(column, value);
            }
        });
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < set.size(); i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        return update("INSERT INTO " + table + " (" + String.join(", ", set.keySet()) + ") VALUES (" + marks + ")",
                set.values().toArray());
    }

    private static void bind(PreparedStatement ps, Object[] args) throws SQLException {
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
    }

    private interface Work<T> {
        T run(Connection c) throws SQLException;
    }

    private static <T> T inTransaction(Work<T> work) {
        try (Transaction tx = TransactionUtils.beginNewTransaction(); Connection c = DBCon.getAppConnection(true)) {
            T result = work.run(c);
            tx.commit();
            return result;
        } catch (SQLException | NamingException e) {
            throw new IllegalStateException("HA manager database: " + e.getMessage(), e);
        }
    }
}
