/*
 * Builds a lookup table, once per class load, that maps REST field names to patch Field
 * descriptors over PartitionPropertiesItem, and serves it through getField. The shared builder
 * helper makes each descriptor and fixes the patch function for the value type and the unlimited
 * increment. Each entry then adds a JSON name, a getter and setter pair on the item, an optional
 * nullable mark, and the meta field passed to unlimitedFrequency. The meta fields come from three
 * nested meta objects: the partition, its account and that account's extents. One flat name space
 * therefore covers properties stored at all three levels.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.acct.interfaces.AccountBeanMetaObject;
import com.syratec.inf.acct.interfaces.ExtentsBeanMetaObject;
import com.syratec.inf.interfaces.PartitionBeanMetaObject;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.partition.PartitionPropertiesItem;
import com.syratec.sat.rest.patch.Field;
import com.syratec.sat.rest.patch.FieldBuilder;
import com.syratec.sat.rest.patch.PatchOperator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Holds no per-instance state; every instance reads the same static FIELDS table.
 */
class PartitionFields {

    /**
     * Passed to every FieldBuilder that the helper creates. The string equals this class's fully
     * qualified name, so it does not follow a rename of the class unless it is edited as well.
     */
    private static final String VCC_CONFIG_ROOT = "com.syratec.sat.rest.partition.PartitionFields";
    /**
     * Filled once during class initialization. If createFields throws, for example on a repeated
     * field name, the class fails to initialize and every later use of PartitionFields fails with
     * it.
     */
    private static final Map<String, Field<PartitionPropertiesItem>> FIELDS = createFields();

    /**
     * Looks up by the exact JSON name. A name with no descriptor gives null rather than an error,
     * so callers must treat null as an unknown field.
     */
    public Field<PartitionPropertiesItem> getField(String fieldName) {
        return FIELDS.get(fieldName);
    }

