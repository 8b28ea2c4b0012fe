/*
 * Holds the editable properties of one partition for create, read, update and delete screens,
 * together with limits and feature switches from its account and the account's extents. One
 * constructor fills every field from a partition entity, and the other leaves the item empty with
 * all flags cleared. Bit-packed extents and partition flags are expanded into name-to-boolean maps
 * through static name-to-bit-index tables. Those maps are edited through the setters here and
 * packed back by applyExtentsFlags and applyPartitionFlags onto a mask the caller supplies. Tenant
 * features are kept the same way, keyed by enum constant name, and a stored country code is
 * resolved into dialing prefixes through the country code home.
 */
package com.syratec.sat.partition;

import com.syratec.inf.DBInfo;
import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.ExtentsLocal;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.InvalidValueException;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.FieldAppender;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.FinderException;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

@AutoCoverage
@Getter
public class PartitionPropertiesItem implements CRUDItem<Long> {

	/**
	 * Key of the TCPA mode entry in extentsFlags. Because extensFlagsMap maps it to bit 49, a
	 * value set through setTcpaMode is what applyExtentsFlags writes to that bit.
	 */
	private static final String TXT_TCPA_MODE_KEY = "tcpaMode";

	/**
	 * Taken from the partition's provider, and null when there is no provider or the item was
	 * built empty.
	 */
	private final String softwareVersion;
	/**
	 * Bit 5 is not listed in partitionFlagsMap, so this value is read-only: it never appears in
	 * partitionFlags and is never written back by applyPartitionFlags.
	 */
	private final boolean isRemovedPartition;
	/**
	 * Set from the partition in the entity constructor; the empty constructor leaves it null until
	 * a caller sets it.
	 */
	@Setter
	private PartitionEntityVersion entityVersion;

	@Setter
	private Long id;
	@Setter
	private Long domainId;
	private final String accountId;
	/**
	 * The pattern requires at least one non-whitespace character, so a name of only spaces fails
	 * even though it is not null.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
	@LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
	@Setter
	private String name;
	/**
	 * This and the other final name fields are display values copied from related entities and
	 * have no setters.
	 */
	private final Long providerId;
	@Setter
	private String wikiPage;
	/**
	 * Required. The entity constructor sets it to null when the partition has no company, so such
	 * an item fails validation until a company is chosen.
	 */
	@NotNull(message = "{0} {validator.notNull}")
	@Setter
	private Long companyId;
	private final String companyName;
	@Setter
	private Long accountGroupId;
	private final String accountGroupName;
	@Setter
	private Long analyticsSpaceId;
	private final String analyticsSpaceName;
	@NotNull(message = "{0} {validator.notNull}")
	@Setter
	private Long accountProfileId;
	private final String accountProfileName;
	@Setter
	private Long codecProfileId;
	private final String codecProfileName;
	@Setter
	private Long softPhoneTypeId;
	private final String softPhoneTypeName;
	@Setter
	private NamedLongIdValue primaryRegion;
	@Setter
	private NamedLongIdValue secondaryRegion;

	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private Double maxBalance;

	/**
	 * Agent, supervisor and license counts below share the range 0 to 999999999 unless a tighter
	 * range is given.
	 */
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int agents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int sfAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int adtPlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int netsuitePlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int oraclePlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int msDynamicsPlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int zendeskPlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int serviceNowPlusAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int webAnalyticsAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int videoAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int maxAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int supervisors;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int mobileSupervisors;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int supervisorsPlus;
	/**
	 * No range constraint, unlike the counts around it.
	 */
	@Setter
	private double agentDiscount;
	/**
	 * Valid only as a day of month, 1 to 31. The empty constructor leaves it at 0, which fails
	 * validation until it is set.
	 */
	@Range(min = 1, max = 31, message = "{0} {validator.range}")
	@Setter
	private int billDay;
	/**
	 * The line counts carry no range annotation, so negative values are not rejected here.
	 */
	@Setter
	private int numInboundLines;
	@Setter
	private int additionalInboundLines;
	@Setter
	private int numOutboundLines;
	@Setter
	private int additionalOutboundLines;
	@Getter @Setter
	private int additionalRecordingPorts;
	@Getter @Setter
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	private int maxRunningCampaigns;

