/*
 * REST form of an ITSP trunk mapped to ITSPTrunkLocal; only name is required, while entityVersion
 * and id are @Patchable(false) and described as read-only on creation.
 */
package com.syratec.sat.rest.itsptrunk;

import com.syratec.inf.interfaces.ITSPTrunkLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = ITSPTrunkLocal.class)
public class ITSPTrunkRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while ITSP Trunk Group creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while ITSP Trunk Group creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;
}
