// Stand-in for the platform's accounting module: prefix maps (rate tables). Each map is a table of the app database
// whose name starts with "rate_", with one row per dialed-number prefix and its per-minute rate.
package com.syratec.inf.acct;

import com.syratec.inf.interfaces.DBCon;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.naming.NamingException;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

public final class PrefixMapUtils {

    private static final Pattern NAME = Pattern.compile("rate_[A-Za-z0-9_]+");

    private PrefixMapUtils() {
    }

    /** One prefix of a map and its per-minute rate. */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PrefixMapItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private String prefix;
        private double minuteRate;
    }

    public static Collection<String> getPrefixMapNames(boolean readWrite) throws NamingException, SQLException {
        Collection<String> names = new TreeSet<>();
        try (Connection conn = DBCon.getAppConnection(readWrite)) {
            DatabaseMetaData meta = conn.getMetaData();
            try (ResultSet rs = meta.getTables(conn.getCatalog(), null, "rate\\_%", new String[] { "TABLE" })) {
                while (rs.next()) {
                    names.add(rs.getString("TABLE_NAME"));
                }
            }
        }
        return names;
    }

    public static boolean prefixMapExists(String name, boolean readWrite) throws NamingException, SQLException {
        return getPrefixMapNames(readWrite).contains(name);
    }

    public static void addPrefixMap(String name) throws NamingException, SQLException {
        update("CREATE TABLE " + checked(name) + " (prefix VARCHAR(32) NOT NULL PRIMARY KEY, rate DOUBLE NOT NULL)");
    }

    public static void renamePrefixMap(String name, String newName) throws NamingException, SQLException {
        update("RENAME TABLE " + checked(name) + " TO " + checked(newName));
    }

    public static List<PrefixMapItem> LoadPrefixMap(String name, boolean readWrite)
            throws NamingException, SQLException {
        List<PrefixMapItem> items = new ArrayList<>();
        try (Connection conn = DBCon.getAppConnection(readWrite);
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery("SELECT prefix, rate FROM " + checked(name) + " ORDER BY prefix")) {
            while (rs.next()) {
                items.add(new PrefixMapItem(rs.getString(1), rs.getDouble(2)));
            }
        }
        return items;
    }

    public static void prefixMapAddItem(String name, String prefix, double rate) throws NamingException, SQLException {
        update("INSERT INTO " + checked(name) + " (prefix, rate) VALUES (?, ?)", prefix, rate);
    }

    public static void prefixMapUpdateItem(String name, String originalPrefix, String prefix, double rate)
            throws NamingException, SQLException {
        update("UPDATE " + checked(name) + " SET prefix = ?, rate = ? WHERE prefix = ?", prefix, rate, originalPrefix);
    }

    public static void prefixMapDeleteItem(String name, String prefix) throws NamingException, SQLException {
        update("DELETE FROM " + checked(name) + " WHERE prefix = ?", prefix);
    }

    private static String checked(String name) {
        if (name == null || !NAME.matcher(name).matches()) {
            throw new IllegalArgumentException("Not a prefix map name: " + name);
        }
        return name;
    }

    private static void update(String sql, Object... params) throws NamingException, SQLException {
        try (Connection conn = DBCon.getAppConnection(true); PreparedStatement stmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                stmt.setObject(i + 1, params[i]);
            }
            stmt.executeUpdate();
        }
    }
}
