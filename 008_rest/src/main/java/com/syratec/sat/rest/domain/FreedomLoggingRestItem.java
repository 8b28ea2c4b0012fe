/*
 * Holds a backend log level and a domain client log level for the REST layer.
 */
package com.syratec.sat.rest.domain;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.BackendLogLevel;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class FreedomLoggingRestItem {

    /**
     * Marked required in the OpenAPI schema and validated non-null; domainClientLogLevel below has
     * neither check, so it may be null.
     */
    @Schema(required = true)
    @NotNull(message = "{0} {validator.notNull}")
    private BackendLogLevel backendLogLevel;

    private DomainClientLogLevel domainClientLogLevel;

}
