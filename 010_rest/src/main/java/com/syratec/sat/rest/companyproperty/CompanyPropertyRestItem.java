/*
 * REST form of a Company property mapped to CompanyPropertyLocal: the owning Company is written as
 * companyId and read back with its name, which is read-only in the schema and not patchable.
 */
package com.syratec.sat.rest.companyproperty;

import com.syratec.inf.interfaces.CompanyPropertyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = CompanyPropertyLocal.class)
public class CompanyPropertyRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Company Property creation")
    @Patchable(false)
    private Long id;

    @Schema(description = "is read-only, ignored while Company Property creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * The EJB mapping uses 'company.id', or 'company' when the value is null.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "company.id", ejbNameIfValueNull = "company")
    private Long companyId;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @Patchable(false)
    @EjbMapping(ejbName = "company.name")
    private String companyName;

    @Schema(required = true)
    private String name;

    /**
     * Optional, with no mapping annotation, unlike name which is required.
     */
    private String value;
}
