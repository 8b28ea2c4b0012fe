/*
 * REST view of an SBC entity endpoint, tied to SBCEntityEndpointLocal. The schema marks name,
 * address and type as required and leaves description optional. type is an SBCEndpointType enum
 * whose EjbMapping names SBCEndpointTypeMapper as its value mapper.
 */
package com.syratec.sat.rest.sbcentities.endpoint;

import com.syratec.inf.interfaces.SBCEndpointType;
import com.syratec.inf.interfaces.SBCEntityEndpointLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.SBCEndpointTypeMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = SBCEntityEndpointLocal.class)
public class SBCEntityEndpointRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while SBC Entity Endpoint creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while SBC Entity Endpoint creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true, description = "Name of Endpoint")
    private String name;

    @Schema(required = true, description = "Address of Endpoint")
    private String address;

    @Schema(required = true, description = "Type of Endpoint")
    @EjbMapping(valueMapper = SBCEndpointTypeMapper.class)
    private SBCEndpointType type;

    private String description;

    /**
     * The schema marks sbcId as required, but its description limits that to creation. The field
     * is also Patchable(false), and its EjbMapping sets isSearchable to false, unlike the other
     * fields in this class.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. "
            + "Is read-only once entity has been created")
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private Long sbcId;
}
