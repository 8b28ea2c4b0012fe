/*
 * Holds the JSON form of one PSTN net cause mapping, with Lombok accessors. Its annotations bind
 * its fields to properties of the PstnNetCauseLocal bean for queries, mark which fields a patch
 * may change, and describe the fields in the API schema.
 */
package com.syratec.sat.rest.carriergroup.pstnnetcausemapping;

import com.syratec.inf.interfaces.PstnNetCauseLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseDialResult;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.PstnNetCauseDialResultMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = PstnNetCauseLocal.class)
public class PstnNetCauseMappingRestItem implements IRestItem<Long> {

    /**
     * Clients can read the version and id but may not patch them.
     */
    @Patchable(false)
    @Schema(description = "is read-only, ignored while PSTN Net Cause Mapping creation")
    private String entityVersion;

    @Patchable(false)
    @Schema(description = "is read-only, ignored while PSTN Net Cause Mapping creation")
    private Long id;

    @Schema(required = true)
    @EjbMapping(ejbName = "netCause")
    private Integer pstnNetCause;

    @Schema(required = true)
    @EjbMapping(ejbName = "dialEvent", valueMapper = PstnNetCauseDialResultMapper.class, isSortable = false)
    private PstnNetCauseDialResult dialResult;

    @Patchable(false)
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @EjbMapping(isSearchable = false)
    private Long carrierGroupId;

}
