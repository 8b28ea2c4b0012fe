/*
 * Defines the JSON shape of a register group. Lombok generates its accessors, equals, hashCode and
 * toString, and mapping annotations link its fields to the CRUD item and to RegisterGroupLocal for
 * queries.
 */
package com.syratec.sat.rest.registergroup;

import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = RegisterGroupLocal.class)
public class RegisterGroupRestItem implements IRestItem {

    @Schema(description = "is read-only, ignored while Register Group creation")
    private String entityVersion;

    /**
     * The id is kept as a string on the wire; StringToLongIdConverter and StringToLongMapper turn
     * it into a Long for CRUD and EJB queries.
     */
    @Schema(description = "is read-only, ignored while Register Group creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String id;

    @Schema(required = true)
    private String name;

    /**
     * Queries on hostId map to coreHost.host.id, while the annotation names coreHostId for a null
     * value; both ids convert from string to Long.
     */
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(
        ejbName = "coreHost.host.id",
        ejbNameIfValueNull = "coreHostId",
        valueMapper = StringToLongMapper.class
    )
    private String hostId;

}
