/*
 * Application-scoped status provider for domains. It hands the base class the HA manager call that
 * requests domain migration status. On each domain migration status event it passes the message's
 * state dispatch to the inherited status handling.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.util.Logger;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.annotations.Scope;

@Name("domainMigrationStatusProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DomainMigrationStatusProvider extends MigrationStatusProvider {
    private static final Logger LOG = new Logger(DomainMigrationStatusProvider.class);

    public DomainMigrationStatusProvider() {
        super(HaManagerServiceMBean::requestDomainMigrationStatus);
    }

    @Observer("EVENT_DOMAIN_MIGRATION_STATUS")
    public void onStatusChanged(DomainMigrationMsg msg) {
        LOG.entering("onStatusChanged", msg);
        // The method reference lets the inherited code supply its own handler for the message to
        // dispatch into.
        handleStatuses(msg::handleState);
    }
}
