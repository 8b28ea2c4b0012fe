/*
 * Declares a Lombok @Data bean that carries one partition through the REST layer, with annotations
 * on each field linking it to other representations: @Schema for the OpenAPI description,
 * @CrudMapping for a CRUD-side field name, converter or exclusion, @EjbMapping for a property path
 * on the PartitionLocal side, and @Patchable(false) for fields kept out of patching. Most capacity
 * counts map under the account.extents path, and the fields whose schema is marked read-only are
 * also unpatchable. Lombok generates accessors, equals, hashCode and toString over every field,
 * including the nested flags and rtcpxrConfig items.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.RTCPXRConfigRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.SoftphoneTypeConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.SoftphoneTypeMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = PartitionLocal.class)
public class PartitionRestItem implements IRestItem<Long> {

    /**
     * Carried as a String and passed through PartitionEntityVersionConverter on the CRUD side; it
     * is the only field here flagged isSearchable = false.
     */
    @Schema(description = "is read-only")
    @CrudMapping(converter = PartitionEntityVersionConverter.class)
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private String entityVersion;

    /**
     * Long matches the IRestItem<Long> type argument; read-only is stated only in the schema
     * description here, without accessMode, unlike domainId and accountId.
     */
    @Schema(description = "is read-only")
    @Patchable(false)
    private Long id;

    /**
     * Two EJB names are given: the nested path domain.id, and the bare name domain, which the
     * annotation names for a null value.
     */
    @Schema(description = "is read-only", accessMode = Schema.AccessMode.READ_ONLY)
    @Patchable(false)
    @EjbMapping(ejbName = "domain.id", ejbNameIfValueNull = "domain")
    private Long domainId;

    /**
     * Excluded from CRUD mapping, yet its EJB path account.num is still declared, so it keeps an
     * EJB-side path while CRUD mapping skips it; unlike the other ids it is a String.
     */
    @Schema(description = "is read-only", accessMode = Schema.AccessMode.READ_ONLY)
    @CrudMapping(ignore = true)
    @Patchable(false)
    @EjbMapping(ejbName = "account.num")
    private String accountId;

    @Schema(required = true)
    private String name;

    /**
     * The REST name differs from the EJB name documentationRef, so renaming either side means
     * updating this annotation.
     */
    @EjbMapping(ejbName = "documentationRef")
    private String wikiPage;

    @Schema(required = true)
    private Long companyId;

    /**
     * Mapped to partitionGroupId on the EJB side despite the account-oriented REST name.
     */
    @EjbMapping(ejbName = "partitionGroupId")
    private Long accountGroupId;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.profileId")
    private Long accountProfileId;

    private Long codecProfileId;

    /**
     * Held as a SoftphoneType while both mapped names end in Id, so a converter on the CRUD side
     * and a value mapper on the EJB side translate it; note the CRUD name softPhoneTypeId and EJB
     * name softphoneTypeId differ in case.
     */
    @CrudMapping(crudFieldName = "softPhoneTypeId", converter = SoftphoneTypeConverter.class)
    @EjbMapping(ejbName = "softphoneTypeId", valueMapper = SoftphoneTypeMapper.class)
    private SoftphoneType softPhoneType;

    /**
     * The CRUD name primaryRegion has no Id suffix, and NamedLongIdValueConverter converts between
     * it and this Long.
     */
    @CrudMapping(crudFieldName = "primaryRegion", converter = NamedLongIdValueConverter.class)
    private Long primaryRegionId;

    @CrudMapping(crudFieldName = "secondaryRegion", converter = NamedLongIdValueConverter.class)
    private Long secondaryRegionId;

    /**
     * Exposed as creditOverride but named maxBalance on both the CRUD and account side.
     */
    @CrudMapping(crudFieldName = "maxBalance")
    @EjbMapping(ejbName = "account.maxBalance")
    private Double creditOverride;

    /**
     * From here on, each count maps to a numbered or max property under account.extents; where no
     * CrudMapping is given, only the EJB path is renamed.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.numAgents")
    private Integer agents;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.numSFAgents")
    private Integer sfAgents;

    /**
     * This and the other "Web Enabled" counts are still required in the schema, so they must be
     * sent even when the tenant feature leaves them without meaning.
     */
    @Schema(required = true, description = "Has mean only if tenant is \"Web Enabled\"")
    @EjbMapping(ejbName = "account.extents.numADTPlusAgents")
    private Integer adtPlusAgents;

    @Schema(required = true, description = "Has mean only if tenant is \"Web Enabled\"")
    @EjbMapping(ejbName = "account.extents.numNetsuitePlusAgents")
    private Integer netsuitePlusAgents;

    @Schema(required = true, description = "Has mean only if tenant is \"Web Enabled\"")
    @EjbMapping(ejbName = "account.extents.numOraclePlusAgents")
    private Integer oraclePlusAgents;

    @Schema(required = true, description = "Has mean only if tenant is \"Web Enabled\"")
    @EjbMapping(ejbName = "account.extents.numMsDynamicsPlusAgents")
    private Integer msDynamicsPlusAgents;

    @Schema(required = true, description = "Has mean only if tenant is \"Web Enabled\"")
    @EjbMapping(ejbName = "account.extents.numZendeskPlusAgents")
    private Integer zendeskPlusAgents;

    @Schema(required = true, description = "Has mean only if tenant is \"Web Enabled\"")
    @EjbMapping(ejbName = "account.extents.numServiceNowPlusAgents")
    private Integer serviceNowPlusAgents;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.numWebAnalyticsAgents")
    private Integer webAnalyticsAgents;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.numVideoAgents")
    private Integer videoAgents;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.maxAgents")
    private Integer maxAgents;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.numSupervisors")
    private Integer supervisors;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.numMobSupervisors")
    private Integer mobileSupervisors;

    /**
     * The REST name reverses the word order of the CRUD name supervisorsPlus.
     */
    @Schema(required = true, description = "Has mean only if tenant is \"Web Enabled\"")
    @CrudMapping(crudFieldName = "supervisorsPlus")
    @EjbMapping(ejbName = "account.extents.numSupervisorsPlus")
    private Integer plusSupervisors;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.agentDiscount")
    private Double agentDiscount;

    /**
     * No range is enforced here for the day value; any check must happen where the CRUD billDay
     * field is handled.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "billDay")
    @EjbMapping(ejbName = "account.billDay")
    private Integer billingDay;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "numInboundLines")
    @EjbMapping(ejbName = "account.extents.numInboundLines")
    private Integer inboundLines;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.additionalInboundLines")
    private Integer additionalInboundLines;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "numOutboundLines")
    @EjbMapping(ejbName = "account.extents.numOutboundLines")
    private Integer outboundLines;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.additionalOutboundLines")
    private Integer additionalOutboundLines;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.additionalRecordings")
    private Integer additionalRecordingPorts;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "maxRunningCampaigns")
    @EjbMapping(ejbName = "account.extents.maxRunningCampaigns")
    private Integer runningCampaigns;

    /**
     * The three names all differ: callFields here, maxCallFields on the CRUD side and maxCCFFields
     * on the EJB side.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "maxCallFields")
    @EjbMapping(ejbName = "account.extents.maxCCFFields")
    private Integer callFields;

    /**
     * Exposed as skill groups but mapped to maxUserGroups on the EJB side.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "maxSkillGroups")
    @EjbMapping(ejbName = "account.extents.maxUserGroups")
    private Integer skillGroups;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "maxConference")
    @EjbMapping(ejbName = "account.extents.maxConference")
    private Integer conferences;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "maxCRMFields")
    @EjbMapping(ejbName = "account.extents.maxCRMColumns")
    private Integer contactFields;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "maxCustomReports")
    @EjbMapping(ejbName = "account.extents.maxCustomReports")
    private Integer customReports;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.niceNamedAgentLicenses")
    private Integer niceNamedAgentLicenses;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.niceScreenRecordingLicenses")
    private Integer niceScreenRecordingLicenses;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.niceIexLicenses")
    private Integer niceIexLicenses;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.freeTtsLicences")
    private Integer freeTtsLicences;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.paidTtsLicences")
    private Integer paidTtsLicences;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.freeRecognizerLicences")
    private Integer freeRecognizerLicences;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.paidRecognizerLicences")
    private Integer paidRecognizerLicences;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "maxPlayFilesPerSkill")
    @EjbMapping(ejbName = "account.extents.maxPlayFilesPerSkill")
    private Integer playFilesPerSkill;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "maxScheduledReports")
    @EjbMapping(ejbName = "account.extents.maxScheduledReports")
    private Integer scheduledReports;

    /**
     * The Sec suffix exists only in the REST name; both mapped names carry no unit.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "playPauseConferenceWait")
    @EjbMapping(ejbName = "account.extents.playPauseConferenceWait")
    private Integer playPauseWaitBeforeConferenceReleaseSec;

    /**
     * A Float, unlike the Integer counts around it.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "playConferenceResourceUsage")
    @EjbMapping(ejbName = "account.extents.maxPlayConferenceResourceUsage")
    private Float playConferenceResourceUsageLimit;

    /**
     * Read-only in the schema, skipped by CRUD mapping and unpatchable, so only the EJB path
     * account.extents.countryCodeFK feeds it.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @CrudMapping(ignore = true)
    @EjbMapping(ejbName = "account.extents.countryCodeFK")
    @Patchable(false)
    private String countryCodeId;

    /**
     * Mapped to maxTextEwSessions on the CRUD side but maxUniversalWfSessions on the EJB side.
     */
    @Schema(required = true, description = "Has mean only if tenant has enabled \"SoCoCare E-mails\" or \"SoCoCare Chats\" or \"External Routing\"")
    @CrudMapping(crudFieldName = "maxTextEwSessions")
    @EjbMapping(ejbName = "account.extents.maxUniversalWfSessions")
    private Integer concurrentTextEwSessions;

    @Schema(required = true, description = "Has mean only if tenant has enabled \"Visual IVR\"")
    @CrudMapping(crudFieldName = "maxVivrSessions")
    @EjbMapping(ejbName = "account.extents.maxVivrSessions")
    private Integer concurrentVivrSessions;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.numClearViewDashboardAgents")
    private Integer clearViewDashboardAgents;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.messagingDeveloperUsers")
    private Integer messagingDeveloperUsers;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.numSMSAgents")
    private Integer smsAgents;

    @Schema(required = true)
    @EjbMapping(ejbName = "account.extents.numSocialAgents")
    private Integer socialAgents;

    /**
     * Nested item excluded from CRUD mapping and given no EJB path, so it is filled outside these
     * annotations.
     */
    @Schema(required = true)
    @CrudMapping(ignore = true)
    private PartitionFlagsRestItem flags;

    /**
     * Same handling as flags: required in the schema but ignored by CRUD mapping.
     */
    @Schema(required = true)
    @CrudMapping(ignore = true)
    private RTCPXRConfigRestItem rtcpxrConfig;
}
