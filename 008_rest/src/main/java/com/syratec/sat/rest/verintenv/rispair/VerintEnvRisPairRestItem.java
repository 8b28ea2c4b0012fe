/*
 * Defines the JSON shape of a RIS pair. Lombok @Data generates its accessors, equals, hashCode and
 * toString. Field annotations control Swagger documentation, conversion to CRUD items, query
 * mapping onto the RisPairLocal EJB, and which fields a PATCH may change.
 */
package com.syratec.sat.rest.verintenv.rispair;

import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.SIPTransportMapper;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = RisPairLocal.class)
public class VerintEnvRisPairRestItem implements IRestItem {
    /**
     * Sent as a string in JSON but converted to a Long id for CRUD calls and for query values; a
     * PATCH cannot change it.
     */
    @Schema(description = "is read-only, ignored while RIS Pair creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(value = false)
    private String id;

    /**
     * Like id, a PATCH cannot set it.
     */
    @Schema(description = "is read-only, ignored while RIS Pair creation")
    @Patchable(value = false)
    private String entityVersion;

    @Schema(required = true)
    private String primaryUrl;

    @Schema(required = true)
    private Boolean securePrimaryUrl;

    /**
     * Neither port carries a required flag in the schema, so clients may leave either out.
     */
    private Integer primarySipRecPort;

    @Schema(required = true)
    @EjbMapping(valueMapper = SIPTransportMapper.class)
    private SIPTransport primarySipRecTransport;

    private String secondaryUrl;

    /**
     * Required only when secondaryUrl is set; this rule is recorded only in the schema text.
     */
    @Schema(description = "required if \"secondaryUrl\" isn't null")
    private Boolean secureSecondaryUrl;

    private Integer secondarySipRecPort;

    @Schema(description = "required if \"secondaryUrl\" isn't null")
    @EjbMapping(valueMapper = SIPTransportMapper.class)
    private SIPTransport secondarySipRecTransport;

    @Schema(required = true)
    private String otgId;


    /**
     * Converted from string to a Long id like id. It is excluded from searches and cannot be
     * patched, so a pair's parent environment stays fixed after creation.
     */
    @Schema(
            required = true,
            description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created"
    )
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(isSearchable = false)
    @Patchable(value = false)
    private String verintEnvId;
}