	/**
	 * Limited to 0 to 255.
	 */
	@Range(min = 0, max = 255, message = "{0} {validator.range}")
	@Setter
	private int maxCallFields;
	@Setter
	private int maxSkillGroups;
	@Setter
	private int maxConference;

	/**
	 * The lower bound is 10, so the default 0 from the empty constructor fails validation.
	 */
	@Range(min = 10, max = 125, message = "{0} {validator.range}")
	@Setter
	private int maxCRMFields;

	@Range(min = 0, max = 30000, message = "{0} {validator.range}")
	@Getter @Setter
	private int maxCustomReports;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int niceNamedAgentLicenses;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int niceScreenRecordingLicenses;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int niceIexLicenses;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int freeTtsLicences;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int paidTtsLicences;

	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int freeRecognizerLicences;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int paidRecognizerLicences;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int maxPlayFilesPerSkill;
	@Range(min = 0, max = 350, message = "{0} {validator.range}")
	@Setter
	private int maxScheduledReports;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int playPauseConferenceWait;

	/**
	 * A fraction from 0 to 1.
	 */
	@Range(min = 0, max = 1, message = "{0} {validator.range}")
	@Setter
	private float playConferenceResourceUsage;

	/**
	 * Holds an entry for every name in extensFlagsMap once construction finishes, because
	 * encodeFlags emits one entry per table entry even for mask 0.
	 */
	private final Map<String, Boolean> extentsFlags = new HashMap<>();
	/**
	 * Holds an entry for every name in partitionFlagsMap, built the same way as extentsFlags.
	 */
	private final Map<String, Boolean> partitionFlags = new HashMap<>();
	/**
	 * Holds one entry per TenantFeature constant, keyed by the constant's name.
	 */
	private final Map<String, Boolean> tenantFeatures = new HashMap<>();
	/**
	 * This field and internationalNumberFormat come from extents bits 50 and 61. Those bits are
	 * outside extensFlagsMap, so edits to extentsFlags never change them.
	 */
	private final boolean allowUTF8Storage;
	private final boolean internationalNumberFormat;
	private final boolean canUseDifferentSoftphones;
	/**
	 * Country code key from the extents. When it is not blank, the entity constructor resolves the
	 * two prefix fields from it.
	 */
	private final String nationalCounryCode;
	@Setter
	private String internationalDialingPrefix;
	@Setter
	private String contactSyncServiceId;
	@Setter
	private String contactSyncServiceName;
	@Setter
	private String nationalPrefix;
	@Setter
	private int maxTextEwSessions;
	@Getter @Setter
	private int maxVivrSessions;

	@Range(min = 0, max = 9999, message = "{0} {validator.range}")
	@Setter
	private int clearViewDashboardAgents;

	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int smsAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int socialAgents;
	@Range(min = 0, max = 999999999, message = "{0} {validator.range}")
	@Setter
	private int messagingDeveloperUsers;
	private final DBInfo dbInfo;

	// flag name -> bit index in the extents flags
	private static final BiMap<String, Integer> extensFlagsMap;

