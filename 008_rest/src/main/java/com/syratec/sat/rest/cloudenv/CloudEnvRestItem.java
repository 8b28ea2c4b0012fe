/*
 * Carries one Cloud Environment as JSON, with Lombok generating accessors, equals, hashCode and
 * toString. Its annotations tell the converter which backend field each property maps to, and tell
 * the query layer which EJB attribute to filter and sort on.
 */
package com.syratec.sat.rest.cloudenv;

import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * Cloud environment entity representation for REST API.
 */
@Data
@AutoCoverage
@EjbMapping(ejbClass = CloudEnvLocal.class)
public class CloudEnvRestItem implements IRestItem {
    @Patchable(false)
    @Schema(description = "is read-only, ignored while Cloud Environment creation")
    private String entityVersion;
    /**
     * Sent as a string and turned into a Long by StringToLongIdConverter on the CRUD side and by
     * StringToLongMapper for queries.
     */
    @Patchable(false)
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Schema(description = "is read-only, ignored while Cloud Environment creation")
    private String id;
    @Schema(required = true)
    private String name;
    /**
     * Carries only the auth type's id; queries use authType.id, with authType named separately for
     * null values.
     */
    @CrudMapping(crudFieldName = "authType", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "authType.id", ejbNameIfValueNull = "authType", valueMapper = StringToLongMapper.class)
    private String authTypeId;
    /**
     * The JSON name differs from the EJB attribute authUri, so this mapping keeps queries pointed
     * at the right field.
     */
    @EjbMapping(ejbName = "authUri")
    private String authURI;
    @EjbMapping(ejbName = "serviceUri")
    private String serviceBaseURI;
}
