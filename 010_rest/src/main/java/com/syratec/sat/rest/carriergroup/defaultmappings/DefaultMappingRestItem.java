/*
 * Holds one net cause and its dial result, with Lombok accessors and constructors; query mapping
 * marks both fields as not sortable.
 */
package com.syratec.sat.rest.carriergroup.defaultmappings;

import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseDialResult;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DefaultMappingRestItem {
    @EjbMapping(isSortable = false)
    private Integer pstnNetCause;
    @EjbMapping(isSortable = false)
    private PstnNetCauseDialResult dialResult;
}
