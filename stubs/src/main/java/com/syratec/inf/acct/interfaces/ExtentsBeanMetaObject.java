// Stand-in for the platform's EJB module (zion-ejb-sat): the audited fields of an account's Extents, as fields of the object (e.g. a partition) the account belongs to.
package com.syratec.inf.acct.interfaces;

import com.syratec.logging.MetaField;
import com.syratec.logging.MetaObject;

import java.util.function.Function;

/** Fields of objects of type {@code T} read through their extents. */
public class ExtentsBeanMetaObject<T> extends MetaObject<T> {

    public final MetaField<T> ADDITIONALINBOUNDLINES_META_FIELD;
    public final MetaField<T> ADDITIONALOUTBOUNDLINES_META_FIELD;
    public final MetaField<T> ADDITIONALRECORDINGS_META_FIELD;
    public final MetaField<T> FREERECOGNIZERLICENCES_META_FIELD;
    public final MetaField<T> FREETTSLICENCES_META_FIELD;
    public final MetaField<T> MAXAGENTS_META_FIELD;
    public final MetaField<T> MAXCCFFIELDS_META_FIELD;
    public final MetaField<T> MAXCRMCOLUMNS_META_FIELD;
    public final MetaField<T> MAXCONFERENCE_META_FIELD;
    public final MetaField<T> MAXCUSTOMREPORTS_META_FIELD;
    public final MetaField<T> MAXPLAYFILESPERSKILL_META_FIELD;
    public final MetaField<T> MAXRUNNINGCAMPAIGNS_META_FIELD;
    public final MetaField<T> MAXSCHEDULEDREPORTS_META_FIELD;
    public final MetaField<T> MAXUNIVERSALWFSESSIONS_META_FIELD;
    public final MetaField<T> MAXUSERGROUPS_META_FIELD;
    public final MetaField<T> MAXVIVRSESSIONS_META_FIELD;
    public final MetaField<T> MESSAGINGDEVELOPERUSERS_META_FIELD;
    public final MetaField<T> NICEIEXLICENSES_META_FIELD;
    public final MetaField<T> NICENAMEDAGENTLICENSES_META_FIELD;
    public final MetaField<T> NICESCREENRECORDINGLICENSES_META_FIELD;
    public final MetaField<T> NUMADTPLUSAGENTS_META_FIELD;
    public final MetaField<T> NUMAGENTS_META_FIELD;
    public final MetaField<T> NUMCLEARVIEWDASHBOARDAGENTS_META_FIELD;
    public final MetaField<T> NUMINBOUNDLINES_META_FIELD;
    public final MetaField<T> NUMMOBSUPERVISORS_META_FIELD;
    public final MetaField<T> NUMMSDYNAMICSPLUSAGENTS_META_FIELD;
    public final MetaField<T> NUMNETSUITEPLUSAGENTS_META_FIELD;
    public final MetaField<T> NUMORACLEPLUSAGENTS_META_FIELD;
    public final MetaField<T> NUMOUTBOUNDLINES_META_FIELD;
    public final MetaField<T> NUMSFAGENTS_META_FIELD;
    public final MetaField<T> NUMSMSAGENTS_META_FIELD;
    public final MetaField<T> NUMSERVICENOWPLUSAGENTS_META_FIELD;
    public final MetaField<T> NUMSOCIALAGENTS_META_FIELD;
    public final MetaField<T> NUMSUPERVISORS_META_FIELD;
    public final MetaField<T> NUMSUPERVISORSPLUS_META_FIELD;
    public final MetaField<T> NUMVIDEOAGENTS_META_FIELD;
    public final MetaField<T> NUMWEBANALYTICSAGENTS_META_FIELD;
    public final MetaField<T> NUMZENDESKPLUSAGENTS_META_FIELD;
    public final MetaField<T> PAIDRECOGNIZERLICENCES_META_FIELD;
    public final MetaField<T> PAIDTTSLICENCES_META_FIELD;
    public final MetaField<T> PLAYPAUSECONFERENCEWAIT_META_FIELD;
    public final MetaField<T> AGENTDISCOUNT_META_FIELD;
    public final MetaField<T> MAXPLAYCONFERENCERESOURCEUSAGE_META_FIELD;