	static {
		// A BiMap lets hasExtentsFlag and setExtentsFlag find a name from a bit index through
		// inverse(). HashBiMap.put throws IllegalArgumentException if a bit index is already bound
		// to another name, so each index can appear only once.
		extensFlagsMap = HashBiMap.create();
		extensFlagsMap.put("stereoRecording", 4);
		extensFlagsMap.put("clearviewGamification", 5);
		extensFlagsMap.put("calabrioTransferRecordings", 7);
		extensFlagsMap.put("calabrioRealTimeEvent", 10);
		extensFlagsMap.put("conferencing", 16);
		extensFlagsMap.put("extendConferencing", 3);
		extensFlagsMap.put("recording", 17);
		extensFlagsMap.put("recordInG711", 26);
		extensFlagsMap.put("recordVMInG711", 27);
		extensFlagsMap.put("wfmNice", 23);
		extensFlagsMap.put("analytics", 28);
		extensFlagsMap.put("connectorsAllowed", 22);
		extensFlagsMap.put("ignoreDNCOptionAllowed", 24);
		extensFlagsMap.put("rerouteNumbersAllowed", 31);
		// Indexes above 31 are valid because the masks are long values.
		extensFlagsMap.put("accountLink", 32);
		extensFlagsMap.put("callActivityLink", 33);
		extensFlagsMap.put("callRatesLink", 34);
		extensFlagsMap.put("billingLink", 35);
		extensFlagsMap.put("soCoCareChat", 41);
		extensFlagsMap.put("soCoCareEmail", 42);
		extensFlagsMap.put("soCoCareDownloadEmail", 9);
		extensFlagsMap.put("soCoCareSocial", 43);
		extensFlagsMap.put("soCoCareTranscriptsExport", 54);
		extensFlagsMap.put("visualIVR", 44);
		extensFlagsMap.put("outboundAllowed", 18);
		extensFlagsMap.put("inboundAllowed", 19);
		extensFlagsMap.put("autodialAllowed", 20);
		extensFlagsMap.put("speechRecognition", 25);
		extensFlagsMap.put("outboundCampaignPredictiveEnabled", 36);
		extensFlagsMap.put("outboundCampaignPowerEnabled", 37);
		extensFlagsMap.put("outboundCampaignProgressiveEnabled", 38);
		extensFlagsMap.put("outboundCampaignPreviewEnabled", 39);
		extensFlagsMap.put("outboundCampaignPreviewOnlyEnabled", 40);
		extensFlagsMap.put("sentimentFeedback", 45);
		extensFlagsMap.put("europeDomain", 62);
		extensFlagsMap.put("freedomEnabled", 46);
		extensFlagsMap.put("webOnly", 8);
		extensFlagsMap.put("externalJSandCSS", 47);
		extensFlagsMap.put("vccContactSync", 52);
		extensFlagsMap.put("unifiedCommunication", 51);
		extensFlagsMap.put("wfmVerint", 53);
		extensFlagsMap.put("verintCallRecording", 14);
		extensFlagsMap.put("qmVerintScreenRecording", 56);
		extensFlagsMap.put("tcpaClickToCall", 12);
		extensFlagsMap.put("tcpaCutAndPaste", 13);
		extensFlagsMap.put("dataServices", 58);
		// Uses the shared constant so that isTcpaMode, setTcpaMode and the encode and decode path
		// all refer to the same entry.
		extensFlagsMap.put(TXT_TCPA_MODE_KEY, 49);
	}

	// flag name -> bit index in the partition flags
	final static Map<String, Integer> partitionFlagsMap = new HashMap<>();

	static {
		// A plain map: partition flags are only looked up by name, never by bit index.
		partitionFlagsMap.put("disabled", 0);
		partitionFlagsMap.put("demo", 1);
		partitionFlagsMap.put("prepaid", 4);
		partitionFlagsMap.put("unlimited", 20);
		partitionFlagsMap.put("keyacct", 19);
	}

	/**
	 * Builds an empty item for creation. All related names are null, every flag entry is false
	 * because mask 0 is encoded, every tenant feature is false, and the int limits default to 0.
	 */
	public PartitionPropertiesItem() {
		accountId = null;
		softwareVersion = null;
		softPhoneTypeName = null;
		primaryRegion = null;
		secondaryRegion = null;
		providerId = null;
		nationalCounryCode = null;
		isRemovedPartition = false;
		internationalNumberFormat = false;
		companyName = null;
		codecProfileName = null;
		accountProfileName = null;
		accountGroupName = null;
		canUseDifferentSoftphones = false;
		analyticsSpaceName = null;
		allowUTF8Storage = false;
		extentsFlags.putAll(encodeFlags(extensFlagsMap, 0));
		partitionFlags.putAll(encodeFlags(partitionFlagsMap, 0));
		tenantFeatures.putAll(encodeTenantFeatures(Collections.emptySet()));
		dbInfo = null;
	}

