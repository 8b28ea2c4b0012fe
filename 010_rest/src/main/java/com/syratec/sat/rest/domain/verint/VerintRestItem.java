/*
 * Holds the Verint settings that are exposed over REST, keyed by a Long id. Field annotations
 * control how each field is handled: CrudMapping renames a field to its CRUD field name, excludes
 * it, or converts its value, Patchable(false) keeps patches from changing it, and Schema describes
 * it in the OpenAPI output. Lombok's Data adds accessors, equals, hashCode and toString.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.inf.interfaces.RisChoice;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.util.DayOfWeek;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
public class VerintRestItem implements IRestItem<Long> {
    /**
     * The four id fields below share this text as their Schema description. It is a compile-time
     * constant, which annotation values require.
     */
    private static final String TXT_HAS_NO_MEAN_FOR_OLD_DOMAINS = "Has no mean for Domains older than 13.0";
    /**
     * Schema documents this field and id as read-only, and Patchable(false) stops patch requests
     * from changing them.
     */
    @Schema(description = "is read-only")
    @Patchable(false)
    private String entityVersion;
    @Schema(description = "is read-only")
    @Patchable(false)
    private Long id;
    @CrudMapping(crudFieldName = "verintURL")
    private String loginUrl;
    @Schema(description = "read-only if once is set")
    @CrudMapping(crudFieldName = "verintCode")
    private String code;
    /**
     * The schema marks this field as required, but CrudMapping leaves it out of the CRUD mapping.
     */
    @Schema(required = true, description = "read-only if once is set")
    @CrudMapping(ignore = true)
    private String timeZoneId;
    /**
     * This field, the three addresses below and the five option items further down all carry
     * ignore = true, which excludes them from CRUD mapping.
     */
    @CrudMapping(ignore = true)
    private VerintQueueType queueType;
    @CrudMapping(ignore = true)
    private VerintAddress primaryRisAddress;
    @CrudMapping(ignore = true)
    private VerintAddress secondaryRisAddress;
    @CrudMapping(ignore = true)
    private VerintAddress enterpriseManagerAddress;
    /**
     * isSearchable = false removes this flag from search queries, though the schema still requires
     * it.
     */
    @EjbMapping(isSearchable = false)
    @Schema(required = true)
    private Boolean enableASI;
    @CrudMapping(crudFieldName = "enableExtSync")
    @Schema(required = true)
    private Boolean enableExtensionsSync;
    @CrudMapping(crudFieldName = "agentLevelPackages")
    @Schema(required = true)
    private Boolean enableAgentLevelPackages;
    @CrudMapping(ignore = true)
    private ScorecardsRestItem scorecards;
    @CrudMapping(ignore = true)
    private VoiceOptionsRestItem voiceOptions;
    @CrudMapping(ignore = true)
    private QmTextRecordingOptionsRestItem qmTextRecordingOptions;
    @CrudMapping(ignore = true)
    private PmMultichannelOptionsRestItem pmMultichannelOptions;
    @CrudMapping(ignore = true)
    private WfmMultichannelOptionsRestItem wfmMultichannelOptions;
    /**
     * On the REST side this is only a Long id. NamedLongIdValueConverter converts between it and
     * the CRUD field verintEnv, and the next three ids work the same way.
     */
    @CrudMapping(crudFieldName = "verintEnv", converter = NamedLongIdValueConverter.class)
    @Schema(description = TXT_HAS_NO_MEAN_FOR_OLD_DOMAINS)
    private Long verintEnvironmentId;
    @CrudMapping(crudFieldName = "risPair", converter = NamedLongIdValueConverter.class)
    @Schema(description = TXT_HAS_NO_MEAN_FOR_OLD_DOMAINS)
    private Long risPairId;
    @CrudMapping(crudFieldName = "pdcTranscriptApi", converter = NamedLongIdValueConverter.class)
    @Schema(description = TXT_HAS_NO_MEAN_FOR_OLD_DOMAINS)
    private Long pdcTranscriptApiId;
    @CrudMapping(crudFieldName = "bdcTranscriptApi", converter = NamedLongIdValueConverter.class)
    @Schema(description = TXT_HAS_NO_MEAN_FOR_OLD_DOMAINS)
    private Long bdcTranscriptApiId;
    /**
     * These last three fields have no mapping annotations.
     */
    private String asiSpool;
    private RisChoice risChoice;
    private DayOfWeek firstDayOfWeek;
}
