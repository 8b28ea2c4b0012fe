/*
 * Translates between the stored migration-batch-domain entity and the REST items, in both
 * directions. The entity-to-item convert turns each related entity's Long id into its REST string
 * and copies state and timing values. A missing relation yields a null id instead of an exception.
 * The request-to-descriptor convert checks that exactly one migration mode is given and builds an
 * MgrDomainMigration from the domain id plus that mode's timing values. The three converters are
 * built once in the constructor and reused for every call.
 */
package com.syratec.sat.rest.migrationbatch.domain.mgr;

import com.syratec.ha.batchprocessing.api.MgrDomainMigration;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.InvalidValueException;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;
import com.syratec.sat.rest.migrationbatch.MigrationFailoverRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationGracefullRestItem;
import com.syratec.sat.rest.migrationbatch.unit.MigrationBatchUnitStateConverter;

public class MgrMigrationBatchDomainItemConverter
{
    /**
     * Same wording as the schema descriptions on the request item, so the error matches the
     * documented rule.
     */
    static final String MSG_FAILOVER_OR_GRACEFULL = "Either 'failoverMigration' or 'gracefullMigration' have to be" +
                                                        " specified";
    private MigrationBatchUnitStateConverter unitStateConverter;
    /**
     * Pair converter for the relation: side 1 keys are batch ids and side 2 keys are domain ids,
     * both StringToLongIdConverter.
     */
    private Many2ManyIdConverter<Long, Long> idConverter;
    /**
     * Single-id converter for the host, freedom farm and provider ids, which are not part of the
     * relation key.
     */
    private StringToLongIdConverter converter;


    public MgrMigrationBatchDomainItemConverter()
    {
        this.unitStateConverter = new MigrationBatchUnitStateConverter();
        this.idConverter = new Many2ManyIdConverter<>(MgrMigrationBatchDomainCommonRestItem.class,
                                                      new StringToLongIdConverter(), new StringToLongIdConverter());
        this.converter = new StringToLongIdConverter();
    }

    /**
     * Every relation lookup is guarded, so a missing batch, domain, host, farm or provider passes
     * a null Long to convertToRest.
     */
    public MgrMigrationBatchDomainRestItem convert(MigrationBatchDomainLocal migrationBatchDomainRestItem)
    {
        MgrMigrationBatchDomainRestItem item = new MgrMigrationBatchDomainRestItem();

        Long migrationBatchId = migrationBatchDomainRestItem.getMigrationBatch() == null ?
                null :  migrationBatchDomainRestItem.getMigrationBatch().getId();
        Long domainId = migrationBatchDomainRestItem.getDomain() == null ?
                null :  migrationBatchDomainRestItem.getDomain().getId();
        // The composite id is built from both keys together, while id1 and id2 below expose each
        // key on its own.
        item.setId(this.idConverter.convertToRest(
                migrationBatchId,
                domainId));
        item.setId1(this.idConverter.getSide1KeyConverter().convertToRest(migrationBatchId));
        item.setId2(this.idConverter.getSide2KeyConverter().convertToRest(domainId));
        // State is derived from the whole entity, not from a single field.
        item.setMigrationBatchDomainState(this.unitStateConverter.convert(migrationBatchDomainRestItem));

        item.setCommittedAt(migrationBatchDomainRestItem.getCommittedAt());
        item.setForcedAt(migrationBatchDomainRestItem.getForcedAt());
        item.setAnnouncementTimeSec(migrationBatchDomainRestItem.getAnnouncementTime());
        item.setMaxSwitchoverTimeSec(migrationBatchDomainRestItem.getMaxSwitchoverTime());
        // Each of the six host, farm and provider ids follows the same pattern: null relation
        // gives null, otherwise the entity id is converted.
        item.setTargetHostId(this.converter.convertToRest(
                migrationBatchDomainRestItem.getTargetHost() == null ?
                    null : migrationBatchDomainRestItem.getTargetHost().getId()));
        item.setTargetFreedomFarmId(this.converter.convertToRest(
                migrationBatchDomainRestItem.getTargetFreedomFarm() == null ?
                    null : migrationBatchDomainRestItem.getTargetFreedomFarm().getId()));
        item.setSourceProviderId(this.converter.convertToRest(
                migrationBatchDomainRestItem.getSourceProvider() == null ?
                    null : migrationBatchDomainRestItem.getSourceProvider().getId()));
        item.setSourceHostId(this.converter.convertToRest(
                migrationBatchDomainRestItem.getSourceHost() == null ?
                    null : migrationBatchDomainRestItem.getSourceHost().getId()));
        item.setTargetProviderId(this.converter.convertToRest(
                migrationBatchDomainRestItem.getTargetProvider() == null ?
                    null : migrationBatchDomainRestItem.getTargetProvider().getId()));
        item.setSourceFreedomFarmId(this.converter.convertToRest(
                migrationBatchDomainRestItem.getSourceFreedomFarm() == null ?
                    null : migrationBatchDomainRestItem.getSourceFreedomFarm().getId()));
        return item;
    }

    /**
     * Reads only id2 and the two migration fields; id, id1 and replicated are ignored here.
     */
    public MgrDomainMigration convert(MgrMigrationBatchDomainCommonRestItem commonRestItem) throws KnownException
    {
        MigrationGracefullRestItem g = commonRestItem.getGracefullMigration();
        MigrationFailoverRestItem f = commonRestItem.getFailoverMigration();
        // Parses as (f == null) == (g == null), which is true when both are null or both are set;
        // with only gracefull set it is false == true, so the check passes.
        if(f == null == (g == null))
        {
            throw new InvalidValueException(MSG_FAILOVER_OR_GRACEFULL);
        }
        // The check above guarantees exactly one mode, so this branch sees only gracefull and uses
        // the three-argument constructor with announcement and max switchover times.
        if(g != null)
        {
            return new MgrDomainMigration(
                    this.idConverter.getSide2KeyConverter().convertFromRest(commonRestItem.getId2()),
                    g.getAnnouncementTimeSec(),
                    g.getMaxSwitchoverTimeSec());
        }
        else
        {
            // Failover builds the two-argument descriptor, carrying only the failover timeout
            // alongside the domain id.
            return new MgrDomainMigration(
                    this.idConverter.getSide2KeyConverter().convertFromRest(commonRestItem.getId2()),
                    f.getFailoverTimeoutSec());
        }
    }
}
