/*
 * REST form of a host's flags. Its EjbMapping keeps disableAuditEvents at flagIndex 1 of the EJB
 * flags property and marks it as not sortable.
 */
package com.syratec.sat.rest.server;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
public class HostFlagsRestItem {

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 1, isSortable = false)
    private Boolean disableAuditEvents;
}
