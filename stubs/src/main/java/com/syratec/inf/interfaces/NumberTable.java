// Stand-in for the platform's EJB module (zion-ejb-sat): a list of phone numbers kept per partition in table number_table(name, partition_fk, number), e.g. an account's do-not-call list.
package com.syratec.inf.interfaces;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.inf.ejb.container.DbSettings;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.FinderException;
import javax.naming.NamingException;

public class NumberTable {

    private static final String CREATE = "CREATE TABLE IF NOT EXISTS number_table ("
            + "name VARCHAR(64) NOT NULL, partition_fk BIGINT NOT NULL, number VARCHAR(64) NOT NULL, "
            + "PRIMARY KEY (name, partition_fk, number))";

    private static volatile boolean tableReady;

    private final String name;
    private final long partitionId;

    /** The table {@code name} (e.g. "DNC") of partition {@code partitionId}; emptied first when {@code clear}. */
    public NumberTable(String name, long partitionId, boolean clear) throws InfException {
        this.name = name;
        this.partitionId = partitionId;
        try {
            createTable();
            if (clear) {
                try (Connection c = DBCon.getAppConnection(true);
                     PreparedStatement ps = c.prepareStatement("DELETE FROM number_table WHERE name = ? AND partition_fk = ?")) {
                    ps.setString(1, name);
                    ps.setLong(2, partitionId);
                    ps.executeUpdate();
                }
            }
        } catch (NamingException | SQLException e) {
            throw new InfException("Cannot open number table " + name + " of partition " + partitionId + ": " + e.getMessage(), e);
        }
    }

    /** creates the table once, on a connection of its own (DDL would commit the thread's transaction) */
    private static void createTable() throws SQLException {
        if (!tableReady) {
            synchronized (NumberTable.class) {
                if (!tableReady) {
                    try (Connection c = DbSettings.dataSource(DbSettings.appDb()).getConnection();
                         Statement s = c.createStatement()) {
                        s.execute(CREATE);
                    }
                    tableReady = true;
                }
            }
        }
    }

    /**
     * Adds the numbers (already valid in {@code numberFormat}) that the table does not hold yet.
     *
     * @return how many were added
     */
    public int addAll(Collection<NumberEntryValue> entries, PhoneUtils.NumberFormat numberFormat) throws InfException {
        int added = 0;
        try (Connection c = DBCon.getAppConnection(true);
             PreparedStatement ps = c.prepareStatement(
                     "INSERT IGNORE INTO number_table (name, partition_fk, number) VALUES (?, ?, ?)")) {
            for (NumberEntryValue entry : entries) {
                ps.setString(1, name);
                ps.setLong(2, partitionId);
                ps.setString(3, entry.getNumber().trim());
                added += ps.executeUpdate();
            }
        } catch (NamingException | SQLException e) {
            throw new InfException("Cannot add numbers to table " + name + " of partition " + partitionId + ": " + e.getMessage(), e);
        }
        return added;
    }

    /** Up to {@code count} numbers following {@code afterNumber} (from the first when null), in order. */
    public List<NumberEntryValue> find(String afterNumber, int count) throws FinderException {
        List<NumberEntryValue> result = new ArrayList<>();
        try (Connection c = DBCon.getAppConnection(true);
             PreparedStatement ps = c.prepareStatement("SELECT number FROM number_table WHERE name = ? AND partition_fk = ?"
                     + (afterNumber == null ? "" : " AND number > ?") + " ORDER BY number LIMIT ?")) {
            int i = 1;
            ps.setString(i++, name);
            ps.setLong(i++, partitionId);
            if (afterNumber != null) {
                ps.setString(i++, afterNumber);
            }
            ps.setInt(i, count);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    result.add(new NumberEntryValue(rs.getString(1)));
                }
            }
        } catch (NamingException | SQLException e) {
            throw new FinderException("Cannot read table " + name + " of partition " + partitionId + ": " + e.getMessage());
        }
        return result;
    }
}
