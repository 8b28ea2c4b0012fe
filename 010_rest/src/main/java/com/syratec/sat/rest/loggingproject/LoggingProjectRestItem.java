/*
 * REST form of a Logging Project mapped to LoggingProjectLocal: an access token, project id, proxy
 * URL and rate limit, an active flag and the logging provider it uses, sent as a bare id.
 */
package com.syratec.sat.rest.loggingproject;

import com.syratec.inf.interfaces.LoggingProjectLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.ToString;

@Data
@AutoCoverage
@EjbMapping(ejbClass = LoggingProjectLocal.class)
public class LoggingProjectRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Logging Project creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Logging Project creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    /**
     * Required, yet kept out of search, sort and the generated toString.
     */
    @Schema(required = true)
    @EjbMapping(isSearchable = false, isSortable = false)
    @ToString.Exclude
    private String accessToken;

    @Schema(required = true)
    private String projectId;

    /**
     * Exposed as proxyURL but mapped to the EJB field 'proxyUrl'.
     */
    @EjbMapping(ejbName = "proxyUrl")
    private String proxyURL;

    @Schema(required = true)
    private Integer rateLimit;

    @Schema(required = true)
    private Boolean active;

    /**
     * NamedLongIdValueConverter links it to the CRUD field 'loggingProvider'; the EJB mapping uses
     * 'loggingProvider.id', or 'loggingProvider' when the value is null.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "loggingProvider", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "loggingProvider.id", ejbNameIfValueNull = "loggingProvider")
    private Long loggingProviderId;
}
