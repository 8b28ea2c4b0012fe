package com.syratec.sat.domain.migration;

import java.util.Collection;
import java.util.Set;

/**
 * Both callbacks default to no-op, so an implementor overrides only what it needs.
 */
public interface IMigrationStatusProviderListener {
    default void onChange(Collection<IDomainMigrationStatus> statuses) {
        // default implementation does nothing
    }

    default void onMigrationBatchUnitTransitionStateChanged(Set<MigrationBatchUnitTransitionState> states) {
        // default implementation does nothing
    }
}
