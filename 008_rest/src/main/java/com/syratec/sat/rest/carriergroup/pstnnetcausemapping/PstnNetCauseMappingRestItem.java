/*
 * Gives the JSON shape of one PSTN net cause mapping. Lombok @Data generates the accessors,
 * equals, hashCode and toString. @EjbMapping ties each field to its EJB property for querying, and
 * @CrudMapping names the converter used on the CRUD side. @Patchable(false) marks fields that a
 * PATCH may not change.
 */
package com.syratec.sat.rest.carriergroup.pstnnetcausemapping;

import com.syratec.inf.interfaces.PstnNetCauseLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseDialResult;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.PstnNetCauseDialResultMapper;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = PstnNetCauseLocal.class)
public class PstnNetCauseMappingRestItem implements IRestItem {

    @Schema(description = "is read-only, ignored while PSTN Net Cause Mapping creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * The id is a string in JSON and is converted to a Long both for CRUD handling and for query
     * values.
     */
    @Schema(description = "is read-only, ignored while PSTN Net Cause Mapping creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    /**
     * The JSON name pstnNetCause maps to the EJB property netCause.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "netCause")
    private Integer pstnNetCause;

    /**
     * This maps to the EJB property dialEvent through a value mapper, and it is marked as not
     * sortable.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "dialEvent", valueMapper = PstnNetCauseDialResultMapper.class, isSortable = false)
    private PstnNetCauseDialResult dialResult;

    /**
     * Marked not searchable and not patchable. A query can't filter on it, and a PATCH can't move
     * a mapping to another carrier group.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private String carrierGroupId;
}
