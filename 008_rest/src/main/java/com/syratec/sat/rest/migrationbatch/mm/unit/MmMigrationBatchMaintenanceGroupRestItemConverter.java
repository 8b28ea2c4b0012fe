/*
 * Converts between the maintenance group migration entity and its REST items in both directions.
 * Entity to REST: related entities are reduced to ids and rendered as strings, and the combined
 * key comes from a two-sided id converter. REST to backend: a common REST item is turned into an
 * MmGroupMigration. Only the maintenance group id and the switchover settings are passed on.
 */
package com.syratec.sat.rest.migrationbatch.mm.unit;

import com.syratec.ha.batchprocessing.api.MmGroupMigration;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;
import com.syratec.sat.rest.migrationbatch.unit.MigrationBatchUnitStateConverter;
import com.google.common.annotations.VisibleForTesting;

public class MmMigrationBatchMaintenanceGroupRestItemConverter {
    private MigrationBatchUnitStateConverter unitStateConverter = new MigrationBatchUnitStateConverter();
    /**
     * Both sides use string/Long key converters, and the common REST item class is passed in with
     * them.
     */
    private Many2ManyIdConverter<Long, Long> idConverter = new Many2ManyIdConverter<>(MmMigrationBatchMaintenanceGroupCommonRestItem.class, new StringToLongIdConverter(), new StringToLongIdConverter());
    @VisibleForTesting
    StringToLongIdConverter converter = new StringToLongIdConverter();

    public MmMigrationBatchMaintenanceGroupRestItem convert(MigrationBatchMaintenanceGroupLocal local) {
        MmMigrationBatchMaintenanceGroupRestItem item = new MmMigrationBatchMaintenanceGroupRestItem();

        // A missing relation yields a null id rather than an exception, and the converters then
        // receive that null.
        Long migrationBatchId = local.getMigrationBatch() == null ? null : local.getMigrationBatch().getId();
        Long maintenanceGroupId = local.getMaintenanceGroup() == null ? null : local.getMaintenanceGroup().getId();
        item.setId(idConverter.convertToRest(migrationBatchId, maintenanceGroupId));
        // The per-side key converters give id1 and id2 in the same string form that the combined
        // id is built from.
        item.setId1((String) idConverter.getSide1KeyConverter().convertToRest(migrationBatchId));
        item.setId2((String) idConverter.getSide2KeyConverter().convertToRest(maintenanceGroupId));

        // The unit state is derived from the whole entity, not from a single field.
        item.setMigrationBatchMaintenanceGroupState(unitStateConverter.convert(local));
        item.setCommittedAt(local.getCommittedAt());
        item.setForcedAt(local.getForcedAt());
        item.setMaxSwitchoverTimeSec(local.getMaxSwitchoverTime());
        item.setAnnouncementTimeSec(local.getAnnouncementTime());
        // Each optional relation is checked for null before its id is read, because an unset
        // relation would otherwise fail.
        item.setBoardToRestartId(converter.convertToRest(local.getBoardCfg() == null ? null : local.getBoardCfg().getId()));
        item.setSourceProviderId(converter.convertToRest(local.getSourceProvider() == null ? null : local.getSourceProvider().getId()));
        item.setTargetProviderId(converter.convertToRest(local.getTargetProvider() == null ? null : local.getTargetProvider().getId()));
        item.setTargetFreedomFarmId(converter.convertToRest(local.getTargetFreedomFarm() == null ? null : local.getTargetFreedomFarm().getId()));
        return item;
    }

    /**
     * Only id2, the two time settings, the board id and the target farm id are used; id1 and the
     * provider ids are not carried into the MmGroupMigration.
     */
    public MmGroupMigration convert(MmMigrationBatchMaintenanceGroupCommonRestItem item) throws KnownException {
        return new MmGroupMigration((Long) idConverter.getSide2KeyConverter().convertFromRest(item.getId2()),
                item.getAnnouncementTimeSec(), item.getMaxSwitchoverTimeSec(),
                converter.convertFromRest(item.getBoardToRestartId() ),
                converter.convertFromRest(item.getTargetFreedomFarmId())
        );
    }
}
