/*
 * REST view of a SIP entity, tied to SipEntityLocal. disabled is kept at flagIndex 0 of the EJB
 * flags property and is not sortable. As a boxed Boolean it can be null, even though the schema
 * marks it required.
 */
package com.syratec.sat.rest.sipentities;

import com.syratec.inf.interfaces.SipEntityLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = SipEntityLocal.class)
public class SipEntityRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while SIP Entity creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while SIP Entity creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 0, isSortable = false)
    private Boolean disabled;
}
