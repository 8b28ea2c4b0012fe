/*
 * Describes the JSON shape of one provider to SIP entity rank relation. Its annotations set how
 * each field maps to the CRUD layer and to queries on SipEntityRankLocal, and Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.syratec.sat.rest.provider.sipentity;

import com.syratec.inf.interfaces.SipEntityRankLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.SipEntityRoleMapper;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;
import com.syratec.telecom.jsip.SipEntityRole;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = SipEntityRankLocal.class)
public class SipEntityRankRestItem implements IRestItem {

    @Schema(description = "is read-only, ignored while SipEntityRan creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * Ids travel as strings in JSON. StringToLongIdConverter handles them for the CRUD mapping,
     * and StringToLongMapper serves as the value mapper on the EJB query side.
     */
    @Schema(description = "is read-only, ignored while SipEntityRan creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    @Schema(required = true, description = "Required while entity creation, ignored while entity update. " +
            "Is read-only once entity has been created")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String providerId;

    @Schema(required = true, description = "Required while entity creation, ignored while entity update. " +
            "Is read-only once entity has been created")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String sipEntityId;

    /**
     * Query filters on role target the EJB property roleInternal rather than role, and
     * SipEntityRoleMapper maps the value.
     */
    @EjbMapping(ejbName = "roleInternal", valueMapper = SipEntityRoleMapper.class)
    @Schema(required = true)
    private SipEntityRole role;

    /**
     * This class applies no range check, so any Integer, including null, passes through it.
     */
    @Schema(required = true)
    private Integer rank;
}
