/*
 * REST form of a Cloud Environment property, mapped to CloudEnvPropertyLocal; id, entityVersion
 * and cloudEnvId carry @Patchable(false), matching their read-only schema notes.
 */
package com.syratec.sat.rest.cloudenv.properties;

import com.syratec.inf.interfaces.CloudEnvPropertyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = CloudEnvPropertyLocal.class)
public class CloudEnvPropertyRestItem implements IRestItem<Long> {

    @Patchable(false)
    @Schema(description = "is read-only, ignored while Cloud Environment Property creation")
    private Long id;

    @Patchable(false)
    @Schema(description = "is read-only, ignored while Cloud Environment Property creation")
    private String entityVersion;

    @Schema(required = true)
    private String name;

    /**
     * Neither searchable nor sortable through the EJB mapping; the 'encrypted' flag below governs
     * how the value is kept.
     */
    @Schema(description = "is kept encrypted when 'encrypted' is true")
    @EjbMapping(isSearchable = false, isSortable = false)
    private String value;

    @Schema(required = true)
    private Boolean encrypted;

    /**
     * Identifies the owning Cloud Environment; only searching is switched off in the EJB mapping,
     * and sorting keeps the mapping's default.
     */
    @Patchable(false)
    @Schema(description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @EjbMapping(isSearchable = false)
    private Long cloudEnvId;
}
