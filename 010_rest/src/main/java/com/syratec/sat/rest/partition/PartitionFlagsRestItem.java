/*
 * Carries a partition's feature switches as one REST object, with one nullable Boolean per switch.
 * Most switches are tied by @EjbMapping to a flag index in one of two sources: the account's
 * extents flags or the partition's own internal flags. Every other switch is marked not searchable
 * and is tied to a TenantFeature value instead. The @Schema annotations tell API clients which
 * switches are required or read-only, and which dependent switches end up false when a parent
 * switch is off; the class itself only holds values.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
public class PartitionFlagsRestItem {

    static final String EXTENTS_FLAGS_QL = "account.extents.flags";
    /**
     * Second flag source, used only by the disabled, demo, prepaid, unlimited and keyAccount
     * switches. Its indexes form a separate range from the extents indexes, so index 4 here
     * (prepaid) does not clash with index 4 in the extents flags (stereoRecording).
     */
    static final String PARTITION_FLAGS_QL = "flagsInternal";

    /**
     * Shared by the four outbound dialing modes that are not TCPA modes. They are cleared when
     * TCPA mode is on or outbound campaigns are off.
     */
    private static final String TXT_AUTO_FALSE_IF_TCPA_OR_NOT_OUTBOUND = "automatically set to false if \"tcpaMode\" is true or \"outboundCampaigns\" is false";
    /**
     * The reverse of the TCPA condition above. It applies only to the TCPA preview mode, which
     * needs tcpaMode to be true.
     */
    private static final String TXT_AUTO_FALSE_IF_NOT_TCPA_OR_NOT_OUTBOUND = "automatically set to false if \"tcpaMode\" is false or \"outboundCampaigns\" is false";
    private static final String TXT_AUTO_FALSE_IF_TCPA = "automatically set to false if \"tcpaMode\" is true";
    private static final String TXT_AUTO_FALSE_IF_NOT_RECORDING = "automatically set to false if \"recording\" is false";
    private static final String TXT_AUTO_FALSE_IF_NOT_WEB_ENABLED = "automatically set to false if \"webEnabled\" is false";
    private static final String TXT_AUTO_FALSE_IF_NOT_VERINT_CALL_RECORDING = "automatically set to false if \"verintCallRecording\" is false";
    /**
     * Mutual exclusion means at most one of the three partition flags (indexes 1, 4 and 20) may be
     * true at once. The annotations below only document this rule.
     */
    private static final String TXT_DEMO_PREPAID_UNLIMITED_MUTUAL_EXCLUSIVE = "\"demo\", \"prepaid\" and \"unlimited\" are mutual exclusive";

    /**
     * Within each flag source, no flagIndex appears twice in this class. A new switch must take an
     * index that is still free in its source, or two fields would name the same flag.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 50)
    @CrudMapping(ignore = true)
    @Patchable(value = false)
    private Boolean utf8Storage;

    /**
     * Read-only like utf8Storage, but backed by a tenant feature instead of a flag index. Clients
     * can read it through the schema, while CrudMapping(ignore) and Patchable(false) keep it out
     * of create and patch handling.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.ENCRYPTED_VCC)
    @CrudMapping(ignore = true)
    @Patchable(value = false)
    private Boolean encryptedVcc;

    /**
     * The third and last read-only switch; every field from here on is marked required in the
     * schema.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 61)
    @CrudMapping(ignore = true)
    @Patchable(value = false)
    private Boolean internationalNumberFormat;

    /**
     * Parent switch for the TCPA-dependent outbound modes and for autodialCampaigns. Turning it on
     * documents that those modes end up false, except the TCPA preview mode.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 49)
    private Boolean tcpaMode;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 12)
    private Boolean tcpaClickToCall;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 13)
    private Boolean tcpaCutAndPaste;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 17)
    private Boolean recording;

    /**
     * First link in a chain. If recording is false, this switch is false, and stereoRecording
     * below depends on both of them.
     */
    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_RECORDING)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 26)
    private Boolean recordCallsInG711;

    /**
     * Example: recording true, recordCallsInG711 false gives stereoRecording false. Stereo stays
     * true only when both parents are true.
     */
    @Schema(required = true, description = "automatically set to false if \"recording\" is false or \"recordCallsInG711\" is false")
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 4)
    private Boolean stereoRecording;

    /**
     * Shares the recording dependency but is stored as a tenant feature rather than an extents
     * flag, so it cannot be searched by flag index.
     */
    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_RECORDING)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.KEEP_RECORDINGS_IN_REGION)
    private Boolean keepRecordingsInRegion;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 27)
    private Boolean recordVoiceMailsAndGreetingsInG711;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 16)
    private Boolean conferencing;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 3)
    private Boolean extendConferencePrivileges;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 23)
    private Boolean niceWorkforceManagement;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 44)
    private Boolean visualIvr;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 31)
    private Boolean rerouteNumbersBetweenCarriers;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 24)
    private Boolean ignoreDncOption;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 45)
    private Boolean sentimentFeedback;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 51)
    private Boolean unifiedCommunication;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 5)
    private Boolean clearViewGamification;

    /**
     * Backed by a tenant feature, so like every field with TenantFeatureMapping it is marked
     * isSearchable = false and has no flag index.
     */
    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.THIRD_PARTY_CONTINUE_RECORDING)
    private Boolean transferToThirdPartyRecording;

    /**
     * Parent switch for all five outbound modes. When it is false, each of them is documented as
     * false, whatever tcpaMode holds.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 18)
    private Boolean outboundCampaigns;

    /**
     * Example: outboundCampaigns true, tcpaMode true gives predictive mode false. Only tcpaMode
     * false with outboundCampaigns true leaves it as set.
     */
    @Schema(required = true, description = TXT_AUTO_FALSE_IF_TCPA_OR_NOT_OUTBOUND)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 36)
    private Boolean outboundCampaignsPredictiveMode;

    @Schema(required = true, description = TXT_AUTO_FALSE_IF_TCPA_OR_NOT_OUTBOUND)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 37)
    private Boolean outboundCampaignsPowerMode;

    @Schema(required = true, description = TXT_AUTO_FALSE_IF_TCPA_OR_NOT_OUTBOUND)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 38)
    private Boolean outboundCampaignsProgressiveMode;

    @Schema(required = true, description = TXT_AUTO_FALSE_IF_TCPA_OR_NOT_OUTBOUND)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 39)
    private Boolean outboundCampaignsPreviewMode;

    /**
     * Needs the opposite tcpaMode value from its four sibling modes. With outboundCampaigns true,
     * TCPA on enables only this preview mode, and TCPA off enables only the other four.
     */
    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_TCPA_OR_NOT_OUTBOUND)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 40)
    private Boolean outboundCampaignsPreviewTcpaMode;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 19)
    private Boolean inboundCampaigns;

    /**
     * Depends on tcpaMode alone, not on outboundCampaigns.
     */
    @Schema(required = true, description = TXT_AUTO_FALSE_IF_TCPA)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 20)
    private Boolean autodialCampaigns;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 25)
    private Boolean speechRecognition;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 22)
    private Boolean connectors;

    /**
     * Required in the schema even though it comes from a tenant feature rather than a stored flag
     * index.
     */
    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.CONTACT_CENTER_AI)
    private Boolean contactCenterAi;

    /**
     * First of the partition-level switches read from flagsInternal rather than the account's
     * extents flags.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = PARTITION_FLAGS_QL, flagIndex = 0)
    private Boolean disabled;

    /**
     * Index 1 of the partition flags; see the mutual-exclusion note shared with prepaid and
     * unlimited.
     */
    @Schema(required = true, description = TXT_DEMO_PREPAID_UNLIMITED_MUTUAL_EXCLUSIVE)
    @EjbMapping(ejbName = PARTITION_FLAGS_QL, flagIndex = 1)
    private Boolean demo;

    @Schema(required = true, description = TXT_DEMO_PREPAID_UNLIMITED_MUTUAL_EXCLUSIVE)
    @EjbMapping(ejbName = PARTITION_FLAGS_QL, flagIndex = 4)
    private Boolean prepaid;

    @Schema(required = true, description = TXT_DEMO_PREPAID_UNLIMITED_MUTUAL_EXCLUSIVE)
    @EjbMapping(ejbName = PARTITION_FLAGS_QL, flagIndex = 20)
    private Boolean unlimited;

    /**
     * Index 19 sits next to unlimited's index 20 in the partition flags; the two are independent
     * switches.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = PARTITION_FLAGS_QL, flagIndex = 19)
    private Boolean keyAccount;

    /**
     * The four link switches use consecutive extents indexes 32 to 35.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 32)
    private Boolean accountLink;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 33)
    private Boolean callActivityLink;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 34)
    private Boolean callRatesLink;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 35)
    private Boolean billingLink;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 10)
    private Boolean calabrioRealTimeEventFeature;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 7)
    private Boolean calabrioTransferOfVCCRecordings;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 41)
    private Boolean soCoCareChats;

    /**
     * Child of soCoCareChats but stored as a tenant feature, so parent and child live in different
     * sources.
     */
    @Schema(required = true, description = "automatically set to false if \"soCoCareChats\" is false")
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.CHAT_BOT)
    private Boolean soCoCareChatBot;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 42)
    private Boolean soCoCareEmails;

    /**
     * Child of soCoCareEmails; both are extents flags, at indexes 42 and 9.
     */
    @Schema(required = true, description = "automatically set to false if \"soCoCareEmails\" is false")
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 9)
    private Boolean soCoCareEmailsDownload;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 43)
    private Boolean soCoCareSocial;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 54)
    private Boolean soCoCareTranscriptsExport;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 62)
    private Boolean europeDomain;

    /**
     * Parent of webOnly, externalJsCss, vccContactSync and forceResponsiveUX, each documented as
     * false when this is false.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 46)
    private Boolean webEnabled;

    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_WEB_ENABLED)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 8)
    private Boolean webOnly;

    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_WEB_ENABLED)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 47)
    private Boolean externalJsCss;

    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_WEB_ENABLED)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 52)
    private Boolean vccContactSync;

    /**
     * The only web-dependent switch stored as a tenant feature rather than an extents flag.
     */
    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_WEB_ENABLED)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.FORCE_RESP_UX_PLUS_INT)
    private Boolean forceResponsiveUX;

    @Schema(required = true)
    @EjbMapping(ejbName = EXTENTS_FLAGS_QL, flagIndex = 58)
    private Boolean dataServices;

    /**
     * Depends on dataServices, an extents flag, while this switch is itself a tenant feature.
     */
    @Schema(required = true, description = "automatically set to false if \"dataServices\" is false")
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.REAL_TIME_ACD_EVENTS)
    private Boolean realTimeAcdEvents;

    /**
     * Root of the Verint call-recording dependencies. Screen recording, quality monitoring, speech
     * analytics and advanced desktop analytics are documented as false when this is false.
     */
    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_CALL_RECORDING)
    private Boolean verintCallRecording;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_TEXT_RECORDING)
    private Boolean verintTextRecording;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_TEXT_RECORDING_QUALITY_MONITORING)
    private Boolean verintTextRecordingQualityMonitoring;

    /**
     * The text-recording switches above have no documented parent, unlike this one.
     */
    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_VERINT_CALL_RECORDING)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_SCREEN_RECORDING)
    private Boolean verintScreenRecording;

    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_VERINT_CALL_RECORDING)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_QUALITY_MONITORING)
    private Boolean verintQualityMonitoring;

    /**
     * Two parents in an "or" rule. Example: call recording true, quality monitoring false gives
     * false; it survives only when both are true.
     */
    @Schema(required = true, description = "automatically set to false if \"verintCallRecording\" is false or \"verintQualityMonitoring\" is false")
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_ANALYTICS_DRIVEN_QUALITY)
    private Boolean verintAnalyticsDrivenQuality;

    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_VERINT_CALL_RECORDING)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_SPEECH_ANALYTICS)
    private Boolean verintSpeechAnalytics;

    @Schema(required = true, description = TXT_AUTO_FALSE_IF_NOT_VERINT_CALL_RECORDING)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_ADVANCED_DESKTOP_ANALYTICS)
    private Boolean verintAdvancedDesktopAnalytics;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_WORKFORCE_MANAGEMENT)
    private Boolean verintWorkforceManagementForVoice;

    /**
     * Uses "and", unlike the "or" rules above. It is cleared only when both parents are false.
     * Example: call recording false, workforce management true leaves it as set.
     */
    @Schema(required = true, description = "automatically set to false if \"verintCallRecording\" is false and \"verintWorkforceManagementForVoice\" is false")
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_PERFORMANCE_MANAGEMENT)
    private Boolean verintPerformanceManagementForVoice;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_WORKFORCE_MANAGEMENT_MULTICHANNEL)
    private Boolean verintWorkforceManagementForMultichannel;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.VERINT_PERFORMANCE_MANAGEMENT_MULTICHANNEL)
    private Boolean verintPerformanceManagementForMultichannel;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.EXTERNAL_ROUTING)
    private Boolean externalRouting;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.ENHANCED_RECORDINGS_EXPORT)
    private Boolean enhancedRecordingsExport;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.ADVANCED_CONNECTORS)
    private Boolean advancedConnectors;

    /**
     * Like the switches before it, it is tied only to a tenant feature and is not searchable.
     */
    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    @TenantFeatureMapping(TenantFeature.NEXT_ACD)
    private Boolean nextACD;

}
