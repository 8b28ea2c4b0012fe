/*
 * Pairs a Domain id with a locale id; both are required in the schema, and Lombok generates an
 * empty constructor and one taking (id, localeId).
 */
package com.syratec.sat.rest.domain.defaultlocale;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Default locale of a Domain.
 */
@Data
@AutoCoverage
@NoArgsConstructor
@AllArgsConstructor
public class DomainDefaultLocaleRestItem implements IRestItem<Long> {

    @Schema(required = true, description = "id of the Domain; must be the one in the path")
    private Long id;

    /**
     * A locale code string, not a numeric id.
     */
    @Schema(required = true, description = "id of the Locale, e.g. en_US")
    private String localeId;
}
