/*
 * A JSON data object for one unified communication field, mapped to UnifiedCommunicationFieldLocal
 * for queries. Lombok's @Data generates accessors, equals, hashCode and toString. Ids are carried
 * as strings and converted to Long by the named converters and mappers.
 */
package com.syratec.sat.rest.unifiedcommunication.field;

import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocal;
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
@EjbMapping(ejbClass = UnifiedCommunicationFieldLocal.class)
public class UnifiedCommunicationFieldRestItem implements IRestItem {

    /**
     * Marked non-patchable, so a patch request cannot set it.
     */
    @Schema(description = "is read-only, ignored while " + UnifiedCommunicationFieldRestCRUD.ENTITY_NAME + " creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while " + UnifiedCommunicationFieldRestCRUD.ENTITY_NAME + " creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    /**
     * Set once on creation to attach the field to its parent; excluded from search because the
     * parent filter comes from the URL path.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private String unifiedCommunicationId;

    /**
     * Exposed as metaName but maps to the EJB property "name", so queries on metaName search that
     * property.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "name")
    private String metaName;

    @Schema(required = true)
    private String uiName;
}
