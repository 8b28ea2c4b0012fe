/*
 * JSON shape of a maintenance group, where each mapped field carries two annotation sets.
 * CrudMapping drives conversion to and from the CRUD item, and EjbMapping tells the query layer
 * which entity path to filter or sort on. Ids travel as strings and are mapped to Long values in
 * both directions. Lombok generates the accessors, equality and a no-argument constructor.
 */
package com.syratec.sat.rest.maintenancegroup;

import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.migrationbatch.LastActiveMigrationBatchUnitRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode
@AutoCoverage
@EjbMapping(ejbClass = MaintenanceGroupLocal.class)
public class MaintenanceGroupRestItem implements IRestItem {
    /**
     * Not used on create. Queries map the string to the Long id of MaintenanceGroupLocal.
     */
    @Schema(description = "is read-only, ignored while Maintenance Group creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String id;
    @Schema(description = "is read-only, ignored while Maintenance Group creation")
    private String entityVersion;
    /**
     * Queries use the nested host id under the core host relation. ejbNameIfValueNull gives the
     * plain relation path to use instead when the filter value is null.
     */
    @Schema(required = true)
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(ejbName = "primaryCoreHost.host.id", ejbNameIfValueNull = "primaryCoreHost", valueMapper = StringToLongMapper.class)
    private String primaryHostId;
    @Schema(required = true)
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(ejbName = "maintenanceCoreHost.host.id", ejbNameIfValueNull = "maintenanceCoreHost", valueMapper = StringToLongMapper.class)
    private String maintenanceHostId;
    /**
     * The farms are optional, unlike the hosts. They map to the CRUD field primaryFarm through a
     * named id converter rather than the plain string-to-Long converter used for hosts.
     */
    @CrudMapping(crudFieldName = "primaryFarm", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "primaryFarm.id", ejbNameIfValueNull = "primaryFarm", valueMapper = StringToLongMapper.class)
    private String primaryFarmId;
    @CrudMapping(crudFieldName = "maintenanceFarm", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "maintenanceFarm.id", ejbNameIfValueNull = "maintenanceFarm", valueMapper = StringToLongMapper.class)
    private String maintenanceFarmId;
    /**
     * Filled only in responses. ignore keeps it out of conversion into the CRUD item, so any value
     * a client sends is dropped.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY,
            description = "is read-only and ignored while Maintenance Group creation/update")
    @CrudMapping(ignore = true)
    private LastActiveMigrationBatchUnitRestItem lastActiveMigrationBatchMaintenanceGroup;
}
