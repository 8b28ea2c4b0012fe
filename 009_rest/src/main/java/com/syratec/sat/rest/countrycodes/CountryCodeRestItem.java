/*
 * Defines the JSON shape of a country code, with Lombok generating private fields, accessors,
 * equality and toString. The field annotations drive the generic mapping: CrudMapping and
 * EjbMapping give the matching field name on the CRUD or EJB side where it differs,
 * Patchable(false) keeps a field out of patches, and Schema documents the API.
 */
package com.syratec.sat.rest.countrycodes;

import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE) @Getter @Setter
@EqualsAndHashCode @ToString @NoArgsConstructor
@EjbMapping(ejbClass = CountryCodeLocal.class)
public class CountryCodeRestItem implements IRestItem<String> {
    @Schema(description = "is read-only, ignored while Country Code creation")
    @Patchable(false)
    String entityVersion;

    @Schema(description = "is read-only, ignored while Country Code creation")
    @Patchable(false)
    String id;

    @CrudMapping(crudFieldName = "country")
    @Schema(required = true)
    String countryName;

    @Patchable(false)
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. " +
            "Is read-only once entity has been created")
    String countryCode;

    @Schema(required = true)
    @EjbMapping(ejbName = "internationalPrefix")
    String internationalDialingPrefix;

    /**
     * Stays protected, since FieldDefaults only changes fields declared without an access
     * modifier.
     */
    protected String nationalPrefix;

    @CrudMapping(crudFieldName = "twoLetterCode")
    @EjbMapping(ejbName = "alpha2Code")
    String isoCode;

    /**
     * Backed by the EJB field flags at flag index 0, and excluded from sorting.
     */
    @Schema(required = true)
    @EjbMapping(isSortable = false, ejbName = "flags", flagIndex = 0)
    Boolean localizationAllowed;
}
