/*
 * Defines the JSON shape of a postcode time zone correction. Through annotations, it also defines
 * how its fields map onto the CRUD item and onto the EJB query model of PostcodeTzCorrLocal.
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.syratec.sat.rest.geodataset.correction.postcodetz;

import com.syratec.inf.interfaces.PostcodeTzCorrLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = PostcodeTzCorrLocal.class)
public class PostcodeTzCorrRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Postcode Time Zone Corrections creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Postcode Time Zone Corrections creation")
    @Patchable(false)
    private Long id;

    /**
     * Renamed at the EJB layer, so queries on postcode target the EJB field called name.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "name")
    private String postcode;

    /**
     * On the CRUD side this is the timeZone field, converted by NamedLongIdValueConverter. Queries
     * use timeZone.id, and switch to timeZone itself when the value is null.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "timeZone", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "timeZone.id", ejbNameIfValueNull = "timeZone")
    private Long olsonTimeZoneId;

    private String description;

}
