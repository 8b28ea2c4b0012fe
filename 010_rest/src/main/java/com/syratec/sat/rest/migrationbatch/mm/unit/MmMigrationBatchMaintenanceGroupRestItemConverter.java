/*
 * Converts between maintenance-group migration records and their REST forms. The first convert
 * method builds a MmMigrationBatchMaintenanceGroupRestItem from a
 * MigrationBatchMaintenanceGroupLocal, reading each related object's id only when that object is
 * present and otherwise leaving the id null. The second method turns a
 * MmMigrationBatchMaintenanceGroupCommonRestItem into an MmGroupMigration.
 */
package com.syratec.sat.rest.migrationbatch.mm.unit;

import com.syratec.ha.batchprocessing.api.MmGroupMigration;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;
import com.syratec.sat.rest.migrationbatch.unit.MigrationBatchUnitStateConverter;

public class MmMigrationBatchMaintenanceGroupRestItemConverter {

  private MigrationBatchUnitStateConverter unitStateConverter = new MigrationBatchUnitStateConverter();
  /**
   * Built for the common item class, not for the item that the first convert method returns.
   */
  private Many2ManyIdConverter<Long, Long> idConverter = new Many2ManyIdConverter<>(MmMigrationBatchMaintenanceGroupCommonRestItem.class);

  public MmMigrationBatchMaintenanceGroupRestItem convert(MigrationBatchMaintenanceGroupLocal local) {
    MmMigrationBatchMaintenanceGroupRestItem item = new MmMigrationBatchMaintenanceGroupRestItem();
    Long migrationBatchId = local.getMigrationBatch() == null ? null : local.getMigrationBatch().getId();
    Long maintenanceGroupId = local.getMaintenanceGroup() == null ? null : local.getMaintenanceGroup().getId();
    // The string id combines both ids, which may be null when either relation is missing.
    item.setId(idConverter.convertToRest(migrationBatchId, maintenanceGroupId));
    item.setId1(migrationBatchId);
    item.setId2(maintenanceGroupId);
    // The unit state is derived from the whole entity, not from a single attribute.
    item.setMigrationBatchMaintenanceGroupState(unitStateConverter.convert(local));
    item.setCommittedAt(local.getCommittedAt());
    item.setForcedAt(local.getForcedAt());
    item.setMaxSwitchoverTimeSec(local.getMaxSwitchoverTime());
    item.setAnnouncementTimeSec(local.getAnnouncementTime());
    item.setBoardToRestartId(local.getBoardCfg() == null ? null : local.getBoardCfg().getId());
    item.setSourceProviderId(local.getSourceProvider() == null ? null : local.getSourceProvider().getId());
    item.setTargetProviderId(local.getTargetProvider() == null ? null : local.getTargetProvider().getId());
    item.setTargetFreedomFarmId(local.getTargetFreedomFarm() == null ? null : local.getTargetFreedomFarm().getId());
    return item;
  }

  public MmGroupMigration convert(MmMigrationBatchMaintenanceGroupCommonRestItem item) {
    // Uses only the group id, announcement time, max switchover time, board id and target farm id,
    // in that order; the batch id and the provider ids are not used.
    return new MmGroupMigration(item.getId2(), item.getAnnouncementTimeSec(), item.getMaxSwitchoverTimeSec(), item.getBoardToRestartId(), item.getTargetFreedomFarmId());
  }
}
