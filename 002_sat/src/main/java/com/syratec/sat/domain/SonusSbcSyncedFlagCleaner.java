/*
 * Clears flag bit 18 in every dnis row of one partition with a single UPDATE and logs how many
 * rows changed; SQL errors are rethrown as unchecked RuntimeException.
 */
package com.syratec.sat.domain;

import com.syratec.sat.DbConnectionFactory;
import com.syratec.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sonusSbcSyncedFlagCleaner")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class SonusSbcSyncedFlagCleaner {
    private static final Logger LOG = new Logger(SonusSbcSyncedFlagCleaner.class);

    @In
    private DbConnectionFactory dbConnection;

    public void cleanSonusSbcSyncedFlag(long partitionId) {
        LOG.entering(Level.INFO, "cleanSonusSbcSyncedFlag", partitionId);
        try (Connection conn = dbConnection.getAppConnection();) {
            // The subtraction clears the bit only because the WHERE clause limits the update to
            // rows where the bit is set; e.g. flags 262145 (bit 18 plus bit 0) becomes 1, while a
            // row without the bit is left alone.
            try (PreparedStatement stmt = conn
                    .prepareStatement("UPDATE dnis SET flags = flags - ( 1 << ? ) WHERE partition_fk = ? AND flags & ( 1 << ? ) > 0");) {
                // bit 18 of dnis flags: synced with Sonus SBC
                stmt.setInt(1, 18);
                stmt.setLong(2, partitionId);
                stmt.setInt(3, 18);

                int updated = stmt.executeUpdate();
                LOG.info(updated + " dnises are updated of partition " + partitionId);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
