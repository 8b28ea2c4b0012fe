/*
 * Defines the JSON shape of a country code and, through annotations, how each field maps to the
 * CRUD item and to the EJB used for queries. Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.syratec.sat.rest.countrycodes;

import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.LongToStringMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = CountryCodeLocal.class)
public class CountryCodeRestItem implements IRestItem<Long> {

    @Patchable(false)
    @Schema(description = "is read-only, ignored while Country Code creation")
    private String entityVersion;

    /**
     * Sent as a Long, but LongToStringMapper turns it into a String on the EJB side.
     */
    @Patchable(false)
    @Schema(description = "is read-only, ignored while Country Code creation")
    @EjbMapping(valueMapper = LongToStringMapper.class)
    private Long id;

    /**
     * On the CRUD item this field is called country.
     */
    @CrudMapping(crudFieldName = "country")
    @Schema(required = true)
    private String countryName;

    @Patchable(false)
    @Schema(required = true,
            description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    private String countryCode;

    @Schema(required = true)
    @EjbMapping(ejbName = "internationalPrefix")
    private String internationalDialingPrefix;

    @SuppressWarnings({"checkstyle:VisibilityModifier"})
    protected String nationalPrefix;

    /**
     * Named twoLetterCode on the CRUD item and alpha2Code on the EJB.
     */
    @CrudMapping(crudFieldName = "twoLetterCode")
    @EjbMapping(ejbName = "alpha2Code")
    private String isoCode;

    /**
     * Read from index 0 of the EJB flags field, and it cannot be sorted on.
     */
    @Schema(required = true)
    @EjbMapping(isSortable = false, ejbName = "flags", flagIndex = 0)
    private Boolean localizationAllowed;
}
