/*
 * Adapts migration status notifications to the unit state monitor. Each onChange keeps the
 * statuses whose migration type is unset or equals the type given at construction. It gathers
 * their domain IDs into a set, which removes duplicates, and passes them on as changed unit IDs.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.domain.migration.IMigrationStatusProviderListener;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

public class MigrationBatchUnitMigrationStatusProviderListenerImpl implements IMigrationStatusProviderListener {

    private DomainMigrationMsg.MigrationType migrationType;
    private MigrationBatchUnitStateMonitor migrationBatchUnitStateMonitor;

    public MigrationBatchUnitMigrationStatusProviderListenerImpl(DomainMigrationMsg.MigrationType migrationType,
                                                                 MigrationBatchUnitStateMonitor migrationBatchUnitStateMonitor) {
        this.migrationType = migrationType;
        this.migrationBatchUnitStateMonitor = migrationBatchUnitStateMonitor;
    }

    @Override
    public void onChange(Collection<IDomainMigrationStatus> statuses) {
        Set<Long> domainIds = statuses.stream()
                .filter(status -> status.getMigrationType() == null || status.getMigrationType() == migrationType)
                .map(IDomainMigrationStatus::getDomainId)
                .collect(Collectors.toSet());

        // When no status matches, nothing is sent, so the monitor never gets an empty set from
        // here.
        if (!domainIds.isEmpty()) {
            migrationBatchUnitStateMonitor.onUnitStateChanged(domainIds);
        }
    }
}