    /**
     * Collects one builder per exposed property, then builds and keys them all at the end. The
     * order of the add calls does not matter because the result is a map keyed by name.
     */
    private static Map<String, Field<PartitionPropertiesItem>> createFields() {
        // Three levels of meta object are used. partitionMeta covers partition-level fields.
        // accountMeta covers the profile, balance and bill day. extentsMeta, reached through the
        // account meta, covers the per-extent counts and limits.
        PartitionBeanMetaObject partitionMeta = PartitionBeanMetaObject.META_OBJECT;
        AccountBeanMetaObject<PartitionLocal> accountMeta = partitionMeta.ACCOUNT_META_OBJECT;
        ExtentsBeanMetaObject<PartitionLocal> extentsMeta = accountMeta.EXTENTS_META_OBJECT;

        // Holds raw FieldBuilder elements so that builders of every value type fit in one list;
        // the final stream restores the types with casts.
        Collection<FieldBuilder> builders = new ArrayList<>();

        // Only wikiPage, accountGroupId, codecProfileId, the two region ids and creditOverride
        // call nullable(). Every other entry leaves that setting at whatever FieldBuilder uses
        // when nullable() is not called.
        builders.add(builder(String.class)
                .fieldName("wikiPage")
                .getter(PartitionPropertiesItem::getWikiPage)
                .setter(PartitionPropertiesItem::setWikiPage)
                .nullable()
                .unlimitedFrequency(partitionMeta.DOCUMENTATIONREF_META_FIELD));

        builders.add(builder(Long.class)
                .fieldName("companyId")
                .getter(PartitionPropertiesItem::getCompanyId)
                .setter(PartitionPropertiesItem::setCompanyId)
                .unlimitedFrequency(partitionMeta.COMPANY_META_FIELD));

        // The JSON name speaks of an account group, but the meta field is the partition-level
        // group field.
        builders.add(builder(Long.class)
                .fieldName("accountGroupId")
                .getter(PartitionPropertiesItem::getAccountGroupId)
                .setter(PartitionPropertiesItem::setAccountGroupId)
                .nullable()
                .unlimitedFrequency(partitionMeta.PARTITIONGROUP_META_FIELD));

        // accountProfileId is stored at account level, so its meta field comes from accountMeta
        // although its accessors sit on the same item as the partition fields.
        builders.add(builder(Long.class)
                .fieldName("accountProfileId")
                .getter(PartitionPropertiesItem::getAccountProfileId)
                .setter(PartitionPropertiesItem::setAccountProfileId)
                .unlimitedFrequency(accountMeta.PROFILE_META_FIELD));

        builders.add(builder(Long.class)
                .fieldName("codecProfileId")
                .getter(PartitionPropertiesItem::getCodecProfileId)
                .setter(PartitionPropertiesItem::setCodecProfileId)
                .nullable()
                .unlimitedFrequency(partitionMeta.CODECPROFILE_META_FIELD));

        // Reads and writes through the nested object returned by getPrimaryRegion(), so the setter
        // changes that object's id in place instead of replacing the region. The getter casts the
        // result of getId to the Long this entry declares.
        builders.add(builder(Long.class)
                .fieldName("primaryRegionId")
                .getter(item -> (Long) item.getPrimaryRegion().getId())
                .setter((item, value) -> item.getPrimaryRegion().setId(value))
                .nullable()
                .unlimitedFrequency(partitionMeta.PRIMARYREGION_META_FIELD));

        // Follows the same pattern as the primary region, going through getSecondaryRegion() and
        // its id.
        builders.add(builder(Long.class)
                .fieldName("secondaryRegionId")
                .getter(item -> (Long) item.getSecondaryRegion().getId())
                .setter((item, value) -> item.getSecondaryRegion().setId(value))
                .nullable()
                .unlimitedFrequency(partitionMeta.SECONDARYREGION_META_FIELD));

        // The exposed name creditOverride differs from the maxBalance accessors it maps to. Patch
        // requests use the fieldName, while the Double value is tied to the account-level balance
        // meta field.
        builders.add(builder(Double.class)
                .fieldName("creditOverride")
                .getter(PartitionPropertiesItem::getMaxBalance)
                .setter(PartitionPropertiesItem::setMaxBalance)
                .nullable()
                .unlimitedFrequency(accountMeta.MAXBALANCE_META_FIELD));

        // From here on, most entries are Integer counts and limits on the extents level. Each
        // pairs a name with its accessors and with the extents meta field of the same subject.
        builders.add(builder(Integer.class)
                .fieldName("agents")
                .getter(PartitionPropertiesItem::getAgents)
                .setter(PartitionPropertiesItem::setAgents)
                .unlimitedFrequency(extentsMeta.NUMAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("sfAgents")
                .getter(PartitionPropertiesItem::getSfAgents)
                .setter(PartitionPropertiesItem::setSfAgents)
                .unlimitedFrequency(extentsMeta.NUMSFAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("adtPlusAgents")
                .getter(PartitionPropertiesItem::getAdtPlusAgents)
                .setter(PartitionPropertiesItem::setAdtPlusAgents)
                .unlimitedFrequency(extentsMeta.NUMADTPLUSAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("netsuitePlusAgents")
                .getter(PartitionPropertiesItem::getNetsuitePlusAgents)
                .setter(PartitionPropertiesItem::setNetsuitePlusAgents)
                .unlimitedFrequency(extentsMeta.NUMNETSUITEPLUSAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("oraclePlusAgents")
                .getter(PartitionPropertiesItem::getOraclePlusAgents)
                .setter(PartitionPropertiesItem::setOraclePlusAgents)
                .unlimitedFrequency(extentsMeta.NUMORACLEPLUSAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("msDynamicsPlusAgents")
                .getter(PartitionPropertiesItem::getMsDynamicsPlusAgents)
                .setter(PartitionPropertiesItem::setMsDynamicsPlusAgents)
                .unlimitedFrequency(extentsMeta.NUMMSDYNAMICSPLUSAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("zendeskPlusAgents")
                .getter(PartitionPropertiesItem::getZendeskPlusAgents)
                .setter(PartitionPropertiesItem::setZendeskPlusAgents)
                .unlimitedFrequency(extentsMeta.NUMZENDESKPLUSAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("serviceNowPlusAgents")
                .getter(PartitionPropertiesItem::getServiceNowPlusAgents)
                .setter(PartitionPropertiesItem::setServiceNowPlusAgents)
                .unlimitedFrequency(extentsMeta.NUMSERVICENOWPLUSAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("webAnalyticsAgents")
                .getter(PartitionPropertiesItem::getWebAnalyticsAgents)
                .setter(PartitionPropertiesItem::setWebAnalyticsAgents)
                .unlimitedFrequency(extentsMeta.NUMWEBANALYTICSAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("videoAgents")
                .getter(PartitionPropertiesItem::getVideoAgents)
                .setter(PartitionPropertiesItem::setVideoAgents)
                .unlimitedFrequency(extentsMeta.NUMVIDEOAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("maxAgents")
                .getter(PartitionPropertiesItem::getMaxAgents)
                .setter(PartitionPropertiesItem::setMaxAgents)
                .unlimitedFrequency(extentsMeta.MAXAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("supervisors")
                .getter(PartitionPropertiesItem::getSupervisors)
                .setter(PartitionPropertiesItem::setSupervisors)
                .unlimitedFrequency(extentsMeta.NUMSUPERVISORS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("mobileSupervisors")
                .getter(PartitionPropertiesItem::getMobileSupervisors)
                .setter(PartitionPropertiesItem::setMobileSupervisors)
                .unlimitedFrequency(extentsMeta.NUMMOBSUPERVISORS_META_FIELD));

        // The JSON name plusSupervisors reverses the word order of the getSupervisorsPlus and
        // setSupervisorsPlus accessors.
        builders.add(builder(Integer.class)
                .fieldName("plusSupervisors")
                .getter(PartitionPropertiesItem::getSupervisorsPlus)
                .setter(PartitionPropertiesItem::setSupervisorsPlus)
                .unlimitedFrequency(extentsMeta.NUMSUPERVISORSPLUS_META_FIELD));

        // agentDiscount is a Double although it sits among Integer extents fields. Its patch
        // function therefore comes from the Double type passed to builder.
        builders.add(builder(Double.class)
                .fieldName("agentDiscount")
                .getter(PartitionPropertiesItem::getAgentDiscount)
                .setter(PartitionPropertiesItem::setAgentDiscount)
                .unlimitedFrequency(extentsMeta.AGENTDISCOUNT_META_FIELD));

        // billingDay is exposed under a different name from the billDay accessors and is tied to
        // account-level meta, not extents.
        builders.add(builder(Integer.class)
                .fieldName("billingDay")
                .getter(PartitionPropertiesItem::getBillDay)
                .setter(PartitionPropertiesItem::setBillDay)
                .unlimitedFrequency(accountMeta.BILLDAY_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("inboundLines")
                .getter(PartitionPropertiesItem::getNumInboundLines)
                .setter(PartitionPropertiesItem::setNumInboundLines)
                .unlimitedFrequency(extentsMeta.NUMINBOUNDLINES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("additionalInboundLines")
                .getter(PartitionPropertiesItem::getAdditionalInboundLines)
                .setter(PartitionPropertiesItem::setAdditionalInboundLines)
                .unlimitedFrequency(extentsMeta.ADDITIONALINBOUNDLINES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("outboundLines")
                .getter(PartitionPropertiesItem::getNumOutboundLines)
                .setter(PartitionPropertiesItem::setNumOutboundLines)
                .unlimitedFrequency(extentsMeta.NUMOUTBOUNDLINES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("additionalOutboundLines")
                .getter(PartitionPropertiesItem::getAdditionalOutboundLines)
                .setter(PartitionPropertiesItem::setAdditionalOutboundLines)
                .unlimitedFrequency(extentsMeta.ADDITIONALINBOUNDLINES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("additionalRecordingPorts")
                .getter(PartitionPropertiesItem::getAdditionalRecordingPorts)
                .setter(PartitionPropertiesItem::setAdditionalRecordingPorts)
                .unlimitedFrequency(extentsMeta.ADDITIONALRECORDINGS_META_FIELD));

        // From runningCampaigns onward, several names drop the Max prefix that the accessors
        // carry; for example, callFields maps to getMaxCallFields.
        builders.add(builder(Integer.class)
                .fieldName("runningCampaigns")
                .getter(PartitionPropertiesItem::getMaxRunningCampaigns)
                .setter(PartitionPropertiesItem::setMaxRunningCampaigns)
                .unlimitedFrequency(extentsMeta.MAXRUNNINGCAMPAIGNS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("callFields")
                .getter(PartitionPropertiesItem::getMaxCallFields)
                .setter(PartitionPropertiesItem::setMaxCallFields)
                .unlimitedFrequency(extentsMeta.MAXCCFFIELDS_META_FIELD));

        // skillGroups maps to the MaxSkillGroups accessors but to the extents meta field named for
        // user groups. The JSON name and the meta field are chosen independently here.
        builders.add(builder(Integer.class)
                .fieldName("skillGroups")
                .getter(PartitionPropertiesItem::getMaxSkillGroups)
                .setter(PartitionPropertiesItem::setMaxSkillGroups)
                .unlimitedFrequency(extentsMeta.MAXUSERGROUPS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("conferences")
                .getter(PartitionPropertiesItem::getMaxConference)
                .setter(PartitionPropertiesItem::setMaxConference)
                .unlimitedFrequency(extentsMeta.MAXCONFERENCE_META_FIELD));

        // contactFields is backed by the MaxCRMFields accessors and the CRM columns meta field.
        builders.add(builder(Integer.class)
                .fieldName("contactFields")
                .getter(PartitionPropertiesItem::getMaxCRMFields)
                .setter(PartitionPropertiesItem::setMaxCRMFields)
                .unlimitedFrequency(extentsMeta.MAXCRMCOLUMNS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("customReports")
                .getter(PartitionPropertiesItem::getMaxCustomReports)
                .setter(PartitionPropertiesItem::setMaxCustomReports)
                .unlimitedFrequency(extentsMeta.MAXCUSTOMREPORTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("niceNamedAgentLicenses")
                .getter(PartitionPropertiesItem::getNiceNamedAgentLicenses)
                .setter(PartitionPropertiesItem::setNiceNamedAgentLicenses)
                .unlimitedFrequency(extentsMeta.NICENAMEDAGENTLICENSES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("niceScreenRecordingLicenses")
                .getter(PartitionPropertiesItem::getNiceScreenRecordingLicenses)
                .setter(PartitionPropertiesItem::setNiceScreenRecordingLicenses)
                .unlimitedFrequency(extentsMeta.NICESCREENRECORDINGLICENSES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("niceIexLicenses")
                .getter(PartitionPropertiesItem::getNiceIexLicenses)
                .setter(PartitionPropertiesItem::setNiceIexLicenses)
                .unlimitedFrequency(extentsMeta.NICEIEXLICENSES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("freeTtsLicences")
                .getter(PartitionPropertiesItem::getFreeTtsLicences)
                .setter(PartitionPropertiesItem::setFreeTtsLicences)
                .unlimitedFrequency(extentsMeta.FREETTSLICENCES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("paidTtsLicences")
                .getter(PartitionPropertiesItem::getPaidTtsLicences)
                .setter(PartitionPropertiesItem::setPaidTtsLicences)
                .unlimitedFrequency(extentsMeta.PAIDTTSLICENCES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("freeRecognizerLicences")
                .getter(PartitionPropertiesItem::getFreeRecognizerLicences)
                .setter(PartitionPropertiesItem::setFreeRecognizerLicences)
                .unlimitedFrequency(extentsMeta.FREERECOGNIZERLICENCES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("paidRecognizerLicences")
                .getter(PartitionPropertiesItem::getPaidRecognizerLicences)
                .setter(PartitionPropertiesItem::setPaidRecognizerLicences)
                .unlimitedFrequency(extentsMeta.PAIDRECOGNIZERLICENCES_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("playFilesPerSkill")
                .getter(PartitionPropertiesItem::getMaxPlayFilesPerSkill)
                .setter(PartitionPropertiesItem::setMaxPlayFilesPerSkill)
                .unlimitedFrequency(extentsMeta.MAXPLAYFILESPERSKILL_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("scheduledReports")
                .getter(PartitionPropertiesItem::getMaxScheduledReports)
                .setter(PartitionPropertiesItem::setMaxScheduledReports)
                .unlimitedFrequency(extentsMeta.MAXSCHEDULEDREPORTS_META_FIELD));

        // The exposed name differs from the playPauseConferenceWait accessors it maps to.
        builders.add(builder(Integer.class)
                .fieldName("playPauseWaitBeforeConferenceReleaseSec")
                .getter(PartitionPropertiesItem::getPlayPauseConferenceWait)
                .setter(PartitionPropertiesItem::setPlayPauseConferenceWait)
                .unlimitedFrequency(extentsMeta.PLAYPAUSECONFERENCEWAIT_META_FIELD));

        // This is the only Float entry. builder(Float.class) picks the matching patch function, so
        // the value type must match what the accessors take.
        builders.add(builder(Float.class)
                .fieldName("playConferenceResourceUsageLimit")
                .getter(PartitionPropertiesItem::getPlayConferenceResourceUsage)
                .setter(PartitionPropertiesItem::setPlayConferenceResourceUsage)
                .unlimitedFrequency(extentsMeta.MAXPLAYCONFERENCERESOURCEUSAGE_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("clearViewDashboardAgents")
                .getter(PartitionPropertiesItem::getClearViewDashboardAgents)
                .setter(PartitionPropertiesItem::setClearViewDashboardAgents)
                .unlimitedFrequency(extentsMeta.NUMCLEARVIEWDASHBOARDAGENTS_META_FIELD));

        // concurrentTextEwSessions maps to the MaxTextEwSessions accessors and to the extents meta
        // field named for universal sessions.
        builders.add(builder(Integer.class)
                .fieldName("concurrentTextEwSessions")
                .getter(PartitionPropertiesItem::getMaxTextEwSessions)
                .setter(PartitionPropertiesItem::setMaxTextEwSessions)
                .unlimitedFrequency(extentsMeta.MAXUNIVERSALWFSESSIONS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("concurrentVivrSessions")
                .getter(PartitionPropertiesItem::getMaxVivrSessions)
                .setter(PartitionPropertiesItem::setMaxVivrSessions)
                .unlimitedFrequency(extentsMeta.MAXVIVRSESSIONS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("messagingDeveloperUsers")
                .getter(PartitionPropertiesItem::getMessagingDeveloperUsers)
                .setter(PartitionPropertiesItem::setMessagingDeveloperUsers)
                .unlimitedFrequency(extentsMeta.MESSAGINGDEVELOPERUSERS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("smsAgents")
                .getter(PartitionPropertiesItem::getSmsAgents)
                .setter(PartitionPropertiesItem::setSmsAgents)
                .unlimitedFrequency(extentsMeta.NUMSMSAGENTS_META_FIELD));

        builders.add(builder(Integer.class)
                .fieldName("socialAgents")
                .getter(PartitionPropertiesItem::getSocialAgents)
                .setter(PartitionPropertiesItem::setSocialAgents)
                .unlimitedFrequency(extentsMeta.NUMSOCIALAGENTS_META_FIELD));

        // Builds each descriptor and keys it by getName(); the unchecked casts undo the raw list
        // type. Collectors.toMap throws IllegalStateException on a repeated name, so every
        // fieldName above must be unique. The resulting map keeps no particular order.
        return builders.stream()
                .map(b -> ((FieldBuilder<PartitionPropertiesItem, ?>) b).build())
                .collect(Collectors.toMap(f -> (String)f.getName(), f -> (Field<PartitionPropertiesItem>)f));
    }

    /**
     * Gives every entry the same starting point: a FieldBuilder rooted at VCC_CONFIG_ROOT with the
     * patch function for cls and unlimitedIncrement already applied. Callers then add only the
     * name, the accessors, nullability and the meta field. For example, builder(Integer.class)
     * yields a FieldBuilder<PartitionPropertiesItem, Integer>.
     */
    private static <T> FieldBuilder<PartitionPropertiesItem, T> builder(Class<T> cls) {
        // The raw constructor loses the type parameters, so the whole chain is cast back to the
        // typed builder. The cast is unchecked and matches T only through the cls passed to
        // getPatchFunction.
        return (FieldBuilder<PartitionPropertiesItem, T>)
                new FieldBuilder(VCC_CONFIG_ROOT)
                        .calc(PatchOperator.getPatchFunction(cls))
                        .unlimitedIncrement();
    }
}
