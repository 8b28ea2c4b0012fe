// Stand-in for the platform's database replication module (v2): the current replication position of a database,
// as MariaDB reports it (its current GTID position).
package com.syratec.db.replication2.impl;

import com.syratec.db.replication.ReplicationException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.sql.DataSource;

public final class DBUtils {

    private DBUtils() {
    }

    public static String generatePosition(DataSource dataSource) throws ReplicationException {
        try (Connection conn = dataSource.getConnection();
                Statement stmt = conn.createStatement();
                ResultSet rs = stmt.executeQuery("SELECT @@gtid_current_pos")) {
            return rs.next() ? rs.getString(1) : "";
        } catch (Exception e) {
            throw new ReplicationException("Can't read the replication position", e);
        }
    }
}
