// Stand-in for the platform's data cleanup module: reads and stores a domain's retention periods in the app database
// (table domain_retention_period, created on first use; comments in domain.retention_comments).
package com.syratec.inf.cleanup;

import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public final class DomainRetentionPeriodUtils {

    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS domain_retention_period ("
            + "domain_fk BIGINT NOT NULL, data_retention_type_fk BIGINT NOT NULL, retention_period_days INT, "
            + "PRIMARY KEY (domain_fk, data_retention_type_fk))";

    private static boolean tableExists;

    private DomainRetentionPeriodUtils() {
    }

    /**
     * The domain's period for each kind of data (its own or the kind's default). The periods are read-only while
     * neither data cleanup nor data purge is on for the domain.
     */
    public static DomainRetentionPeriodsValue readRetentionPeriodValues(Connection aConn,
            boolean enableVCCDataCleanupService, boolean isDataPurge, long domainId, long partitionId)
            throws SQLException {
        createTable(aConn);
        Map<Long, Integer> days = new HashMap<>();
        try (PreparedStatement stmt = aConn.prepareStatement("SELECT data_retention_type_fk, retention_period_days"
                + " FROM domain_retention_period WHERE domain_fk = ?")) {
            stmt.setLong(1, domainId);
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    days.put(rs.getLong(1), (Integer) rs.getObject(2));
                }
            }
        }
        DomainRetentionPeriodsValue value = new DomainRetentionPeriodsValue();
        boolean readOnly = !enableVCCDataCleanupService && !isDataPurge;
        for (DataRetentionType type : DataRetentionType.values()) {
            Integer period = days.containsKey(type.getDbId()) ? days.get(type.getDbId()) : type.getDefaultValueDays();
            value.getPeriods().add(DataRetentionTypeSettingValue.create(type, period, readOnly));
        }
        try (PreparedStatement stmt = aConn.prepareStatement("SELECT retention_comments FROM domain WHERE id = ?")) {
            stmt.setLong(1, domainId);
            try (ResultSet rs = stmt.executeQuery()) {
                value.setComments(rs.next() ? rs.getString(1) : null);
            }
        }
        return value;
    }

    /** Stores the given periods of the domain (the others stay as they are). */
    public static void saveRetentionPeriodValues(DomainLocal aD, boolean enableVCCDataCleanupService,
            boolean isDataPurge, DomainRetentionPeriodsValue aValue) throws KnownException {
        try (Connection conn = DBCon.getAppConnection(true)) {
            createTable(conn);
            // the table is also the DomainRetentionPeriod entity's (its own id is the key): one row per domain and kind
            try (PreparedStatement delete = conn.prepareStatement("DELETE FROM domain_retention_period"
                    + " WHERE domain_fk = ? AND data_retention_type_fk = ?");
                 PreparedStatement insert = conn.prepareStatement("INSERT INTO domain_retention_period"
                    + " (domain_fk, data_retention_type_fk, retention_period_days) VALUES (?, ?, ?)")) {
                for (DataRetentionTypeSettingValue period : aValue.getPeriods()) {
                    delete.setLong(1, aD.getId());
                    delete.setLong(2, period.getType().getDbId());
                    delete.executeUpdate();
                    insert.setLong(1, aD.getId());
                    insert.setLong(2, period.getType().getDbId());
                    insert.setObject(3, period.isUnlimited()
                            ? DataRetentionType.Constants.INFINITY_INTEGER : period.getRetentionPeriodDays());
                    insert.executeUpdate();
                }
            }
        } catch (Exception e) {
            throw new KnownException("Can't save retention periods of domain " + aD.getId(), e);
        }
    }

    /** Creates the table when it is missing (DDL commits, so only then). */
    private static synchronized void createTable(Connection conn) throws SQLException {
        if (tableExists) {
            return;
        }
        try (Statement stmt = conn.createStatement()) {
            try (ResultSet rs = stmt.executeQuery("SHOW TABLES LIKE 'domain_retention_period'")) {
                if (!rs.next()) {
                    stmt.execute(CREATE_TABLE);
                }
            }
        }
        tableExists = true;
    }
}
