/*
 * Selects the details component factory for a migration batch type and returns a new instance on
 * each call. MGR and LM get domain factories, and MM gets a maintenance-group factory.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.sat.migrationbatch.lm.LMMigrationBatchDomainComponentFactory;
import com.syratec.sat.migrationbatch.maintenanceGroup.mm.MMMigrationBatchMaintenanceGroupComponentFactory;
import com.syratec.sat.migrationbatch.mgr.MGRMigrationBatchDomainComponentFactory;

class MigrationBatchTypeToFactory {

    public IMigrationBatchDetailsComponentFactory createMigrationBatchComponentFactory(MigrationBatchType type) {
        switch (type) {
            case MGR:
                return new MGRMigrationBatchDomainComponentFactory();
            case LM:
                return new LMMigrationBatchDomainComponentFactory();
            case MM:
                return new MMMigrationBatchMaintenanceGroupComponentFactory();
            default:
                // Any other type fails at once with a RuntimeException. A null type already throws
                // NullPointerException at the switch.
                throw new RuntimeException("Unknown type: " + type.getType());
        }
    }
}
