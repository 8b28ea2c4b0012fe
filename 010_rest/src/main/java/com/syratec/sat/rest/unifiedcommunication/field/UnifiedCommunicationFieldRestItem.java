/*
 * Holds the JSON shape of a unified communication field, with Lombok generating accessors, equals,
 * hashCode and toString. The annotations mark which properties a PATCH may change and how each
 * maps to the EJB side; metaName maps to the EJB property name.
 */
package com.syratec.sat.rest.unifiedcommunication.field;

import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = UnifiedCommunicationFieldLocal.class)
public class UnifiedCommunicationFieldRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Unified Communication Field creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Unified Communication Field creation")
    @Patchable(false)
    private Long id;

    /**
     * Marked not searchable and not patchable, unlike metaName and uiName.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @Patchable(false)
    @EjbMapping(isSearchable = false)
    private Long unifiedCommunicationId;

    @Schema(required = true)
    @EjbMapping(ejbName = "name")
    private String metaName;

    @Schema(required = true)
    private String uiName;
}
