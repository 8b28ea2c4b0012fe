/*
 * REST representation of one SIP code mapping. Lombok @Data supplies accessors, equals, hashCode
 * and toString. Per-field annotations steer query mapping to SipProviderCodesLocal, patching and
 * CRUD conversion.
 */
package com.syratec.sat.rest.sipprovider.codemappings;

import com.syratec.cc.interfaces.DialResult;
import com.syratec.inf.interfaces.SipProviderCodesLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.SipProviderDialResultConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.SipProviderDialResultMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = SipProviderCodesLocal.class)
public class SipProviderCodeMappingRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Sip Code Mapping creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Sip Code Mapping creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true,
        description = "Required while entity creation, ignored while entity update. "
        + "Is read-only once entity has been created")
    @Patchable(false)
    @EjbMapping(isSearchable = false)
    private Long sipProviderId;

    @Schema(required = true)
    private Integer sipCode;

    /**
     * On the EJB side this field is named dialEvent and goes through SipProviderDialResultMapper.
     * On the CRUD side it is named dialResultId and goes through SipProviderDialResultConverter.
     * The REST name therefore differs from both.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "dialEvent", valueMapper = SipProviderDialResultMapper.class)
    @CrudMapping(crudFieldName = "dialResultId", converter = SipProviderDialResultConverter.class)
    private DialResult dialResult;
}
