/*
 * Converts a resolved LmItem into an LmDomainMigration. Each target's id becomes null when that
 * target is absent, and the timing values are taken from the action parameters.
 */
package com.syratec.sat.domain.migration.lm;

import com.syratec.ha.batchprocessing.api.LmDomainMigration;
import com.google.common.annotations.VisibleForTesting;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

class LmItemToLmDomainMigrationConverter implements Function<LmItem, LmDomainMigration> {

    private final LmImportAction.ActionParams actionParams;

    private final LmDomainMigrationFactory factory;

    public LmItemToLmDomainMigrationConverter(LmImportAction.ActionParams actionParams) {
        // By default the factory is LmDomainMigration's constructor.
        this(actionParams, LmDomainMigration::new);
    }

    @VisibleForTesting
    LmItemToLmDomainMigrationConverter(LmImportAction.ActionParams actionParams, LmDomainMigrationFactory factory) {
        this.actionParams = actionParams;
        this.factory = factory;
    }

    @Override
    public LmDomainMigration apply(LmItem lmItem) {
        final Long targetPDCHostId = lmItem.getTargetPDCHost() == null ? null : lmItem.getTargetPDCHost().getId();
        final Long targetBDCHostId = lmItem.getTargetBDCHost() == null ? null : lmItem.getTargetBDCHost().getId();
        final Long targetPDCFarmId = lmItem.getTargetPDCFarm() == null ? null : lmItem.getTargetPDCFarm().getId();
        final Long targetBDCFarmId = lmItem.getTargetBDCFarm() == null ? null : lmItem.getTargetBDCFarm().getId();
        // The two nulls fill the sixth and seventh positions. The NAS timeout and the announcement
        // time are passed through unchanged, while the max switchover time is converted from
        // minutes to seconds, so 5 becomes 300.
        return factory.create(
            lmItem.getId(),
            targetPDCHostId,
            targetBDCHostId,
            targetPDCFarmId,
            targetBDCFarmId,
            null,
            null,
            actionParams.getNasMigrationTimeoutMin(),
            actionParams.getAnnouncementTimeSec(),
            TimeUnit.MINUTES.toSeconds(actionParams.getMaxSwitchoverTimeMin())
        );
    }
}