    /**
     * @param ownerClass the type whose objects have the extents
     * @param metaName   the meta name of the extents as a part of the owner (field meta names are prefixed with it)
     * @param extentsOf  the extents of an owner object
     */
    public ExtentsBeanMetaObject(Class<T> ownerClass, String metaName, Function<? super T, ExtentsLocal> extentsOf) {
        super(ownerClass, metaName, "Extents");
        ADDITIONALINBOUNDLINES_META_FIELD = field(metaName + ".additionalInboundLines", "Additional Inbound Lines", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getAdditionalInboundLines());
        ADDITIONALOUTBOUNDLINES_META_FIELD = field(metaName + ".additionalOutboundLines", "Additional Outbound Lines", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getAdditionalOutboundLines());
        ADDITIONALRECORDINGS_META_FIELD = field(metaName + ".additionalRecordings", "Additional Recordings", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getAdditionalRecordings());
        FREERECOGNIZERLICENCES_META_FIELD = field(metaName + ".freeRecognizerLicences", "Free Recognizer Licences", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getFreeRecognizerLicences());
        FREETTSLICENCES_META_FIELD = field(metaName + ".freeTtsLicences", "Free Tts Licences", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getFreeTtsLicences());
        MAXAGENTS_META_FIELD = field(metaName + ".maxAgents", "Max Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxAgents());
        MAXCCFFIELDS_META_FIELD = field(metaName + ".maxCCFFields", "Max CCF Fields", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxCCFFields());
        MAXCRMCOLUMNS_META_FIELD = field(metaName + ".maxCRMColumns", "Max CRM Columns", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxCRMColumns());
        MAXCONFERENCE_META_FIELD = field(metaName + ".maxConference", "Max Conference", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxConference());
        MAXCUSTOMREPORTS_META_FIELD = field(metaName + ".maxCustomReports", "Max Custom Reports", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxCustomReports());
        MAXPLAYFILESPERSKILL_META_FIELD = field(metaName + ".maxPlayFilesPerSkill", "Max Play Files Per Skill", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxPlayFilesPerSkill());
        MAXRUNNINGCAMPAIGNS_META_FIELD = field(metaName + ".maxRunningCampaigns", "Max Running Campaigns", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxRunningCampaigns());
        MAXSCHEDULEDREPORTS_META_FIELD = field(metaName + ".maxScheduledReports", "Max Scheduled Reports", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxScheduledReports());
        MAXUNIVERSALWFSESSIONS_META_FIELD = field(metaName + ".maxUniversalWfSessions", "Max Universal Wf Sessions", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxUniversalWfSessions());
        MAXUSERGROUPS_META_FIELD = field(metaName + ".maxUserGroups", "Max User Groups", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxUserGroups());
        MAXVIVRSESSIONS_META_FIELD = field(metaName + ".maxVivrSessions", "Max Vivr Sessions", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxVivrSessions());
        MESSAGINGDEVELOPERUSERS_META_FIELD = field(metaName + ".messagingDeveloperUsers", "Messaging Developer Users", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMessagingDeveloperUsers());
        NICEIEXLICENSES_META_FIELD = field(metaName + ".niceIexLicenses", "Nice Iex Licenses", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNiceIexLicenses());
        NICENAMEDAGENTLICENSES_META_FIELD = field(metaName + ".niceNamedAgentLicenses", "Nice Named Agent Licenses", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNiceNamedAgentLicenses());
        NICESCREENRECORDINGLICENSES_META_FIELD = field(metaName + ".niceScreenRecordingLicenses", "Nice Screen Recording Licenses", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNiceScreenRecordingLicenses());
        NUMADTPLUSAGENTS_META_FIELD = field(metaName + ".numADTPlusAgents", "Num ADT Plus Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumADTPlusAgents());
        NUMAGENTS_META_FIELD = field(metaName + ".numAgents", "Num Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumAgents());
        NUMCLEARVIEWDASHBOARDAGENTS_META_FIELD = field(metaName + ".numClearViewDashboardAgents", "Num Clear View Dashboard Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumClearViewDashboardAgents());
        NUMINBOUNDLINES_META_FIELD = field(metaName + ".numInboundLines", "Num Inbound Lines", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumInboundLines());
        NUMMOBSUPERVISORS_META_FIELD = field(metaName + ".numMobSupervisors", "Num Mob Supervisors", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumMobSupervisors());
        NUMMSDYNAMICSPLUSAGENTS_META_FIELD = field(metaName + ".numMsDynamicsPlusAgents", "Num Ms Dynamics Plus Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumMsDynamicsPlusAgents());
        NUMNETSUITEPLUSAGENTS_META_FIELD = field(metaName + ".numNetsuitePlusAgents", "Num Netsuite Plus Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumNetsuitePlusAgents());
        NUMORACLEPLUSAGENTS_META_FIELD = field(metaName + ".numOraclePlusAgents", "Num Oracle Plus Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumOraclePlusAgents());
        NUMOUTBOUNDLINES_META_FIELD = field(metaName + ".numOutboundLines", "Num Outbound Lines", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumOutboundLines());
        NUMSFAGENTS_META_FIELD = field(metaName + ".numSFAgents", "Num SF Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumSFAgents());
        NUMSMSAGENTS_META_FIELD = field(metaName + ".numSMSAgents", "Num SMS Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumSMSAgents());
        NUMSERVICENOWPLUSAGENTS_META_FIELD = field(metaName + ".numServiceNowPlusAgents", "Num Service Now Plus Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumServiceNowPlusAgents());
        NUMSOCIALAGENTS_META_FIELD = field(metaName + ".numSocialAgents", "Num Social Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumSocialAgents());
        NUMSUPERVISORS_META_FIELD = field(metaName + ".numSupervisors", "Num Supervisors", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumSupervisors());
        NUMSUPERVISORSPLUS_META_FIELD = field(metaName + ".numSupervisorsPlus", "Num Supervisors Plus", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumSupervisorsPlus());
        NUMVIDEOAGENTS_META_FIELD = field(metaName + ".numVideoAgents", "Num Video Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumVideoAgents());
        NUMWEBANALYTICSAGENTS_META_FIELD = field(metaName + ".numWebAnalyticsAgents", "Num Web Analytics Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumWebAnalyticsAgents());
        NUMZENDESKPLUSAGENTS_META_FIELD = field(metaName + ".numZendeskPlusAgents", "Num Zendesk Plus Agents", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getNumZendeskPlusAgents());
        PAIDRECOGNIZERLICENCES_META_FIELD = field(metaName + ".paidRecognizerLicences", "Paid Recognizer Licences", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getPaidRecognizerLicences());
        PAIDTTSLICENCES_META_FIELD = field(metaName + ".paidTtsLicences", "Paid Tts Licences", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getPaidTtsLicences());
        PLAYPAUSECONFERENCEWAIT_META_FIELD = field(metaName + ".playPauseConferenceWait", "Play Pause Conference Wait", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getPlayPauseConferenceWait());
        AGENTDISCOUNT_META_FIELD = field(metaName + ".agentDiscount", "Agent Discount", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getAgentDiscount());
        MAXPLAYCONFERENCERESOURCEUSAGE_META_FIELD = field(metaName + ".maxPlayConferenceResourceUsage", "Max Play Conference Resource Usage", o -> extentsOf.apply(o) == null ? null : extentsOf.apply(o).getMaxPlayConferenceResourceUsage());
    }
}
