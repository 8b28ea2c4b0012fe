/*
 * Holds the JSON shape of one phone time zone correction, with Lombok generating accessors,
 * equals, hashCode and toString. Annotations tie each field to the CRUD item for conversion and to
 * PhoneTzCorrLocal for queries.
 */
package com.syratec.sat.rest.geodataset.correction.phonetz;

import com.syratec.inf.interfaces.PhoneTzCorrLocal;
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

@AutoCoverage
@Data
@EjbMapping(ejbClass = PhoneTzCorrLocal.class)
public class PhoneTzCorrRestItem implements IRestItem<Long> {
    /**
     * Marked not patchable, so PATCH requests cannot alter the version or the id below.
     */
    @Schema(description = "is read-only, ignored while Phone Time Zone Corrections creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Phone Time Zone Corrections creation")
    @Patchable(false)
    private Long id;

    /**
     * Queries on phone go to the EJB field called name.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "name")
    private String phone;

    /**
     * Converted through NamedLongIdValueConverter to the CRUD field timeZone; queries use
     * timeZone.id, or timeZone itself when the given value is null.
     */
    @Schema(required = true)
    @CrudMapping(converter = NamedLongIdValueConverter.class, crudFieldName = "timeZone")
    @EjbMapping(ejbName = "timeZone.id", ejbNameIfValueNull = "timeZone")
    private Long olsonTimeZoneId;

    private String description;
}
