/*
 * Turns a MaintenanceGroupStartItem and the schedule parameters into an MmGroupMigration through a
 * replaceable factory, which defaults to the MmGroupMigration constructor.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.ha.batchprocessing.api.MmGroupMigration;

import java.util.concurrent.TimeUnit;

class MaintenanceGroupStartItemConverter {
    interface MmGroupMigrationFactory {
        MmGroupMigration create(
                long maintenanceGroupId,
                int warningDuration,
                int softShutdownTimeout,
                Long boardId,
                Long maintenanceFarmId);
    }

    public MmGroupMigration convert(MaintenanceGroupStartItem group, boolean farmMaintenance,
                                    MmScheduleActionParams mmScheduleActionParams) {
        // If no board is selected, boardId is passed as null.
        final Long boardId = group.getSelectedBoard() == null ? null : group.getSelectedBoard().getId();
        // The farm id is sent only for farm maintenance; otherwise null is passed, whatever the
        // item holds.
        final Long maintenanceFarmId = farmMaintenance ? group.getMaintenanceFarmId() : null;
        // The schedule gives minutes but the factory takes seconds as an int: for example, 15 min
        // becomes 900 s, and the long result is then narrowed with a plain cast.
        final long maxSwitchoverTimeSec = TimeUnit.MINUTES.toSeconds(mmScheduleActionParams.getMaxSwitchoverTimeMin());
        return factory.create(group.getId(), mmScheduleActionParams.getAnnouncementTimeSec(),
                (int) maxSwitchoverTimeSec, boardId, maintenanceFarmId);
    }

    /**
     * Non-final, so the construction step can be swapped; the method reference matches the
     * five-argument create signature.
     */
    private MmGroupMigrationFactory factory = MmGroupMigration::new;
}
