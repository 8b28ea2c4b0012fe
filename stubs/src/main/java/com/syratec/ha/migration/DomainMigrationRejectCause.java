// Stand-in for the platform's HA manager migration API: why the HA manager refused a local-migration request for a domain.
package com.syratec.ha.migration;

public enum DomainMigrationRejectCause {
    MIGRATION_IN_PROGRESS,
    NO_MIGRATION_IN_PROGRESS
}
