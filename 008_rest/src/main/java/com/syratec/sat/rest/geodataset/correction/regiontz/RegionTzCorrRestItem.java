/*
 * Defines the JSON body for region time zone corrections, with Lombok generating accessors,
 * equals, hashCode and toString. Field annotations tie each JSON field to the EJB interface for
 * queries and to the CRUD item for conversion, and mark which fields a patch may not change.
 */
package com.syratec.sat.rest.geodataset.correction.regiontz;

import com.syratec.inf.interfaces.RegionTzCorrLocal;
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
@EjbMapping(ejbClass = RegionTzCorrLocal.class)
public class RegionTzCorrRestItem implements IRestItem<Long> {

    /**
     * Set by the server; the schema marks it read-only and PATCH may not change it.
     */
    @Schema(
    		description = "is read-only, ignored while Region Time Zone Corrections creation")
    @Patchable(value = false)
    private String entityVersion;

    @Schema(
    		description = "is read-only, ignored while Region Time Zone Corrections creation")
    @Patchable(value = false)
    private Long id;
    
    /**
     * Exposed as region but mapped to the EJB property name.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "name")
    @lombok.Getter
	@lombok.Setter
    private String region;
    
    /**
     * On the CRUD side this maps to the timeZone field through NamedLongIdValueConverter; for EJB
     * queries it maps to timeZone.id, or to timeZone when the value is null.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "timeZone", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "timeZone.id", ejbNameIfValueNull = "timeZone")
    private Long olsonTimeZoneId;
    
    /**
     * Optional, since the schema does not mark it required.
     */
    @lombok.Getter
	@lombok.Setter
    private String description;

}
