/*
 * REST representation of a Location mapped onto LocationLocal; name is the only field without a
 * read-only or @Patchable(false) marker.
 */
package com.syratec.sat.rest.location;

import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = LocationLocal.class)
public class LocationRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Location creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Location creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY,
            description = "true for the platform's reserved Locations, which can't be changed or removed")
    @Patchable(false)
    @EjbMapping(isSearchable = false, isSortable = false)
    private Boolean reserved;
}
