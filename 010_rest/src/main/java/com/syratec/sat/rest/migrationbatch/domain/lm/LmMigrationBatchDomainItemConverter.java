/*
 * Converts between the stored batch-domain record and the REST items, in both directions. Reading
 * builds an `LmMigrationBatchDomainRestItem` from a `MigrationBatchDomainLocal`, copying ids,
 * state, timestamps and timings. Creating builds an `LmDomainMigration` from the client's common
 * item. Both converters are stateless helpers held in fields and created once per instance.
 */
package com.syratec.sat.rest.migrationbatch.domain.lm;

import com.syratec.ha.batchprocessing.api.LmDomainMigration;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;
import com.syratec.sat.rest.migrationbatch.domain.mgr.MgrMigrationBatchDomainCommonRestItem;
import com.syratec.sat.rest.migrationbatch.unit.MigrationBatchUnitStateConverter;

public class LmMigrationBatchDomainItemConverter {
    private MigrationBatchUnitStateConverter unitStateConverter = new MigrationBatchUnitStateConverter();
    /**
     * Joins the batch id and domain id into the single string id that the REST item exposes.
     */
    private Many2ManyIdConverter<Long, Long> idConverter = new Many2ManyIdConverter<>(MgrMigrationBatchDomainCommonRestItem.class);

    public LmMigrationBatchDomainRestItem convert(MigrationBatchDomainLocal local) {
        LmMigrationBatchDomainRestItem item = new LmMigrationBatchDomainRestItem();

        // Both ids are read null-safely. A record without a batch or domain still converts, and
        // the composite id is then built from a null part.
        Long batchId = local.getMigrationBatch() == null ? null : local.getMigrationBatch().getId();
        Long domainId = local.getDomain() == null ? null : local.getDomain().getId();
        item.setId(idConverter.convertToRest(batchId, domainId));

        item.setId1(batchId);
        item.setId2(domainId);
        // The state is derived from the whole record, not from one field, so the state converter
        // receives `local` itself.
        item.setMigrationBatchDomainState(unitStateConverter.convert(local));
        item.setCommittedAt(local.getCommittedAt());
        item.setForcedAt(local.getForcedAt());
        item.setAnnouncementTimeSec(local.getAnnouncementTime());
        item.setMaxSwitchoverTimeSec(local.getMaxSwitchoverTime());
        // The stored record knows its target host by active and inactive data center. The read
        // item reports these, while the create item takes primary and backup ids instead.
        item.setActiveDataCenterTargetHostId(local.getTargetHost() == null ? null : local.getTargetHost().getId());
        item.setInactiveDataCenterTargetHostId(local.getTargetHostInInactiveDC() == null ? null : local.getTargetHostInInactiveDC().getId());
        item.setSourceHostId(local.getSourceHost() == null ? null : local.getSourceHost().getId());
        item.setSourceFreedomFarmId(local.getSourceFreedomFarm() == null ? null : local.getSourceFreedomFarm().getId());
        item.setActiveDataCenterTargetFreedomFarmId(local.getTargetFreedomFarm() == null ? null : local.getTargetFreedomFarm().getId());
        item.setPrimaryDataCenterTargetFreedomFarmId(local.getPdcTargetFreedomFarm() == null ? null : local.getPdcTargetFreedomFarm().getId());
        item.setBackupDataCenterTargetFreedomFarmId(local.getBdcTargetFreedomFarm() == null ? null : local.getBdcTargetFreedomFarm().getId());
        return item;
    }

    /**
     * Only the domain id (`id2`) is passed on; the batch id `id1` is not part of the
     * `LmDomainMigration`. Two constructor arguments between the farm ids and the NAS timeout are
     * given as null.
     */
    public LmDomainMigration convert(LmMigrationBatchDomainCommonRestItem item) {
        return new LmDomainMigration(item.getId2(), item.getPrimaryDataCenterTargetHostId(), item.getBackupDataCenterTargetHostId(),
                item.getPrimaryDataCenterTargetFreedomFarmId(), item.getBackupDataCenterTargetFreedomFarmId(),
                null, null,
                item.getNasMigrationTimeoutMin(), item.getAnnouncementTimeSec(), item.getMaxSwitchoverTimeSec());
    }
}
