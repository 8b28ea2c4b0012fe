/*
 * JSON value for a Verint server address: the address string and whether it is reached over HTTPS,
 * both required by the schema.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AutoCoverage
@AllArgsConstructor
@NoArgsConstructor
public class VerintAddress {
    @EjbMapping(isSearchable = false)
    @Schema(required = true)
    private String address;
    @EjbMapping(isSearchable = false)
    @Schema(required = true)
    private Boolean isHttps;
}
