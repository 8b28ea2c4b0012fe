/*
 * Defines the JSON shape of a database server, with annotations mapping each field to a CRUD item
 * field and to a query path on DBServerLocal. Several fields map to paths under primaryDBServer,
 * and the role is exchanged as a DBServerRole while the CRUD side stores a dbServerRoleId.
 */
package com.syratec.sat.rest.dbserver;

import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.DBServerRoleConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.DBServerRoleMapper;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = DBServerLocal.class)
public class DataBaseServerRestItem implements IRestItem {
    @Schema(description = "is read-only, ignored while DB Server creation")
    @Patchable(false)
    private String entityVersion;
    /**
     * A String in JSON that is converted to a Long for both the CRUD item and queries.
     */
    @Schema(description = "is read-only, ignored while DB Server creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;
    @Schema(required = true)
    private String name;
    @Schema(required = true)
    private Integer port;
    /**
     * Has no CrudMapping, and isSortable = false keeps it from being used as a sort key.
     */
    @EjbMapping(ejbName = "primaryDBServer.highAvailability", isSortable = false)
    private Boolean highAvailability;
    @Schema(required = true)
    private Boolean encrypted;
    /**
     * Typed as DBServerRole here; DBServerRoleConverter turns it into the dbServerRoleId field and
     * DBServerRoleMapper into the role id for queries.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "dbServerRoleId", converter = DBServerRoleConverter.class)
    @EjbMapping(ejbName = "primaryDBServer.DBServerRole.id", valueMapper = DBServerRoleMapper.class)
    private DBServerRole dbServerRole;
    /**
     * Optional in the schema, unlike dataCenterId; it is converted to a Long the same way id is.
     */
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(ejbName = "primaryDBServer.backupDBServerId", valueMapper = StringToLongMapper.class)
    private String backupDBServerId;
    @Schema(required = true)
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String dataCenterId;
    /**
     * Has no mapping annotations, so it carries only the default field name on each side.
     */
    private String clusterNodes;
}
