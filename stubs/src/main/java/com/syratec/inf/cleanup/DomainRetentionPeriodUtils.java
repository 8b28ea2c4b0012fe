// Stand-in for the platform's data cleanup module: reads and stores a domain's retention periods in the app database
// (table domain_retention_period, the DomainRetentionPeriod entity's, which the EJB stand-in creates; comments in
// domain.retention_comments).
package com.syratec.inf.cleanup;

import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class DomainRetentionPeriodUtils {

    private DomainRetentionPeriodUtils() {
    }

    /**
     * The domain's period for each kind of data (its own or the kind's default). The periods are read-only while
     * neither data cleanup nor data purge is on for the domain.
     */
    public static DomainRetentionPeriodsValue readRetentionPeriodValues(Connection aConn,
            boolean enableVCCDataCleanupService, boolean isDataPurge, long domainId, long partitionId)
            throws SQLException {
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
            try (PreparedStatement delete = conn.prepareStatement("DELETE FROM domain_retention_period"
                    + " WHERE domain_fk = ? AND data_retention_type_fk = ?");
                    PreparedStatement stmt = conn.prepareStatement("INSERT INTO domain_retention_period"
                    + " (domain_fk, data_retention_type_fk, retention_period_days) VALUES (?, ?, ?)")) {
                for (DataRetentionTypeSettingValue period : aValue.getPeriods()) {
                    delete.setLong(1, aD.getId());
                    delete.setLong(2, period.getType().getDbId());
                    delete.executeUpdate();
                    stmt.setLong(1, aD.getId());
                    stmt.setLong(2, period.getType().getDbId());
                    stmt.setObject(3, period.isUnlimited()
                            ? DataRetentionType.Constants.INFINITY_INTEGER : period.getRetentionPeriodDays());
                    stmt.executeUpdate();
                }
            }
        } catch (Exception e) {
            throw new KnownException("Can't save retention periods of domain " + aD.getId(), e);
        }
    }
}
