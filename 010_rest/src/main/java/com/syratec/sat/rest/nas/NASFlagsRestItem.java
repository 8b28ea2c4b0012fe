/*
 * Describes the JSON flags object of a NAS: six required Boolean switches, each tied by EjbMapping
 * to a numbered index of the EJB-side field named flags, so queries can match on them.
 */
package com.syratec.sat.rest.nas;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class NASFlagsRestItem {
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 16)
    private Boolean nasForRecordings;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 17)
    private Boolean nasForPrompts;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 18)
    private Boolean nasForResources;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 21)
    private Boolean nasForAttachments;

    /**
     * Index 19 sits between resources (18) and attachments (21), so declaration order does not
     * follow index order.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 19)
    private Boolean passThruMode;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 22)
    private Boolean nasForVerint;
}
