/*
 * Defines the JSON shape of a SIP provider pattern. Annotations on each field decide how it
 * converts for CRUD calls, how it maps to EJB queries and whether PATCH may change it. Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.syratec.sat.rest.sipprovider.pattern;

import com.syratec.inf.interfaces.SipProviderPatternsLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = SipProviderPatternsLocal.class)
public class SipProviderPatternRestItem implements IRestItem {
    /**
     * Documented as read-only and excluded from PATCH.
     */
    @Schema(description = "is read-only, ignored while Sip Provider Pattern creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * Travels as text in JSON. StringToLongIdConverter turns it into a Long id for CRUD and
     * StringToLongMapper does so for queries; PATCH cannot change it.
     */
    @Schema(description = "is read-only, ignored while Sip Provider Pattern creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    /**
     * Converted the same way as id, but not searchable in queries and not patchable, so a pattern
     * cannot be moved to another provider by PATCH.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private String sipProviderId;

    @Schema(required = true)
    public String pattern;

    @Schema(required = true)
    public String output;

    /**
     * Called order in JSON but mapped to the EJB property orderId for queries.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "orderId")
    private Integer order;
}
