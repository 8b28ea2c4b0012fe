/*
 * Defines the JSON shape of a trusted origin. Through EjbMapping, each field also maps to a
 * property of TrustedOriginLocal, and Lombok's Data generates the getters and setters that the
 * converter calls.
 */
package com.syratec.sat.rest.trustedorigin;

import com.syratec.inf.interfaces.TrustedOriginLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * All fields must be mapped on {@link TrustedOriginLocal} interface
 */
@Data
@AutoCoverage
@EjbMapping(ejbClass = TrustedOriginLocal.class)
public class TrustedOriginRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Trusted Origin creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Trusted Origin creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String origin;

    /**
     * A non-null value maps to domain.partition.id; for a null value the mapping name switches to
     * domain.
     */
    @Schema(description = "Trusted Origin is global if 'tenantId' is null")
    @EjbMapping(ejbName = "domain.partition.id", ejbNameIfValueNull = "domain")
    private Long tenantId;
}