	/**
	 * Reads everything from the partition, its account and the account's extents. The partition
	 * must have an account with extents, and a domain.
	 */
	public PartitionPropertiesItem(PartitionLocal partition) {
		AccountLocal account = partition.getAccount();
		ExtentsLocal extents = account.getExtents();

		dbInfo = partition.getDBInfo();
		entityVersion = new PartitionEntityVersion(partition);
		softwareVersion = partition.getProvider() == null ? null : partition.getProvider().getSoftwareVersion();
		// bit 5 of the partition flags marks a removed partition
		isRemovedPartition = FlagsUtil.isSet(partition.getFlags(), 5);
		id = partition.getId();
		domainId = partition.getDomain().getId();
		accountId = account.getNum();
		name = partition.getName();
		providerId = partition.getProvider() == null ? null : partition.getProvider().getId();
		wikiPage = partition.getDocumentationRef();
		companyId = partition.getCompany() == null ? null : partition.getCompany().getId();
		companyName = partition.getCompany() == null ? null : partition.getCompany().getName();
		accountGroupId = partition.getPartitionGroup() == null ? null : partition.getPartitionGroup().getId();
		accountGroupName = partition.getPartitionGroup() == null ? null : partition.getPartitionGroup().getName();
		analyticsSpaceId = partition.getAnalyticsSpace() == null ? null : partition.getAnalyticsSpace().getId();
		analyticsSpaceName = partition.getAnalyticsSpace() == null ? null : partition.getAnalyticsSpace().getName();
		codecProfileId = partition.getCodecProfile() == null ? null : partition.getCodecProfile().getId();
		codecProfileName = partition.getCodecProfile() == null ? null : partition.getCodecProfile().getName();
		softPhoneTypeId = partition.getSoftphoneTypeId();
		// An id that SoftphoneType does not recognise leaves the name null.
		softPhoneTypeName = SoftphoneType.getById(softPhoneTypeId).map(SoftphoneType::getName).orElse(null);
		accountProfileId = account.getProfile() == null ? null : account.getProfile().getId();
		accountProfileName = account.getProfile() == null ? null : account.getProfile().getName();
		maxBalance = account.getMaxBalance();
		billDay = account.getBillDay();
		agents = extents.getNumAgents();
		sfAgents = extents.getNumSFAgents();
		adtPlusAgents = extents.getNumADTPlusAgents();
		netsuitePlusAgents = extents.getNumNetsuitePlusAgents();
		oraclePlusAgents = extents.getNumOraclePlusAgents();
		msDynamicsPlusAgents = extents.getNumMsDynamicsPlusAgents();
		zendeskPlusAgents = extents.getNumZendeskPlusAgents();
		serviceNowPlusAgents = extents.getNumServiceNowPlusAgents();
		webAnalyticsAgents = extents.getNumWebAnalyticsAgents();
		videoAgents = extents.getNumVideoAgents();
		maxAgents = extents.getMaxAgents();
		supervisors = extents.getNumSupervisors();
		mobileSupervisors = extents.getNumMobSupervisors();
		supervisorsPlus = extents.getNumSupervisorsPlus();
		agentDiscount = extents.getAgentDiscount();
		numInboundLines = extents.getNumInboundLines();
		numOutboundLines = extents.getNumOutboundLines();
		additionalInboundLines = extents.getAdditionalInboundLines();
		additionalOutboundLines = extents.getAdditionalOutboundLines();
		additionalRecordingPorts = extents.getAdditionalRecordings();
		maxRunningCampaigns = extents.getMaxRunningCampaigns();
		maxCallFields = extents.getMaxCCFFields();
		maxSkillGroups = extents.getMaxUserGroups();
		maxConference = extents.getMaxConference();
		maxCRMFields = extents.getMaxCRMColumns();
		maxCustomReports = extents.getMaxCustomReports();
		niceNamedAgentLicenses = extents.getNiceNamedAgentLicenses();
		niceScreenRecordingLicenses = extents.getNiceScreenRecordingLicenses();
		niceIexLicenses = extents.getNiceIexLicenses();
		freeTtsLicences = extents.getFreeTtsLicences();
		paidTtsLicences = extents.getPaidTtsLicences();
		freeRecognizerLicences = extents.getFreeRecognizerLicences();
		paidRecognizerLicences = extents.getPaidRecognizerLicences();
		maxPlayFilesPerSkill = extents.getMaxPlayFilesPerSkill();
		maxScheduledReports = extents.getMaxScheduledReports();
		playPauseConferenceWait = extents.getPlayPauseConferenceWait();
		playConferenceResourceUsage = extents.getMaxPlayConferenceResourceUsage();
		primaryRegion = NamedLongIdValue.create(partition.getPrimaryRegion());
		secondaryRegion = NamedLongIdValue.create(partition.getSecondaryRegion());
		// Flags are decoded once here; later changes live only in the maps until they are packed
		// back into a mask.
		extentsFlags.putAll(encodeFlags(extensFlagsMap, extents.getFlags()));
		partitionFlags.putAll(encodeFlags(partitionFlagsMap, partition.getFlags()));
		tenantFeatures.putAll(encodeTenantFeatures(partition.getTenantFeaturesSet()));
		allowUTF8Storage =  FlagsUtil.isSet(extents.getFlags(), 50);
		internationalNumberFormat =  FlagsUtil.isSet(extents.getFlags(), 61);
		maxTextEwSessions = extents.getMaxUniversalWfSessions();
		maxVivrSessions = extents.getMaxVivrSessions();
		messagingDeveloperUsers = extents.getMessagingDeveloperUsers();
		canUseDifferentSoftphones = partition.getDomain().canUseDifferentSoftphones();
		clearViewDashboardAgents = extents.getNumClearViewDashboardAgents();
		smsAgents = extents.getNumSMSAgents();
		socialAgents = extents.getNumSocialAgents();
		nationalCounryCode =  extents.getCountryCodeFK();
		// A country code missing from the table makes updateCountryCode throw. The exception is
		// ignored here, so construction still succeeds and the prefixes stay null.
		if(StrUtils.isBlank(nationalCounryCode) == false)
		try {
			updateCountryCode();
		} catch (InvalidValueException e) {/*NOP*/}
	}

