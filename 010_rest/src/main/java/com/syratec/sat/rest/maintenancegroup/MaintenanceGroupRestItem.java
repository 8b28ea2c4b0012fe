/*
 * Lombok-generated JSON shape of a maintenance group. Its annotations tie each field to a property
 * of the MaintenanceGroupLocal EJB for query mapping and to the CRUD item for conversion.
 */
package com.syratec.sat.rest.maintenancegroup;

import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.migrationbatch.LastActiveMigrationBatchUnitRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = MaintenanceGroupLocal.class)
public class MaintenanceGroupRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Maintenance Group creation")
    private Long id;

    @Schema(description = "is read-only, ignored while Maintenance Group creation")
    private String entityVersion;

    /**
     * The host id follows the path primaryCoreHost.host.id through the core host to its host. For
     * a null value, the mapping names the primaryCoreHost association itself instead.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "primaryCoreHost.host.id", ejbNameIfValueNull = "primaryCoreHost")
    private Long primaryHostId;

    @Schema(required = true)
    @EjbMapping(ejbName = "maintenanceCoreHost.host.id", ejbNameIfValueNull = "maintenanceCoreHost")
    private Long maintenanceHostId;

    /**
     * The CRUD item keeps the farm under the field primaryFarm, so NamedLongIdValueConverter
     * bridges it to this plain id. maintenanceFarm works the same way.
     */
    @EjbMapping(ejbName = "primaryFarm.id", ejbNameIfValueNull = "primaryFarm")
    @CrudMapping(crudFieldName = "primaryFarm", converter = NamedLongIdValueConverter.class)
    private Long primaryFarmId;

    @EjbMapping(ejbName = "maintenanceFarm.id", ejbNameIfValueNull = "maintenanceFarm")
    @CrudMapping(crudFieldName = "maintenanceFarm", converter = NamedLongIdValueConverter.class)
    private Long maintenanceFarmId;

    /**
     * Marked ignore for the reflection mapping. MaintenanceGroupRestItemConverter.convertToRest
     * fills it instead.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "is read-only and ignored while Maintenance Group creation/update")
    @CrudMapping(ignore = true)
    private LastActiveMigrationBatchUnitRestItem lastActiveMigrationBatchMaintenanceGroup;
}
