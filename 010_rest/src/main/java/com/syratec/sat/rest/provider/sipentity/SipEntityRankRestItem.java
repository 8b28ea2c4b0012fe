/*
 * JSON form of one provider/SIP entity rank relation, tied to the SipEntityRankLocal EJB through
 * @EjbMapping. Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.syratec.sat.rest.provider.sipentity;

import com.syratec.inf.interfaces.SipEntityRankLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.SipEntityRoleMapper;
import com.syratec.telecom.jsip.SipEntityRole;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = SipEntityRankLocal.class)
public class SipEntityRankRestItem implements IRestItem<Long> {

    @Patchable(false)
    @Schema(description = "is read-only, ignored while SipEntityRan creation")
    private String entityVersion;

    @Patchable(false)
    @Schema(description = "is read-only, ignored while SipEntityRan creation")
    private Long id;

    /**
     * providerId and sipEntityId are marked non-patchable, like id and entityVersion, while role
     * and rank carry no such mark.
     */
    @Patchable(false)
    @Schema(required = true, description =
            "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    private Long providerId;

    @Patchable(false)
    @Schema(required = true, description =
            "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    private Long sipEntityId;

    /**
     * On the EJB side the role is stored as roleInternal, and SipEntityRoleMapper converts values
     * between that field and SipEntityRole.
     */
    @EjbMapping(ejbName = "roleInternal", valueMapper = SipEntityRoleMapper.class)
    @Schema(required = true)
    private SipEntityRole role;

    @Schema(required = true)
    private Integer rank;

}
