// Stand-in for the platform's maintenance switchover service (five9.inf:service=MaintenanceSwitchover) of one core host.
// Maintenance of a host is driven by the HA manager's maintenance-mode (MM) batches: the host reports the latest
// maintenance group unit that has it as primary core host and is not over yet (the HA manager's rows, see
// com.syratec.ha.HaManagerTables); the in-process platform has no agents or calls on it.
package com.syratec.inf.maintenance.jmx;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.maintenance.MaintenanceStatus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class MaintenanceSwitchoverService implements MaintenanceSwitchoverServiceMBean {

    private static final int STAGE_IDLE = 0;
    private static final int STAGE_SCHEDULED = 2;
    private static final int STAGE_STARTED = 3;

    private final String hostName;

    private MaintenanceSwitchoverService(String hostName) {
        this.hostName = hostName;
    }

    public static MaintenanceSwitchoverService forHost(String hostName) {
        return new MaintenanceSwitchoverService(hostName);
    }

    /**
     * Scheduled while the unit waits in a running batch (timeout: seconds left of its warning time), started while it
     * migrates (timeout: its soft shutdown time), idle otherwise.
     */
    @Override
    public MaintenanceStatus getMaintenanceStatus() {
        String sql = "SELECT u.migration_batch_maintenance_group_state, u.committed_at, u.announcement_time,"
                + " u.max_switchover_time, b.paused, b.name FROM migration_batch_maintenance_group u"
                + " JOIN migration_batch b ON b.id = u.migration_batch_fk"
                + " JOIN maintenance_group g ON g.id = u.maintenance_group_fk"
                + " JOIN domain_host dh ON dh.id = g.primary_core_host_fk JOIN host h ON h.id = dh.host_fk"
                + " WHERE h.name = ? AND u.migration_batch_maintenance_group_state IN (?, ?) ORDER BY u.id DESC";
        try (Transaction tx = TransactionUtils.beginNewTransaction();
                Connection conn = DBCon.getAppConnection(false);
                PreparedStatement stmt = conn.prepareStatement(sql)) {
            stmt.setString(1, hostName);
            stmt.setInt(2, MigrationBatchUnitState.COMMITTED.getState());
            stmt.setInt(3, MigrationBatchUnitState.INPROGRESS.getState());
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    String batch = "migration batch " + rs.getString(6);
                    if (rs.getInt(1) == MigrationBatchUnitState.INPROGRESS.getState()) {
                        return new MaintenanceStatus(STAGE_STARTED, rs.getInt(4), 0, 0, true,
                                "Maintenance started by " + batch);
                    }
                    if (!rs.getBoolean(5)) {
                        long left = (rs.getLong(2) + rs.getLong(3) * 1000 - System.currentTimeMillis()) / 1000;
                        return new MaintenanceStatus(STAGE_SCHEDULED, (int) Math.max(0, left), 0, 0, false,
                                "Maintenance scheduled by " + batch);
                    }
                }
            }
            tx.commit();
        } catch (Exception e) {
            throw new IllegalStateException("Can't read the maintenance of host " + hostName + ": " + e.getMessage(), e);
        }
        return new MaintenanceStatus(STAGE_IDLE, 0, 0, 0, false, null);
    }
}
