/*
 * Records load-balancer sync status for one row of a given table. It loads the entity by id, then
 * writes the sync flag, info text and current time straight into that table's row via JDBC. The
 * connection comes from a Seam component lookup and the timestamp from a clock supplier, and both
 * can be swapped through the package-private setters.
 */
package com.syratec.sat;

import com.syratec.sat.seam.SeamUtils;
import com.google.common.annotations.VisibleForTesting;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.function.Supplier;

import javax.ejb.EJBException;

public class SyncInfoUpdater<TLocal> {

    private final IEntity<?, TLocal, Long> entity;
    private final String dbTableName;
    private SeamComponentFactory componentFactory = SeamUtils::getComponent;
    private Supplier<Long> timeSource = System::currentTimeMillis;

    public SyncInfoUpdater(IEntity<?, TLocal, Long> entity, String dbTableName) {
        this.entity = entity;
        this.dbTableName = dbTableName;
    }

    public void setSyncInfo(Long id, boolean synced, String info) throws DBObjectNotFoundException {
        // The row key written below comes from this loaded entity, not from the id argument.
        TLocal local = entity.find(id);
        try (Connection con = component(DbConnectionFactory.class).getAppConnection();
             PreparedStatement stmt = con.prepareStatement(String.format("UPDATE %s SET load_balancer_sync_info=?, load_balancer_synced=?, load_balancer_synced_at=? WHERE id=?", dbTableName))) {
            stmt.setString(1, info);
            stmt.setBoolean(2, synced);
            // Stored as epoch milliseconds taken from the time source.
            stmt.setLong(3, timeSource.get());
            stmt.setLong(4, entity.getPrimaryKey(local));
            stmt.executeUpdate();
        } catch (SQLException e) {
            throw new EJBException(e);
        }
    }

    @VisibleForTesting
    void setComponentFactory(SeamComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    @VisibleForTesting
    void setTimeSource(Supplier<Long> timeSource) {
        this.timeSource = timeSource;
    }

    private <T> T component(Class<T> cls) {
        return componentFactory.create(cls);
    }
}
