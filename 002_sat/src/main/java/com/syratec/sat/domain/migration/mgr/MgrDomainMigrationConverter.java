package com.syratec.sat.domain.migration.mgr;

import com.syratec.ha.batchprocessing.api.MgrDomainMigration;
import com.syratec.inf.interfaces.NamedIdObject;
import com.google.common.annotations.VisibleForTesting;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Create new {@link MgrDomainMigration} basing on given action's data.
 */
class MgrDomainMigrationConverter implements Function<NamedIdObject<Long>, MgrDomainMigration> {

    private final MgrScheduleActionHandler.ActionParams actionParams;
    private final GracefulMgrDomainMigrationConverter gracefulMgrDomainMigrationConverter;
    private final FailoverMgrDomainMigrationConverter failoverMgrDomainMigrationConverter;

    /**
     * Use when need to create {@link MgrDomainMigrationConverter} implementation for real work
     */
    public MgrDomainMigrationConverter(final MgrScheduleActionHandler.ActionParams actionParams) {
        // Each method reference binds to the MgrDomainMigration constructor whose parameter list
        // fits that interface: (long, Long, long) for graceful, (long, long) for failover.
        this(actionParams, MgrDomainMigration::new, MgrDomainMigration::new);
    }

    /**
     * @param actionParams used to get action's data for creating {@link MgrDomainMigration} instance
     * @param gracefulMgrDomainMigrationConverter injected instance for creating graceful {@link MgrDomainMigration} instances so 'new' is not needed directly
     * @param failoverMgrDomainMigrationConverter injected instance for creating failover {@link MgrDomainMigration} instances so 'new' is not needed directly
     */
    @VisibleForTesting
    MgrDomainMigrationConverter(final MgrScheduleActionHandler.ActionParams actionParams,
                                final GracefulMgrDomainMigrationConverter gracefulMgrDomainMigrationConverter,
                                final FailoverMgrDomainMigrationConverter failoverMgrDomainMigrationConverter) {
        this.actionParams = actionParams;
        this.gracefulMgrDomainMigrationConverter = gracefulMgrDomainMigrationConverter;
        this.failoverMgrDomainMigrationConverter = failoverMgrDomainMigrationConverter;
    }

    /**
     * @return new {@link MgrDomainMigration} basing on given actions data
     */
    @Override
    public MgrDomainMigration apply(final NamedIdObject<Long> domain) {
        // The mode is read from actionParams on every call, so a change to the shared params
        // object after this converter is built still takes effect.
        return actionParams.isGraceful() ? createGracefulMgrDomainMigration(domain) : createFailoverMgrDomainMigration(domain);
    }

    private MgrDomainMigration createGracefulMgrDomainMigration(final NamedIdObject<Long> domain) {
        // The announcement time is passed on in seconds as is. Only the switchover limit is
        // converted, so 5 minutes becomes 300 seconds.
        return gracefulMgrDomainMigrationConverter.convert(
                domain.getId(),
                actionParams.getAnnouncementTimeSec(),
                minToSec(actionParams.getMaxSwitchoverTimeMin()));
    }

    private MgrDomainMigration createFailoverMgrDomainMigration(final NamedIdObject<Long> domain) {
        // The failover timeout is already in seconds and is passed on unconverted.
        return failoverMgrDomainMigrationConverter.convert(domain.getId(), actionParams.getFailoverTimeoutSec());
    }

    /**
     * TimeUnit saturates instead of overflowing, so very large minute values become Long.MAX_VALUE
     * seconds.
     */
    private static final long minToSec(final long minutes) {
        return TimeUnit.MINUTES.toSeconds(minutes);
    }
    
    /**
     * An interface for calling {@link MgrDomainMigration} constructor for graceful switchover. 
     * The constructor itself is numerical and somewhat lacks context. This interface is to enhance it with some context.
     */
    interface GracefulMgrDomainMigrationConverter {
        /**
         * Argument order matters here because all three values are plain numbers. The last one
         * must already be in seconds.
         */
        MgrDomainMigration convert(final long domainId, final Long announcementTimeSec, final long maxSwitchoverTimeSec);
    }

    /**
     * An interface for calling {@link MgrDomainMigration} constructor for failover switchover.
     * The constructor itself is numerical and somewhat lacks context. This interface is to enhance it with some context.
     */
    interface FailoverMgrDomainMigrationConverter {
        MgrDomainMigration convert(final long domainId, final long failoverTimeoutSec);
    }
}
