/*
 * REST form of a Company mapped to CompanyLocal; id and entityVersion are @Patchable(false), and
 * name is the only field with neither a schema constraint nor a mapping annotation.
 */
package com.syratec.sat.rest.company;

import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = CompanyLocal.class)
public class CompanyRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Company creation")
    @Patchable(false)
    private Long id;

    @Schema(description = "is read-only, ignored while Company creation")
    @Patchable(false)
    private String entityVersion;

    private String name;

    /**
     * Optional id of another Company; the EJB mapping keeps it out of search and sort.
     */
    @Schema(description = "id of the Company whose properties are copied to the new Company; "
            + "has mean only while entity creation")
    @EjbMapping(isSearchable = false, isSortable = false)
    private Long copyCompanyPropertiesFromCompanyId;
}