	/**
	 * Looks up nationalCounryCode through the country code home and copies its international and
	 * national prefixes. nationalCounryCode is final, so every call uses the code from
	 * construction. A FinderException becomes an InvalidValueException that carries the code.
	 */
	public void updateCountryCode() throws InvalidValueException
	{
		CountryCodeLocal ccl = null;
		try {
			ccl = LocalHomes.getCountryCodeHome(true).findByCountryCode(nationalCounryCode);
		} catch (FinderException e) {
			throw new InvalidValueException(nationalCounryCode);
		}

		internationalDialingPrefix = ccl.getInternationalPrefix();
		nationalPrefix = ccl.getNationalPrefix();
		// A blank national prefix is stored as the literal "None".
		if(StrUtils.isBlank(nationalPrefix)) {
			nationalPrefix = "None";
		}
	}

	@Override
	public void trimStringFields() {
		name = StrUtils.nullTrimStr(name);
		wikiPage = StrUtils.nullTrimStr(wikiPage);
	}

	public Set<TenantFeature> getTenantFeaturesSet() {
		// Reverses encodeTenantFeatures: it keeps only entries whose value is true and turns each
		// name back into its constant. For example, a map with A true and B false yields {A}.
		return tenantFeatures.entrySet().stream()
				.filter(Map.Entry::getValue)
				.map(Map.Entry::getKey)
				.map(TenantFeature::valueOf)
				.collect(Collectors.toSet());
	}

	/**
	 * checks if current tenant feature is set
	 */
	public boolean hasTenantFeature(TenantFeature feature) {
		// Looks the feature up by its constant name; the map holds every constant after
		// construction.
		return tenantFeatures.get(feature.name());
	}

