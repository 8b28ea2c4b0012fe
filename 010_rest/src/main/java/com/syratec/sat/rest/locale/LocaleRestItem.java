/*
 * A locale in REST form, with its code as the string id plus language and country; it has no EJB
 * mapping.
 */
package com.syratec.sat.rest.locale;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
public class LocaleRestItem implements IRestItem<String> {

    @Schema(description = "locale code, e.g. en_US")
    private String id;

    private String language;

    private String country;
}
