/*
 * Translates between stored migration-batch-domain records and LM REST items, in both directions.
 * Reading builds a LmMigrationBatchDomainRestItem from the entity, turning each related object's
 * Long id into a string and leaving it null when the relation is absent. Writing turns a
 * LmMigrationBatchDomainCommonRestItem into an LmDomainMigration, parsing its string ids back to
 * Long.
 */
package com.syratec.sat.rest.migrationbatch.domain.lm;

import com.syratec.ha.batchprocessing.api.LmDomainMigration;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;
import com.syratec.sat.rest.migrationbatch.unit.MigrationBatchUnitStateConverter;

public class LmMigrationBatchDomainItemConverter {
  private MigrationBatchUnitStateConverter unitStateConverter = new MigrationBatchUnitStateConverter();
  /**
   * Composite-id converter for the batch/domain pair: side 1 is the batch key and side 2 the
   * domain key, each with its own string-to-long converter.
   */
  private Many2ManyIdConverter<Long, Long> idConverter = new Many2ManyIdConverter<>(
      LmMigrationBatchDomainCommonRestItem.class,
      new StringToLongIdConverter(),
      new StringToLongIdConverter()
  );
  private StringToLongIdConverter converter = new StringToLongIdConverter();

  public LmMigrationBatchDomainRestItem convert(MigrationBatchDomainLocal source) {
    LmMigrationBatchDomainRestItem restItem = new LmMigrationBatchDomainRestItem();

    // A missing batch or domain leaves that key null instead of failing, and the pair still goes
    // to the composite-id conversion.
    Long batchId = source.getMigrationBatch() == null ? null : source.getMigrationBatch().getId();
    Long domainId = source.getDomain() == null ? null : source.getDomain().getId();
    restItem.setId(idConverter.convertToRest(batchId, domainId));
    restItem.setId1(idConverter.getSide1KeyConverter().convertToRest(batchId));
    restItem.setId2(idConverter.getSide2KeyConverter().convertToRest(domainId));

    // The state is computed from the whole entity, not copied from one field.
    restItem.setMigrationBatchDomainState(unitStateConverter.convert(source));
    restItem.setCommittedAt(source.getCommittedAt());
    restItem.setForcedAt(source.getForcedAt());
    restItem.setAnnouncementTimeSec(source.getAnnouncementTime());
    restItem.setMaxSwitchoverTimeSec(source.getMaxSwitchoverTime());
    // For hosts the null check sits inside the argument, so convertToRest itself receives null
    // when the relation is missing.
    restItem.setActiveDataCenterTargetHostId(converter.convertToRest(source.getTargetHost() == null ? null : source.getTargetHost().getId()));
    restItem.setInactiveDataCenterTargetHostId(converter.convertToRest(source.getTargetHostInInactiveDC() == null ? null : source.getTargetHostInInactiveDC().getId()));
    restItem.setSourceHostId(converter.convertToRest(source.getSourceHost() == null ? null : source.getSourceHost().getId()));
    // For the source and active-target farms the check wraps the call, so convertToRest is not
    // invoked at all when the farm is missing.
    restItem.setSourceFreedomFarmId(source.getSourceFreedomFarm() == null ? null : converter.convertToRest(source.getSourceFreedomFarm().getId()));
    restItem.setActiveDataCenterTargetFreedomFarmId(source.getTargetFreedomFarm() == null ? null : converter.convertToRest(source.getTargetFreedomFarm().getId()));
    restItem.setPrimaryDataCenterTargetFreedomFarmId(converter.convertToRest(source.getPdcTargetFreedomFarm() == null ? null : source.getPdcTargetFreedomFarm().getId()));
    restItem.setBackupDataCenterTargetFreedomFarmId(converter.convertToRest(source.getBdcTargetFreedomFarm() == null ? null : source.getBdcTargetFreedomFarm().getId()));

    return restItem;
  }

  /**
   * Only the domain key (id2) is taken from the identity fields; the batch id and the composite id
   * are not read here. The sixth and seventh constructor arguments are always null. String ids go
   * through convertFromRest, and the timeout and timing numbers pass through unchanged.
   */
  public LmDomainMigration convert(LmMigrationBatchDomainCommonRestItem restItem) throws KnownException {
    return new LmDomainMigration(
        idConverter.getSide2KeyConverter().convertFromRest(restItem.getId2()),
        converter.convertFromRest(restItem.getPrimaryDataCenterTargetHostId()),
        converter.convertFromRest(restItem.getBackupDataCenterTargetHostId()),
        converter.convertFromRest(restItem.getPrimaryDataCenterTargetFreedomFarmId()),
        converter.convertFromRest(restItem.getBackupDataCenterTargetFreedomFarmId()),
        null,
        null,
        restItem.getNasMigrationTimeoutMin(),
        restItem.getAnnouncementTimeSec(),
        restItem.getMaxSwitchoverTimeSec());
  }
}
