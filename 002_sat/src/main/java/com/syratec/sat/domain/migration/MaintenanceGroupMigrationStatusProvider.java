/*
 * Application-scoped status provider for maintenance groups. It hands the base class the HA
 * manager call that requests maintenance group migration status. On each maintenance group status
 * event it passes the message's state dispatch to the inherited status handling, the same way the
 * domain provider does.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MmGroupMigrationMsg;
import com.syratec.util.Logger;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.annotations.Scope;

@Name("maintenanceGroupMigrationStatusProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MaintenanceGroupMigrationStatusProvider extends MigrationStatusProvider {
    private static final Logger LOG = new Logger(MaintenanceGroupMigrationStatusProvider.class);

    public MaintenanceGroupMigrationStatusProvider() {
        super(HaManagerServiceMBean::requestMmMigrationStatus);
    }

    @Observer("EVENT_MAINTENANCE_GROUP_STATUS")
    public void onStatusChanged(MmGroupMigrationMsg msg) {
        LOG.entering("onStatusChanged", msg);
        // The message's own handleState is passed as the callback for the inherited handling.
        handleStatuses(msg::handleState);
    }
}
