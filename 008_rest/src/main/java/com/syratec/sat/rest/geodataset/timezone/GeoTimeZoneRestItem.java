/*
 * Read-only REST view of a time zone entry mapped onto OlsonTzLocal; both fields are READ_ONLY in
 * the schema, so the item holds no data a client writes.
 */
package com.syratec.sat.rest.geodataset.timezone;

import com.syratec.inf.interfaces.OlsonTzLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = OlsonTzLocal.class)
public class GeoTimeZoneRestItem implements IRestItem<Long> {

    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private Long id;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "Olson time zone name, e.g. America/New_York")
    private String name;
}
