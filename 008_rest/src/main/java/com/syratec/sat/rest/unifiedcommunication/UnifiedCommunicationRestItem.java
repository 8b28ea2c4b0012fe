/*
 * Carries one unified communication in REST form, and its queries map onto
 * UnifiedCommunicationLocal. Lombok @Data supplies the accessors, equals, hashCode and toString.
 */
package com.syratec.sat.rest.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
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
@EjbMapping(ejbClass = UnifiedCommunicationLocal.class)
public class UnifiedCommunicationRestItem implements IRestItem {
    @Schema(description = "is read-only, ignored while Unified Communication creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * StringToLongIdConverter turns it into a Long for CRUD, and StringToLongMapper does the same
     * for queries. Like entityVersion, it is marked not patchable.
     */
    @Schema(description = "is read-only, ignored while Unified Communication creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    /**
     * Exposed as metaName in REST but queried through the EJB field name.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "name")
    private String metaName;

    @Schema(required = true)
    private String uiName;
}
