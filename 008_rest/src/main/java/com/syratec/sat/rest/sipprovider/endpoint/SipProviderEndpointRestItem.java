/*
 * Defines the JSON shape of a SIP provider endpoint, with Lombok @Data generating getters,
 * setters, equals, hashCode and toString. Field annotations steer how each value maps to the CRUD
 * item, to SipProviderHostsLocal for queries, to PATCH handling and to the published API schema.
 */
package com.syratec.sat.rest.sipprovider.endpoint;

import com.syratec.inf.interfaces.SipProviderHostsLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = SipProviderHostsLocal.class)
public class SipProviderEndpointRestItem implements IRestItem {

    @Schema(description = "is read-only, ignored while Rate Plan Bill Rate creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * Travels as a String on the wire; the named converter and mapper turn it into the Long key
     * used by the CRUD and query layers.
     */
    @Schema(description = "is read-only, ignored while Rate Plan Bill Rate creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    /**
     * Like id, it is a string converted by StringToLongIdConverter, flagged not searchable and not
     * patchable.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private String sipProviderId;

    @Schema(required = true)
    private Integer rank;

    @Schema(required = true)
    private String uri;

    /**
     * The query mapping names this value cps on the EJB side, so filters on callsPerSecond are
     * matched against that name.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "cps")
    private Float callsPerSecond;
}
