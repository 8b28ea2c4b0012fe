/*
 * Describes a domain's Verint integration settings as a REST resource backed by the DomainLocal
 * EJB. Lombok @Data supplies getters, setters, equals, hashCode and toString. The field
 * annotations steer how each value is mapped to the CRUD layer (CrudMapping) and to the EJB
 * (EjbMapping), and how it is documented (Schema) and patched (Patchable). Fields marked ignore in
 * CrudMapping take no part in CRUD mapping. Nested options and addresses are held as their own
 * rest item types.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.RisChoice;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;
import com.syratec.util.DayOfWeek;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@EjbMapping(ejbClass = DomainLocal.class)
@Data
public class VerintRestItem implements IRestItem {
    /**
     * Used as the Schema description for the four id fields below, covering environment, RIS pair
     * and the two transcript APIs.
     */
    private static final String TXT_HAS_NO_MEAN_FOR_OLD_DOMAINS = "Has no mean for Domains older than 13.0";

    @Schema(description = "is read-only")
    @Patchable(false)
    private String entityVersion;

    /**
     * Kept as a String here; the named CRUD converter and EJB value mapper handle the change to
     * the long key, and it cannot be patched.
     */
    @Schema(description = "is read-only")
    @Patchable(false)
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String id;

    /**
     * Exposed as loginUrl, but mapped to verintURL on both the CRUD and EJB sides.
     */
    @CrudMapping(crudFieldName = "verintURL")
    @EjbMapping(ejbName = "verintURL")
    private String loginUrl;

    /**
     * The CRUD and EJB sides use different field names for this one value.
     */
    @CrudMapping(crudFieldName = "verintCode")
    @Schema(description = "read-only if once is set")
    @EjbMapping(ejbName = "wfmVerintCode")
    private String code;

    /**
     * Left out of CRUD mapping, yet still mapped to the EJB under its own name; the schema marks
     * it required.
     */
    @Schema(description = "read-only if once is set", required = true)
    @CrudMapping(ignore = true)
    @EjbMapping(ejbName = "wfmVerintTimezone")
    private String timeZoneId;

    /**
     * Excluded from CRUD mapping and not searchable.
     */
    @CrudMapping(ignore = true)
    @EjbMapping(isSearchable = false)
    private VerintQueueType queueType;

    @CrudMapping(ignore = true)
    private VerintAddress primaryRisAddress;

    @CrudMapping(ignore = true)
    private VerintAddress secondaryRisAddress;

    @CrudMapping(ignore = true)
    private VerintAddress enterpriseManagerAddress;

    /**
     * These three required flags are not searchable; the latter two also differ in name from their
     * CRUD fields.
     */
    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    private Boolean enableASI;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "enableExtSync")
    @EjbMapping(isSearchable = false)
    private Boolean enableExtensionsSync;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "agentLevelPackages")
    @EjbMapping(isSearchable = false)
    private Boolean enableAgentLevelPackages;

    @CrudMapping(ignore = true)
    private ScorecardsRestItem scorecards;

    @CrudMapping(ignore = true)
    @EjbMapping(isSearchable = false)
    private VoiceOptionsRestItem voiceOptions;

    @CrudMapping(ignore = true)
    @EjbMapping(isSearchable = false)
    private QmTextRecordingOptionsRestItem qmTextRecordingOptions;

    @CrudMapping(ignore = true)
    @EjbMapping(isSearchable = false)
    private PmMultichannelOptionsRestItem pmMultichannelOptions;

    @CrudMapping(ignore = true)
    @EjbMapping(isSearchable = false)
    private WfmMultichannelOptionsRestItem wfmMultichannelOptions;

    /**
     * Only this id renames its EJB field; the next three keep their own names on the EJB side.
     */
    @Schema(description = TXT_HAS_NO_MEAN_FOR_OLD_DOMAINS)
    @CrudMapping(crudFieldName = "verintEnv", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "verintEnvId", valueMapper = StringToLongMapper.class)
    private String verintEnvironmentId;

    @Schema(description = TXT_HAS_NO_MEAN_FOR_OLD_DOMAINS)
    @CrudMapping(crudFieldName = "risPair", converter = NamedLongIdValueConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String risPairId;

    @Schema(description = TXT_HAS_NO_MEAN_FOR_OLD_DOMAINS)
    @CrudMapping(crudFieldName = "pdcTranscriptApi", converter = NamedLongIdValueConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String pdcTranscriptApiId;

    @Schema(description = TXT_HAS_NO_MEAN_FOR_OLD_DOMAINS)
    @CrudMapping(crudFieldName = "bdcTranscriptApi", converter = NamedLongIdValueConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String bdcTranscriptApiId;

    /**
     * Has no mapping annotations, so it takes whatever the mapping layers do for unannotated
     * fields.
     */
    private String asiSpool;

    /**
     * Mapped by default on the CRUD side but, like firstDayOfWeek, not searchable.
     */
    @EjbMapping(isSearchable = false)
    private RisChoice risChoice;
    @EjbMapping(isSearchable = false)
    private DayOfWeek firstDayOfWeek;
}
