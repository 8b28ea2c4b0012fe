/*
 * Copies a logging project entity into a flat serializable item, raising the provider's id and
 * name one level up. Built empty and filled through setters, it carries the search criteria.
 * @EjbFieldName maps the two provider fields to paths on the related provider.
 */
package com.syratec.sat.loggingproject;

import com.syratec.inf.interfaces.LoggingProjectLocal;
import com.syratec.inf.interfaces.LoggingProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.sat.search.EjbFieldName;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A logging project in the search result; also the search criteria (a field left empty matches any value).
 * The access token is not shown.
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class LoggingProjectSearchItem implements LongIdObject, Serializable {

    private Long id;
    private String name;
    private String projectId;
    private String proxyUrl;
    /**
     * Wrapper types let these stay null, which in criteria matches any value.
     */
    private Integer rateLimit;
    private Boolean active;
    @EjbFieldName("loggingProvider.id")
    private Long loggingProviderId;
    @EjbFieldName("loggingProvider.name")
    private String loggingProviderName;

    /**
     * A project without a provider leaves both provider fields null instead of failing. The
     * entity's access token is never read.
     */
    public LoggingProjectSearchItem(LoggingProjectLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        this.projectId = local.getProjectId();
        this.proxyUrl = local.getProxyUrl();
        this.rateLimit = local.getRateLimit();
        this.active = local.getActive();
        LoggingProviderLocal provider = local.getLoggingProvider();
        this.loggingProviderId = provider == null ? null : provider.getId();
        this.loggingProviderName = provider == null ? null : provider.getName();
    }
}
