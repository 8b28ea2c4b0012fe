/*
 * Defines the JSON shape of a database server, with Lombok generating accessors, equals and
 * hashCode. Annotations tell the converters and query mappers how each field maps onto the CRUD
 * item and the EJB query model.
 */
package com.syratec.sat.rest.dbserver;

import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.DBServerRoleConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.DBServerRoleMapper;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = DBServerLocal.class)
public class DataBaseServerRestItem implements IRestItem<Long> {

    /**
     * Read-only like id; both are skipped on create and rejected by patch.
     */
    @Schema(description = "is read-only, ignored while DB Server creation")
    @Patchable(false)
    private String entityVersion;
    @Schema(description = "is read-only, ignored while DB Server creation")
    @Patchable(false)
    private Long id;
    @Schema(required = true)
    private String name;
    @Schema(required = true)
    private Integer port;
    /**
     * Filterable through the primary server's nested property, but excluded from sorting.
     */
    @EjbMapping(ejbName = "primaryDBServer.highAvailability", isSortable = false)
    private Boolean highAvailability;
    @Schema(required = true)
    private Boolean encrypted;
    /**
     * The CRUD item holds the role as a numeric dbServerRoleId, converted by
     * DBServerRoleConverter; queries translate the enum through DBServerRoleMapper onto the
     * primary server's role id.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "dbServerRoleId",
        converter = DBServerRoleConverter.class)
    @EjbMapping(ejbName = "primaryDBServer.DBServerRole.id",
        valueMapper = DBServerRoleMapper.class)
    private DBServerRole dbServerRole;
    @EjbMapping(ejbName = "primaryDBServer.backupDBServerId")
    private Long backupDBServerId;
    @Schema(required = true)
    private Long dataCenterId;
    private String clusterNodes;
}
