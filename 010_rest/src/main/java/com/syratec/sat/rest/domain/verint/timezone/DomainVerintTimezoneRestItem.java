/*
 * Time zone id and display name, both READ_ONLY in the schema; the id is a string, and Lombok
 * supplies an (id, name) constructor alongside the empty one.
 */
package com.syratec.sat.rest.domain.verint.timezone;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A Windows time zone that Verint settings of a Domain can name.
 */
@Data
@AutoCoverage
@NoArgsConstructor
@AllArgsConstructor
public class DomainVerintTimezoneRestItem implements IRestItem<String> {

    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "time zone id")
    private String id;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "time zone display name")
    private String name;
}
