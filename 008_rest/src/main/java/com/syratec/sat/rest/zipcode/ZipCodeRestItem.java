/*
 * REST representation of a zip code record, mapped onto ZipCodeLocal and keyed by a String id
 * rather than a Long.
 */
package com.syratec.sat.rest.zipcode;

import com.syratec.inf.interfaces.ZipCodeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = ZipCodeLocal.class)
public class ZipCodeRestItem implements IRestItem<String> {

    @Schema(description = "is read-only, ignored while Zip Code creation")
    @Patchable(false)
    private String id;

    @Schema(description = "is read-only, ignored while Zip Code creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * Mapped to the EJB field named id, the same String key type as the id field above.
     */
    @Schema(description = "Required while entity creation, ignored while entity update. "
            + "Is read-only once entity has been created")
    @EjbMapping(ejbName = "id")
    @Patchable(false)
    private String code;

    private String city;

    private String state;

    private String country;

    private String county;

    /**
     * useDST and gmtOffset are boxed, so a missing value stays null instead of defaulting to false
     * or 0.
     */
    @Schema(required = true)
    private Boolean useDST;

    @Schema(required = true)
    private Integer gmtOffset;
}
