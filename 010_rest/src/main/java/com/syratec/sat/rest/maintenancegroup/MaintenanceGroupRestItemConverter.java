/*
 * Converts maintenance groups between CRUD and REST form. A ReflectionConverter handles the mapped
 * fields, and a separate converter builds the last active migration batch unit, which the
 * reflection mapping is told to ignore.
 */
package com.syratec.sat.rest.maintenancegroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.maintenancegroup.MaintenanceGroupCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.rest.migrationbatch.LastActiveMigrationBatchUnitRestItemConverter;

public class MaintenanceGroupRestItemConverter  implements RestItemConverter<MaintenanceGroupCRUDItem, MaintenanceGroupRestItem> {

    private final ReflectionConverter<MaintenanceGroupCRUDItem, MaintenanceGroupRestItem> converter = new ReflectionConverter<>(
            MaintenanceGroupCRUDItem.class, MaintenanceGroupRestItem.class);

    private LastActiveMigrationBatchUnitRestItemConverter lastActiveMigrationBatchUnitRestItemConverter =
            new LastActiveMigrationBatchUnitRestItemConverter();

    @Override
    public MaintenanceGroupRestItem convertToRest(MaintenanceGroupCRUDItem crudItem) {
        MaintenanceGroupRestItem restItem = converter.convertToRest(crudItem);
        // Must come after the reflection step, which creates restItem. The converter receives the
        // group id alongside the last active batch because a unit is keyed by both.
        restItem.setLastActiveMigrationBatchMaintenanceGroup(
                lastActiveMigrationBatchUnitRestItemConverter.convert(
                        crudItem.getId(), crudItem.getLastActiveMigrationBatch()));
        return restItem;
    }

    @Override
    public void convertFromRest(MaintenanceGroupRestItem restItem, MaintenanceGroupCRUDItem crudItem) throws KnownException {
        // Only the reflection mapping runs here. Nothing copies the last active batch back, which
        // matches its read-only schema.
        converter.convertFromRest(restItem, crudItem);
    }
}
