/*
 * Turns the stored state of a maintenance group or domain migration unit into the matching REST
 * state variant. Both public overloads read the same six values from their local entity and pass
 * them to one shared mapping, so the two unit kinds produce identical shapes.
 */
package com.syratec.sat.rest.migrationbatch.unit;

import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;

public class MigrationBatchUnitStateConverter {

    public IMigrationBatchUnitStateRestItem convert(MigrationBatchMaintenanceGroupLocal local) {
        return convert(local.getMigrationBatchMaintenanceGroupState(), local.getMigrationDuration(),
                local.getFailedReason(), local.getFailedReasonMessage(),
                local.getSkippedReason(), local.getSkippedReasonMessage());
    }

    public IMigrationBatchUnitStateRestItem convert(MigrationBatchDomainLocal local) {
        return convert(local.getMigrationBatchDomainState(), local.getMigrationDuration(),
                local.getFailedReason(), local.getFailedReasonMessage(),
                local.getSkippedReason(), local.getSkippedReasonMessage());
    }

    /**
     * Returns null when the integer state code matches no MigrationBatchUnitState. Only the chosen
     * variant's fields are used: the duration for COMPLETED, the failed reason and message for
     * FAILED, and the skipped reason and message for SKIPPED; the other values are ignored. A
     * reason code with no matching enum value becomes a null reason, and the message is kept.
     */
    private static IMigrationBatchUnitStateRestItem convert(int migrationBatchUnitState, Integer migrationDuration,
                                                            Integer failedReason, String failedReasonMessage,
                                                            Integer skippedReason, String skippedReasonMessage) {
        MigrationBatchUnitState state = MigrationBatchUnitState.getByState(migrationBatchUnitState).orElse(null);
        if (state == null) {
            return null;
        }

        switch (state) {
            case COMMITTED:
                return new MigrationBatchUnitStateCommittedRestItem();
            case INPROGRESS:
                return new MigrationBatchUnitStateInProgressRestItem();
            case COMPLETED:
                return new MigrationBatchUnitStateCompletedRestItem(migrationDuration);
            case FAILED:
                return new MigrationBatchUnitStateFailedRestItem(MigrationBatchDomainFailedReason.getByReason(failedReason).orElse(null),
                        failedReasonMessage);
            case SKIPPED:
                return new MigrationBatchUnitStateSkippedRestItem(MigrationBatchDomainSkippedReason.getByReason(skippedReason).orElse(null),
                        skippedReasonMessage);
            // Any state without one of the cases above maps to null, as an unknown code does.
            default:
                return null;
        }
    }
}
