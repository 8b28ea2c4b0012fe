/*
 * Carries a host to sum host rank relation as a JSON bean, with Lombok generating accessors,
 * equals, hashCode, toString and a no-argument constructor. EjbMapping ties the class to
 * SumHostRankLocal and maps individual fields to entity paths for querying.
 */
package com.syratec.sat.rest.host.sumhost;

import com.syratec.inf.interfaces.SumHostRankLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AutoCoverage
@EjbMapping(ejbClass = SumHostRankLocal.class)
public class HostSumHostRestItem implements IRestItem<Long> {
    /**
     * Annotated as not patchable and documented as ignored on create.
     */
    @Schema(description = "is read-only, ignored while Sum Host creation")
    @Patchable(false)
    private String entityVersion;
    @Schema(description = "is read-only once Sum Host has been created")
    @Patchable(false)
    private Long id;
    @Schema(required = true)
    private Long rank;
    /**
     * Mapped to the nested path domainHost.host.id, with domainHost named in the annotation for a
     * null value.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @Patchable(false)
    @EjbMapping(ejbName = "domainHost.host.id", ejbNameIfValueNull = "domainHost")
    private Long hostId;
    /**
     * Mapped to sumHost.id, with sumHost named in the annotation for a null value.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @Patchable(false)
    @EjbMapping(ejbName = "sumHost.id", ejbNameIfValueNull = "sumHost")
    private Long sumHostId;
}
