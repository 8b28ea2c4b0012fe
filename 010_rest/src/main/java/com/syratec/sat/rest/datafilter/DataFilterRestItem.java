/*
 * REST form of a Data Filter mapped to DataFilterLocal: a named filter, with its criteria kept as
 * one string, for the entity named by entityName.
 */
package com.syratec.sat.rest.datafilter;

import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = DataFilterLocal.class)
public class DataFilterRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Data Filter creation")
    @Patchable(false)
    private Long id;

    @Schema(description = "is read-only, ignored while Data Filter creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(required = true)
    private String name;

    /**
     * Exposed as entityName but mapped to the EJB field 'ejbName'.
     */
    @Schema(description = "name of the entity the filter selects, e.g. Domain")
    @EjbMapping(ejbName = "ejbName")
    private String entityName;

    /**
     * Held as a single string; the EJB mapping keeps it out of search and sort.
     */
    @Schema(description = "the filter's criteria")
    @EjbMapping(isSearchable = false, isSortable = false)
    private String filter;

    private String comments;
}
