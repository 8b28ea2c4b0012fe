/*
 * Describes one host–media-host rank relation as it is sent and received in JSON, with EjbMapping
 * tying the class to MediaHostRankLocal and its fields to paths on that entity for queries. Lombok
 * generates accessors, equals, hashCode and toString. Rank is the only field not marked
 * Patchable(false).
 */
package com.syratec.sat.rest.host.mediahost;

import com.syratec.inf.interfaces.MediaHostRankLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = MediaHostRankLocal.class)
public class HostMediaHostRestItem implements IRestItem<Long> {

    @Patchable(false)
    @Schema(description = "is read-only, ignored while Media Host creation")
    private String entityVersion;

    @Patchable(false)
    @Schema(description = "is read-only once Media Host has been created")
    private Long id;

    @Schema(required = true)
    private Long rank;

    /**
     * The value is read through domainHost.host.id, while ejbNameIfValueNull names domainHost
     * itself for a null value. mediaHostId follows the same pattern.
     */
    @Patchable(false)
    @Schema(
        required = true,
        description = "Required while entity creation, ignored while entity update." +
            " Is read-only once entity has been created"
    )
    @EjbMapping(
        ejbName = "domainHost.host.id",
        ejbNameIfValueNull = "domainHost"
    )
    private Long hostId;

    @Patchable(false)
    @Schema(
        required = true,
        description = "Required while entity creation, ignored while entity update." +
            " Is read-only once entity has been created"
    )
    @EjbMapping(
        ejbName = "mediaHost.id",
        ejbNameIfValueNull = "mediaHost"
    )
    private Long mediaHostId;

}