	/**
	 * sets tenant feature to specified value
	 * @param feature feature
	 * @param enabled value
	 * @return true if value was changed
	 */
	public boolean setTenantFeature(TenantFeature feature, boolean enabled) {
		// Map.put returns the previous value, so the comparison reports a change. For example, an
		// old value of false and a new value of true return true, while true and true return
		// false.
		boolean oldValue = tenantFeatures.put(feature.name(), enabled);
		return oldValue != enabled;
	}

	public boolean isVccContactSync() {
		// Packs the current map onto an all-clear mask and tests bit 52, the index of
		// "vccContactSync". The result therefore follows the edited map, not the flags stored on
		// the entity.
		return FlagsUtil.isSet(applyExtentsFlags(0), 52);
	}

	/**
	 * Writes every named flag from extentsFlags onto originalFlags. Bit indexes not listed in
	 * extensFlagsMap are never passed to FlagsUtil.set, so callers pass the entity's current mask
	 * to carry those bits through.
	 */
	public long applyExtentsFlags(long originalFlags) {
		return decodeFlags(extensFlagsMap, extentsFlags, originalFlags);
	}

	/**
	 * Works like applyExtentsFlags, using the five partition flag names.
	 */
	public long applyPartitionFlags(long originalFlags) {
		return decodeFlags(partitionFlagsMap, partitionFlags, originalFlags);
	}


	public boolean hasExtentsFlag(int flag) {
		// Turns the bit index into its flag name through the inverted BiMap, then reads that
		// name's entry.
		return extentsFlags.get(extensFlagsMap.inverse().get(flag));
	}

	/**
	 * update extents flag value
	 * @param flag bit index of the extents flag
	 * @param enabled new value of the flag
	 * @return true if value actually changed
	 */
	public boolean setExtentsFlag(int flag, boolean enabled) {
		// Finds the flag name for the index through the inverted BiMap. The previous value
		// returned by put is compared with the new one, so setting a flag to its current value
		// returns false.
		boolean oldValue = extentsFlags.put(extensFlagsMap.inverse().get(flag), enabled);
		return oldValue != enabled;
	}

	public boolean isTcpaMode() {
		return extentsFlags.get(TXT_TCPA_MODE_KEY);
	}

	/**
	 * Unlike setExtentsFlag, this does not report whether the value changed.
	 */
	public void setTcpaMode(boolean value) {
		extentsFlags.put(TXT_TCPA_MODE_KEY, value);
	}

	@Override
	public String toString() {
		// Builds the string through FieldAppender rather than listing fields by hand.
		return FieldAppender.objectToString(this);
	}

	/**
	 * Exposes the extents table's encoding for callers that hold a raw mask and no item.
	 */
	public static Map<String, Boolean> encodeExtentsFlags(long flags) {
		return encodeFlags(extensFlagsMap, flags);
	}

	public static Map<String, Boolean> encodePartitionFlags(long flags) {
		return encodeFlags(partitionFlagsMap, flags);
	}

	public static Map<String, Boolean> encodeTenantFeatures(Collection<TenantFeature> features) {
		// Produces one entry per TenantFeature constant, true where the collection contains it. An
		// empty collection gives all false, and duplicates in the collection change nothing.
		return Stream.of(TenantFeature.values())
				.collect(Collectors.toMap(Enum::name, features::contains));
	}

	private static Map<String, Boolean> encodeFlags(Map<String, Integer> mapper, long flags) {
		// One entry per table entry, holding that bit's state. For example, partition mask 19
		// (bits 0, 1 and 4) gives disabled, demo and prepaid true, and unlimited and keyacct
		// false.
		return mapper.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getKey, e -> FlagsUtil.isSet(flags, e.getValue())));
	}

	private static long decodeFlags(Map<String, Integer> mapper, Map<String,Boolean> flagsMap, long originalFlags) {
		// Each pass feeds the updated mask into the next. Iteration order does not matter, because
		// every table entry touches a different bit index.
		for (Map.Entry<String, Integer> entry : mapper.entrySet()) {
			originalFlags = FlagsUtil.set(originalFlags, entry.getValue(), flagsMap.get(entry.getKey()));
		}
		return originalFlags;
	}
}
