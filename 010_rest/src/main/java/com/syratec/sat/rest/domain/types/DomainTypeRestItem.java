/*
 * REST form of a Domain Type mapped to DomainTypeLocal: a required name plus the id and
 * entityVersion, which are @Patchable(false) and marked read-only in their schema descriptions.
 */
package com.syratec.sat.rest.domain.types;

import com.syratec.inf.interfaces.DomainTypeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = DomainTypeLocal.class)
public class DomainTypeRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Domain Type creation")
    @Patchable(false)
    private Long id;

    @Schema(description = "is read-only, ignored while Domain Type creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * Required in the schema; the only field a client sets.
     */
    @Schema(required = true)
    private String name;
}
