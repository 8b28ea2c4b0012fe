/*
 * Defines the JSON body for an SBC entity trunk group. Lombok's @Data generates its accessors,
 * equals, hashCode and toString, and the @Schema texts document each field for the API. The
 * @EjbMapping, @CrudMapping and @Patchable annotations tell the mapping and patch layers how each
 * field is handled.
 */
package com.syratec.sat.rest.sbcentities.trunkgroup;

import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocal;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.SIPTransportMapper;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@EjbMapping(ejbClass = SBCEntityTrunkGroupLocal.class)
@Data
public class SBCEntityTrunkGroupRestItem implements IRestItem<Long> {

    /**
     * Not patchable and documented as read-only, ignored on creation, like id below.
     */
    @Schema(description = "is read-only, ignored while SBC Entity Trunk Group creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while SBC Entity Trunk Group creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true, description = "Name of Trunk Group")
    private String name;

    @Schema(required = true, description = "IP address of SIP recorder service associated with Trunk Group")
    private String recorderAddress;

    @Schema(required = true, description = "SIP Port of recorder service accociated with Trunk Group")
    private Integer recorderPort;

    /**
     * SIPTransportMapper converts this value for the EJB-side mapping.
     */
    @Schema(required = true, description = "SIP Transport to reach recorder service associated with Trunk Group")
    @EjbMapping(valueMapper = SIPTransportMapper.class)
    private SIPTransport recorderTransport;

    /**
     * Carried as text in JSON and converted to a Long id by StringToLongIdConverter. It is
     * excluded from search and from patches, so the parent is set only at creation.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private String sbcId;
}
