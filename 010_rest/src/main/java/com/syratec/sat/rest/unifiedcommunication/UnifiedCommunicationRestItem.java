/*
 * Defines the REST shape of a Unified Communication, mapped for queries to
 * UnifiedCommunicationLocal. entityVersion and id are marked read-only and cannot be patched,
 * while metaName and uiName are required.
 */
package com.syratec.sat.rest.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = UnifiedCommunicationLocal.class)
public class UnifiedCommunicationRestItem implements IRestItem<Long> {
    @Schema(description = "is read-only, ignored while Unified Communication creation")
    @Patchable(false)
    private String entityVersion;
    @Schema(description = "is read-only, ignored while Unified Communication creation")
    @Patchable(false)
    private Long id;
    /**
     * metaName maps to the name field for queries.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "name")
    private String metaName;
    @Schema(required = true)
    private String uiName;
}
