/*
 * Read-only REST form of a logging provider mapped to LoggingProviderLocal: both id and name are
 * READ_ONLY in the schema, and unlike writable items it has no entityVersion.
 */
package com.syratec.sat.rest.logging.provider;

import com.syratec.inf.interfaces.LoggingProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = LoggingProviderLocal.class)
public class LoggingProviderRestItem implements IRestItem<Long> {

    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private Long id;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private String name;
}
