/*
 * Describes the JSON shape of a data source. Its annotations tie fields to the EJB query model,
 * the CRUD item and PATCH handling, and Lombok generates its accessors, equals, hashCode and
 * toString.
 */
package com.syratec.sat.rest.datasource;

import com.syratec.inf.interfaces.DataSourceLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = DataSourceLocal.class)
public class DataSourceRestItem implements IRestItem<Long> {

    /**
     * Both entityVersion and id are excluded from PATCH and are documented as ignored when a data
     * source is created.
     */
    @Schema(description = "is read-only, ignored while Data Source creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Data Source creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    @Schema(required = true)
    @EjbMapping(ejbName = "primaryDBServer.DBServer.id", ejbNameIfValueNull = "primaryDBServer")
    private Long dbServerId;

    @CrudMapping(crudFieldName = "dbName")
    @EjbMapping(ejbName = "dbName")
    private String dbSchemaName;
}
