/*
 * REST representation of a postcode-to-region correction: a Lombok @Data bean whose fields carry
 * OpenAPI schema, patching and mapping annotations, and which is mapped onto
 * PostcodeRegionCorrLocal.
 */
package com.syratec.sat.rest.geodataset.correction.postcoderegion;

import com.syratec.inf.interfaces.PostcodeRegionCorrLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = PostcodeRegionCorrLocal.class)
public class PostcodeRegionCorrRestItem implements IRestItem<Long> {
    @Schema(description = "is read-only, ignored while Postcode Region Correction creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Postcode Region Correction creation")
    @Patchable(false)
    private Long id;

    /**
     * Both the CRUD mapping and the EJB mapping point this field at a field called name, so the
     * REST name and the stored name differ.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "name")
    @EjbMapping(ejbName = "name")
    private String postcode;

    @Schema(required = true, description = "two-letter region code")
    private String region;

    private String description;
}
