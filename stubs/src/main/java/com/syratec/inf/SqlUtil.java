// Stand-in for the platform's infrastructure module (com.syratec.inf): small JDBC helpers over the app database.
package com.syratec.inf;

import com.syratec.inf.interfaces.DBCon;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.stream.Collectors;

import javax.naming.NamingException;

public final class SqlUtil {

    private SqlUtil() {
    }

    /** Runs an update statement on the app database; returns the update count. */
    public static int execute(String sql) throws NamingException, SQLException {
        try (Connection conn = DBCon.getAppConnection(true); Statement stmt = conn.createStatement()) {
            return stmt.executeUpdate(sql);
        }
    }

    /** "IN (v1, v2, ...)": numbers as they are, anything else quoted. */
    public static String getInStatement(Collection<?> values) {
        return values.stream()
                .map(v -> v instanceof Number ? v.toString() : quoteSQLString(v))
                .collect(Collectors.joining(", ", "IN (", ")"));
    }

    /** A SQL literal: NULL, a date as 'yyyy-MM-dd HH:mm:ss', or the text quoted with quotes and backslashes escaped. */
    public static String quoteSQLString(Object value) {
        if (value == null) {
            return "NULL";
        }
        String text = value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value)
                : value.toString();
        return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /** Closes a result set, statement or connection, ignoring failures. */
    public static void close(AutoCloseable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (Exception e) {
                // nothing to do: the resource is gone either way
            }
        }
    }
}
