/*
 * Defines the JSON shape of a trusted origin and how its fields map to the CRUD item and to the
 * TrustedOriginLocal EJB used for queries.
 */
package com.syratec.sat.rest.trustedorigin;

import com.syratec.inf.interfaces.TrustedOriginLocal;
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
@EjbMapping(ejbClass = TrustedOriginLocal.class)
public class TrustedOriginRestItem implements IRestItem {
    @Schema(description = "is read-only, ignored while Trusted Origin creation")
    @Patchable(false)
    private String entityVersion;
    
    /**
     * Kept as a string in JSON and converted to a long id on both the CRUD and the query side.
     */
    @Schema(description = "is read-only, ignored while Trusted Origin creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    @Schema(required = true)
    private String origin;

    /**
     * Maps to the CRUD field partitionId and, in queries, to domain.partition.id; for a null value
     * the query uses the name domain instead. A null tenantId also makes the converter set the
     * global flag.
     */
    @Schema(description = "Trusted Origin is global if 'tenantId' is null")
    @CrudMapping(crudFieldName = "partitionId",
        converter = StringToLongIdConverter.class)
    @EjbMapping(ejbName = "domain.partition.id",
        ejbNameIfValueNull = "domain",
        valueMapper = StringToLongMapper.class)
    private String tenantId;
}
