/*
 * Maps between the stored batch-domain record and the REST items in both directions. One overload
 * reads a MigrationBatchDomainLocal into an MgrMigrationBatchDomainRestItem, copying ids,
 * timestamps, timing settings and state. The other turns a create request into an
 * MgrDomainMigration command, choosing graceful or failover parameters. Both overloads are handed
 * to the generic CRUD in MgrMigrationBatchDomainRestCRUD as its converters.
 */
package com.syratec.sat.rest.migrationbatch.domain.mgr;

import com.syratec.ha.batchprocessing.api.MgrDomainMigration;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.InvalidValueException;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;
import com.syratec.sat.rest.migrationbatch.MigrationFailoverRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationGracefullRestItem;
import com.syratec.sat.rest.migrationbatch.unit.MigrationBatchUnitStateConverter;

public class MgrMigrationBatchDomainItemConverter {

    /**
     * Message of the InvalidValueException raised when neither or both migration kinds are
     * present.
     */
    static final String MSG_FAILOVER_OR_GRACEFULL = "Either 'failoverMigration' or 'gracefullMigration' have to be specified";

    private MigrationBatchUnitStateConverter unitStateConverter = new MigrationBatchUnitStateConverter();

    /**
     * Builds the composite string id from the batch id and the domain id, set up for the common
     * rest item type.
     */
    private Many2ManyIdConverter<Long, Long> idConverter =
            new Many2ManyIdConverter<>(MgrMigrationBatchDomainCommonRestItem.class);

    /**
     * Each referenced entity is checked for null, so a missing batch, domain, host, farm or
     * provider leaves the matching id null instead of throwing.
     */
    @SuppressWarnings("Duplicates")
    public MgrMigrationBatchDomainRestItem convert(MigrationBatchDomainLocal local) {
        MgrMigrationBatchDomainRestItem item = new MgrMigrationBatchDomainRestItem();

        Long migrationBatchId = local.getMigrationBatch() == null ? null : local.getMigrationBatch().getId();
        Long domainId = local.getDomain() == null ? null : local.getDomain().getId();

        // The same two values feed both the composite id and the separate id fields, keeping them
        // consistent.
        item.setId(idConverter.convertToRest(migrationBatchId, domainId));
        item.setId1(migrationBatchId);
        item.setId2(domainId);

        // State comes from the shared unit state converter, which takes the whole local record
        // rather than a single field.
        item.setMigrationBatchDomainState(unitStateConverter.convert(local));
        item.setCommittedAt(local.getCommittedAt());
        item.setForcedAt(local.getForcedAt());
        item.setAnnouncementTimeSec(local.getAnnouncementTime());
        item.setMaxSwitchoverTimeSec(local.getMaxSwitchoverTime());
        item.setTargetHostId(local.getTargetHost()==null?null:local.getTargetHost().getId());
        item.setTargetFreedomFarmId(local.getTargetFreedomFarm()==null?null:local.getTargetFreedomFarm().getId());
        item.setSourceProviderId(local.getSourceProvider()==null?null:local.getSourceProvider().getId());
        item.setSourceHostId(local.getSourceHost()==null?null:local.getSourceHost().getId());
        item.setTargetProviderId(local.getTargetProvider()==null?null:local.getTargetProvider().getId());
        item.setSourceFreedomFarmId(local.getSourceFreedomFarm()==null?null:local.getSourceFreedomFarm().getId());

        return item; 
    }

    /**
     * Builds the command for adding one domain; only the domain id in id2 is passed on, and the
     * batch id in id1 is not part of the result.
     */
    @SuppressWarnings("Duplicates")
    public MgrDomainMigration convert(MgrMigrationBatchDomainCommonRestItem item) throws KnownException {
        MigrationGracefullRestItem gracefullMigration = item.getGracefullMigration();
        MigrationFailoverRestItem failoverMigration = item.getFailoverMigration();
        // exactly one of the two migration kinds must be given
        if ((gracefullMigration == null) == (failoverMigration == null)) {
            // For example, both null gives true == true and both set gives false == false, so
            // either case throws; with one set the sides differ and the check passes.
            throw new InvalidValueException(MSG_FAILOVER_OR_GRACEFULL);
        }
        // Graceful migration uses the three-argument constructor with announcement and maximum
        // switchover times in seconds.
        if (gracefullMigration != null) {
            return new MgrDomainMigration(item.getId2(), gracefullMigration.getAnnouncementTimeSec(),
                    gracefullMigration.getMaxSwitchoverTimeSec());
        } else {
            // failoverMigration cannot be null here because the check above ruled out both being
            // null; failover passes only its timeout.
            return new MgrDomainMigration(item.getId2(), failoverMigration.getFailoverTimeoutSec());
        }
    }
}
