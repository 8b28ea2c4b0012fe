/*
 * Copies one DomainLocal entity into a bean. The public constructor reads each scalar field into
 * this object, and turns related hosts, NAS units, farms and servers into NamedLongIdValue fields.
 * It also derives several booleans from the entity's flag word and compares the stored software
 * version with 13.0.0. Most boolean toggles are not stored here but forwarded to a
 * DomainFlagsCRUDItem built from the same entity, so flags must be non-null before any of those
 * accessors runs. Validation annotations on the fields set length, character-set and numeric
 * limits for edited values. Two static helpers build side views: loadDomainPurgeSchedules turns
 * each purge type's hour mask into an ordered hour-to-boolean map, and loadWsLimits merges global
 * and per-domain web-service limits into a sorted list.
 */
package com.syratec.sat.domain;

import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainPurgeScheduleLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.FtpLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PurgeScheduleType;
import com.syratec.inf.interfaces.PurgeScheduleTypeLocalHome;
import com.syratec.sat.CanBeRemovedLater;
import com.syratec.sat.FtpUtils;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.SoftwareVerison;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigItem;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigUtils;
import com.syratec.sat.migrationbatch.LastActiveMigrationBatchItem;
import com.syratec.sat.seam.IdListModel;
import com.syratec.util.FieldAppender;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Pair;
import com.syratec.ws.management.limits.NamedLimits;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

/**
 * Lombok generates a getter for every field and a setter for each non-final one; where a
 * hand-written accessor below has the same name, Lombok skips its own, so those bodies decide the
 * behavior.
 */
@Getter
@Setter
@FreedomResource("domain")
public class DomainItem implements CRUDItem<Long> {

    private String entityVersion;

    private Long id;

    private boolean updateOnlyGeneralProperties = false;

    /**
     * NotNull rejects a missing name and LengthTrim with min 1 sets the lower length bound.
     */
    @LengthTrim(min = 1)
    @NotNull(message = "{0} {validator.notNull}")
    private String name;

    /**
     * LengthTrim caps this value at 64 characters.
     */
    @LengthTrim(max = 64)
    private String cnam;

    private NamedLongIdValue domainType;

    //ro
    private final Long partitionId;
    /**
     * partitionId, partitionName and accountId are final and so get no setters; they are fixed at
     * construction and stay null when the entity has no partition, and accountId also stays null
     * when the partition has no account.
     */
    private final String partitionName;
    private final Long accountId;

    /**
     * The whole value may use only letters, digits and the listed punctuation; the star quantifier
     * lets an empty string match.
     */
    @Pattern(regex = "^[0-9a-zA-Z\\&\\=\\+\\$\\,\\;\\?\\/\\-\\_\\.\\!\\~\\*\\'\\(\\)]*$", message = "{0} should contain the following characters only: 0-9, a-z, A-Z, comma, & = + $ ; ? / - _ . ! ~ * ' ( )")
    @LengthTrim
    private String agentFromId;

    @Pattern(regex = "^(http:\\/\\/|https:\\/\\/){1}([\\w]+)(.[\\w]+){1,}$", message = "{0} is not a valid WEB site address")
    @LengthTrim
    private String wfmAddress;

    @LengthTrim
    private String billingURL;
    @LengthTrim
    private String sococareURL;
    @LengthTrim
    private String bdcSococareURL;

    @LengthTrim
    private String niceCtiHost;

    @LengthTrim
    private String backupNiceCtiHost;

    /**
     * Each of the four retention periods accepts 0 to 32767 inclusive, with the same limits and
     * message.
     */
    @Range(min = 0, max = 32767, message = "{0} {validator.range}")
    private Integer retentionPeriod;

    @Range(min = 0, max = 32767, message = "{0} {validator.range}")
    private Integer trashRetentionPeriod;

    @Range(min = 0, max = 32767, message = "{0} {validator.range}")
    private Integer attachmentsRetentionPeriod;

    @Range(min = 0, max = 32767, message = "{0} {validator.range}")
    private Integer attachmentsTrashRetentionPeriod;

    /**
     * Both file names allow only letters, digits, underscore, dot and slash, up to 128 characters,
     * so music/hold_1.wav passes while a space or a hyphen fails.
     */
    @Pattern(regex = "^[0-9a-zA-Z\\_\\.\\/]*$", message = "{0} should contain the following characters only: 0-9  a-z A-Z _ / .")
    @LengthTrim(max = 128)
    private String holdMusicFileName;

    @Pattern(regex = "^[0-9a-zA-Z\\_\\.\\/]*$", message = "{0} should contain the following characters only: 0-9  a-z A-Z _ / .")
    @LengthTrim(max = 128)
    private String abandonMessageFileName;

    /**
     * Unlike the toggles forwarded to flags, these two are plain fields read once from the
     * entity's flag word in the constructor; their setters change only this copy, never flags.
     */
    private boolean useCustomSchedule;
    private boolean enableVCCDataCleanupService;

    /**
     * Filled with new Date instances built from the entity's values; an absent value stays null.
     */
    private Date legalHoldEffectiveDate;
    private Date legalHoldExpirationDate;

    @LengthTrim
    private String notes;

    /**
     * Converted once by HeartbeatConfigUtils at construction and final, so the references cannot
     * be replaced afterwards.
     */
    private final HeartbeatConfigItem adminHeartbeatConfig;
    private final HeartbeatConfigItem agentHeartbeatConfig;

    private final HeartbeatConfigItem supervisorHeartbeatConfig;

    /**
     * NotNullId marks the primary core host here and recordingsNas and promptsNas below; the
     * backup-center counterparts carry no such check.
     */
    @NotNullId
    private NamedLongIdValue pdcCoreHost;

    private NamedLongIdValue bdcCoreHost;

    /**
     * Filled by decorateFtp, so an item built from an entity never holds a null reference here or
     * in bdcFtpHost.
     */
    private NamedLongIdValue ftpHost;

    private NamedLongIdValue bdcFtpHost;

    @NotNullId
    private NamedLongIdValue recordingsNas;
    @NotNullId
    private NamedLongIdValue promptsNas;

    private NamedLongIdValue bdcRecordingsNas;
    private NamedLongIdValue bdcPromptsNas;

    private NamedLongIdValue resourcesNas;
    private NamedLongIdValue bdcResourcesNas;

    private NamedLongIdValue attachmentsNas;
    private NamedLongIdValue bdcAttachmentsNas;

    /**
     * farmName and farmId both come from getFarm and are both null when the domain has no farm.
     */
    private String farmName;
    @FreedomField("farmId")
    private Long farmId;

    private NamedLongIdValue pdcNvoipFarm;
    private NamedLongIdValue bdcNvoipFarm;

    private NamedLongIdValue pdcTextFarm;
    private NamedLongIdValue bdcTextFarm;

    private NamedLongIdValue pdcWsDedicatedServer;
    private NamedLongIdValue bdcWsDedicatedServer;

    private HAStatusItem status;

    /**
     * usersModel and campaigns carry FieldAppender markers; the entity constructor never fills
     * either, so both start null.
     */
    @FieldAppender.ClassAndHash
    @FieldAppender.Ignore
    private IdListModel<UserItem> usersModel;

    @FieldAppender.ClassAndHash
    @FieldAppender.Ignore
    private ArrayList<CampaignItem> campaigns;

    private NamedLongIdValue geoDataset;

    @FreedomField(value = "loggingProjectId", subField="id")
    private NamedLongIdValue loggingProject;

    private NamedLongIdValue cloudEnv;

    private boolean useDefaultOtg;

    /**
     * The whole value must be VS followed by exactly four digits, as in VS0042; VS42 fails.
     */
    @Pattern(regex = "VS\\d{4}", message = "{0} should be started with VS followed by four digits: VS0000")
    @LengthTrim
    private String voiceStreamOtg;

    /**
     * At most nine characters.
     */
    @LengthTrim(max = 9)
    private String thirdPartyOtg;

    @LengthTrim
    private String sipRecOtgName;

    private PhoenixMigrationState phoenixMigrationState;

    /**
     * The same home instance handed to the DomainFlagsCRUDItem in the constructor; it is null
     * after the no-argument constructor.
     */
    private final DomainWSLimitLocalHome domainWSLimitHome;

    /**
     * Backs most boolean accessors below; the no-argument constructor leaves it null, so setFlags
     * must run before any of them or they throw NullPointerException.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private DomainFlagsCRUDItem flags;

    /**
     * Null when the entity has no last active migration batch.
     */
    private LastActiveMigrationBatchItem lastActiveMigrationBatchItem;

    //if this field is true, domain is older than 13.0
    @CanBeRemovedLater("remove in release next after R13.0")
    private final boolean isOlderThan130;

    /**
     * Builds an empty item whose final fields are all null and whose isOlderThan130 is false;
     * those fields have no setters, so they cannot be filled in later.
     */
    public DomainItem() {
        this.partitionId = null;
        this.partitionName = null;
        this.accountId = null;
        this.adminHeartbeatConfig = null;
        this.agentHeartbeatConfig = null;
        this.supervisorHeartbeatConfig = null;
        this.domainWSLimitHome = null;
        this.isOlderThan130 = false;
    }

    /**
     * Uses the DomainWSLimit home from LocalHomes and SoftwareVerison::compare as the version
     * comparator; the package-private constructor lets tests inject both.
     */
    public DomainItem(DomainLocal local) {
        this(local, LocalHomes.getDomainWSLimitHome(true), SoftwareVerison::compare);
    }

    /**
     * Reads every value from the entity once, so later changes to the entity are not seen by this
     * item.
     */
    @VisibleForTesting
    DomainItem(DomainLocal local, DomainWSLimitLocalHome domainWSLimitHome, Comparator<String> versionComparator) {
        // Partition and account may each be absent, so each level is null-checked before its id or
        // name is read.
        PartitionLocal partition = local.getPartition();

        if (partition == null) {
            this.partitionId = null;
            this.partitionName = null;
            this.accountId = null;
        } else {
            this.partitionId = partition.getId();
            this.partitionName = partition.getName();
            this.accountId = partition.getAccount() == null ? null : partition.getAccount().getId();
        }

        this.domainWSLimitHome = domainWSLimitHome;
        // The flag item gets both the entity and the limits home; the forwarding accessors below
        // read and write that object, not the entity.
        flags = new DomainFlagsCRUDItem(local, domainWSLimitHome);
        entityVersion = local.getEntityVersion();
        id = local.getId();
        name = local.getName();
        cnam = local.getCnam();
        domainType = NamedLongIdValue.create(local.getDomainType());

        agentFromId = local.getAgentFromId();
        wfmAddress = local.getWFMAddress();

        billingURL = local.getBillingURL();
        sococareURL = local.getSoCoCareURL();
        bdcSococareURL = local.getBackupDataCenterSoCoCareURL();

        niceCtiHost = local.getNiceCtiHost();
        backupNiceCtiHost = local.getBackupNiceCtiHost();

        retentionPeriod = local.getRetentionPeriod();
        trashRetentionPeriod = local.getTrashRetentionPeriod();
        attachmentsRetentionPeriod = local.getAttachmentsRetentionPeriod();
        attachmentsTrashRetentionPeriod = local.getAttachmentsTrashRetentionPeriod();

        holdMusicFileName = local.getHoldMusic();
        abandonMessageFileName = local.getBackupMsg();

        notes = local.getNotes();

        geoDataset = NamedLongIdValue.create(local.getGeoDataset());
        loggingProject = NamedLongIdValue.create(local.getLoggingProject());

        cloudEnv = NamedLongIdValue.create(local.getCloudEnv());

        useDefaultOtg = local.getUseDefaultOtg();
        voiceStreamOtg = local.getVoiceStreamOtg();
        thirdPartyOtg = local.getThirdPartyOtg();
        sipRecOtgName = local.getSipRecOtgName();

        // Each present timestamp is wrapped in a new Date, so this item never shares a Date
        // instance with the entity.
        legalHoldEffectiveDate = local.getLegalHoldEffectiveDate() == null ?
                null : new Date(local.getLegalHoldEffectiveDate());
        legalHoldExpirationDate = local.getLegalHoldExpirationDate() == null ?
                null : new Date(local.getLegalHoldExpirationDate());

        adminHeartbeatConfig = HeartbeatConfigUtils.convert(local.getAdminHeartbeatConfig());
        agentHeartbeatConfig = HeartbeatConfigUtils.convert(local.getAgentHeartbeatConfig());
        supervisorHeartbeatConfig = HeartbeatConfigUtils.convert(local.getSupervisorHeartbeatConfig());

        // The host is reached through a domain-host object that may be missing, in which case
        // create receives null.
        pdcCoreHost = NamedLongIdValue.create(local.getDomainHost() == null ?
                null : local.getDomainHost().getHost());
        bdcCoreHost = NamedLongIdValue.create(local.getBackupDCDomainHost() == null ?
                null : local.getBackupDCDomainHost().getHost());

        // Both FTP fields also get the domain's flag word so that a missing FTP entity can still
        // resolve to the dynamic-FTP choice in decorateFtp.
        ftpHost = decorateFtp(local.getFtpMaster(), local.getFlags());
        bdcFtpHost = decorateFtp(local.getFtpBackup(), local.getFlags());

        recordingsNas = NamedLongIdValue.create(local.getRecordingsNas());
        promptsNas = NamedLongIdValue.create(local.getPromptsNas());

        bdcRecordingsNas = NamedLongIdValue.create(local.getBackupDataCenterRecordingsNas());
        bdcPromptsNas = NamedLongIdValue.create(local.getBackupDataCenterPromptsNas());

        resourcesNas = NamedLongIdValue.create(local.getResourcesNas());
        bdcResourcesNas = NamedLongIdValue.create(local.getBackupDataCenterResourcesNas());

        attachmentsNas = NamedLongIdValue.create(local.getAttachmentsNas());
        bdcAttachmentsNas = NamedLongIdValue.create(local.getBackupDataCenterAttachmentsNas());

        farmId = local.getFarm() == null ? null : local.getFarm().getId();
        farmName = local.getFarm() == null ? null : local.getFarm().getName();

        pdcNvoipFarm = NamedLongIdValue.create(local.getPdcNvoipFarm());
        bdcNvoipFarm = NamedLongIdValue.create(local.getBdcNvoipFarm());

        pdcTextFarm = NamedLongIdValue.create(local.getPdcTextFarm());
        bdcTextFarm = NamedLongIdValue.create(local.getBdcTextFarm());

        pdcWsDedicatedServer = NamedLongIdValue.create(local.getPdcWsDedicatedServer());
        bdcWsDedicatedServer = NamedLongIdValue.create(local.getBdcWsDedicatedServer());

        phoenixMigrationState = PhoenixMigrationState.getByState(local.getPhoenixMigrationState());

        // Null when the entity has no last active batch; otherwise a new item wraps it.
        lastActiveMigrationBatchItem = local.getLastActiveMigrationBatch() == null ? null :
                new LastActiveMigrationBatchItem(local.getLastActiveMigrationBatch());

        // domain flag bit 54: VCC data cleanup service enabled
        enableVCCDataCleanupService = FlagsUtil.isSet(
                local.getFlags(),
                54);

        // domain flag bit 55: custom purge schedule in use
        useCustomSchedule = FlagsUtil.isSet(
                local.getFlags(),
                55);

        // True only when the comparator ranks the stored version strictly below 13.0.0; an equal
        // version gives false.
        isOlderThan130 = versionComparator.compare(local.getSoftwareVersion(), "13.0.0") < 0;
    }

    /**
     * Fills the caller's map with one entry per PurgeScheduleType value, replacing any earlier
     * entries for those keys, and returns nothing.
     */
    static void loadDomainPurgeSchedules(DomainLocal domain,
                                         PurgeScheduleTypeLocalHome purgeScheduleTypeHome,
                                         Map<PurgeScheduleType, DomainPurgeScheduleItem> domainPurgeSchedules) {
        // Indexes the domain's stored schedules by type; if two schedules resolve to the same
        // type, the later one in iteration order wins.
        Map<PurgeScheduleType, DomainPurgeScheduleLocal> purgeScgedulesMap = new HashMap<>();
        for (DomainPurgeScheduleLocal schedule : domain.getPurgeSchedules()) {
            purgeScgedulesMap.put(PurgeScheduleType.findByDbId(schedule.getPurgeScheduleType().getId()), schedule);
        }

        for (PurgeScheduleType type : PurgeScheduleType.values()) {
            try {
                DomainPurgeScheduleLocal schedule = purgeScgedulesMap.get(type);
                // A stored schedule supplies its own hour mask; with none, the type's default mask
                // is fetched by its database id, and a failed lookup is rethrown as a
                // RuntimeException wrapping the FinderException.
                int scheduleFlags = schedule != null ?
                        schedule.getHourFlags() : purgeScheduleTypeHome.findByPrimaryKey(Long.valueOf(type.getDbId())).getDefaultHourFlags();
                // The hour labels are fetched again inside the loop, once per purge type.
                List<String> hours = DomainUtils.getPurgeHours();
                // LinkedHashMap keeps the hours in getPurgeHours order, and label i is paired with
                // flag index i. Reading that index as a bit position, as the flag comments in this
                // class do, a mask of 5 (binary 101) marks the first and third hours true and all
                // others false.
                Map<String, Boolean> hoursMap = new LinkedHashMap<>();
                for (int i = 0; i < hours.size(); i++) {
                    hoursMap.put(hours.get(i), FlagsUtil.isSet(scheduleFlags, i));
                }
                domainPurgeSchedules.put(type, new DomainPurgeScheduleItem(hoursMap));
            } catch (FinderException e) {
                throw new RuntimeException(e);
            }
        }
    }


    @Override
    public void trimStringFields() {
        // Hands this object to StringFieldsTrimmer.
        StringFieldsTrimmer.trim(this);
    }

    /**
     * From here to setAttDomain, each accessor only forwards to flags, except isUseCustomSchedule,
     * isEnableVCCDataCleanupService and their setters. The prefixes here (get, getIs, is) do not
     * always match the flag item's own names, so bean property names follow these methods.
     */
    public boolean getIsSecureRMI() {
        return flags.isSecureRMI();
    }

    public void setIsSecureRMI(boolean isSecureRMI) {
        flags.setSecureRMI(isSecureRMI);
    }

    public boolean getIsPCODomain() {
        return flags.isPCODomain();
    }

    public void setIsPCODomain(boolean isPCODomain) {
        flags.setPCODomain(isPCODomain);
    }

    public boolean getZipSupervisorStats() {
        return flags.isZipSupervisorStats();
    }

    public void setZipSupervisorStats(boolean zipSupervisorStats) {
        flags.setZipSupervisorStats(zipSupervisorStats);
    }

    public boolean getIsWsAccessAllowed() {
        return flags.isWsAccessAllowed();
    }

    public void setIsWsAccessAllowed(boolean wsAccessAllowed) {
        flags.setWsAccessAllowed(wsAccessAllowed);
    }

    public boolean getTwentyFourHourFtp() {
        return flags.isTwentyFourHourFtp();
    }

    public void setTwentyFourHourFtp(boolean twentyFourHourFtp) {
        flags.setTwentyFourHourFtp(twentyFourHourFtp);
    }

    public boolean getSipMaintenanceMode() {
        return flags.isSipMaintenanceMode();
    }

    public void setSipMaintenanceMode(boolean sipMaintenanceMode) {
        flags.setSipMaintenanceMode(sipMaintenanceMode);
    }

    public boolean getNiceRecordingEnabled() {
        return flags.isNiceRecordingEnabled();
    }

    public void setNiceRecordingEnabled(boolean niceRecordingEnabled) {
        flags.setNiceRecordingEnabled(niceRecordingEnabled);
    }

    public boolean getNiceLinkViaSipProxy() {
        return flags.isNiceLinkViaSipProxy();
    }

    public void setNiceLinkViaSipProxy(boolean niceLinkViaSipProxy) {
        flags.setNiceLinkViaSipProxy(niceLinkViaSipProxy);
    }

    public boolean getAllTime() {
        return flags.isAllTime();
    }

    public void setAllTime(boolean allTime) {
        flags.setAllTime(allTime);
    }

    public boolean isImmediateCustomer() {
        return flags.isImmediateCustomer();
    }

    public void setImmediateCustomer(boolean immediateCustomer) {
        flags.setImmediateCustomer(immediateCustomer);
    }

    public boolean isVpnCustomer() {
        return flags.isVpnCustomer();
    }

    public void setVpnCustomer(boolean vpnCustomer) {
        flags.setVpnCustomer(vpnCustomer);
    }

    public boolean isSipTrunk() {
        return flags.isSipTrunk();
    }

    public void setSipTrunk(boolean sipTrunk) {
        flags.setSipTrunk(sipTrunk);
    }

    public boolean isMplsCustomer() {
        return flags.isMplsCustomer();
    }

    public void setMplsCustomer(boolean mplsCustomer) {
        flags.setMplsCustomer(mplsCustomer);
    }

    public boolean isMclTelecom() {
        return flags.isMclTelecom();
    }

    public void setMclTelecom(boolean mclTelecom) {
        flags.setMclTelecom(mclTelecom);
    }

    public boolean isGlobal() {
        return flags.isGlobal();
    }

    public void setGlobal(boolean global) {
        flags.setGlobal(global);
    }

    public boolean isWebRTC() {
        return flags.isWebRTC();
    }

    public void setWebRTC(boolean webRTC) {
        flags.setWebRTC(webRTC);
    }

    public boolean isDisableDurableJms() {
        return flags.isDisableDurableJms();
    }

    public void setDisableDurableJms(boolean disableDurableJms) {
        flags.setDisableDurableJms(disableDurableJms);
    }

    public boolean isFtpCustomization() {
        return flags.isFtpCustomization();
    }

    public void setFtpCustomization(boolean ftpCustomization) {
        flags.setFtpCustomization(ftpCustomization);
    }

    public boolean isW2cAuth() {
        return flags.isW2cAuth();
    }

    public void setW2cAuth(boolean w2cAuth) {
        flags.setW2cAuth(w2cAuth);
    }

    public boolean isNotStrictNumberValidation() {
        return flags.isNotStrictNumberValidation();
    }

    public void setNotStrictNumberValidation(boolean notStrictNumberValidation) {
        flags.setNotStrictNumberValidation(notStrictNumberValidation);
    }

    public boolean isUseSBCForStations() {
        return flags.isUseSBCForStations();
    }

    public void setUseSBCForStations(boolean useSBCForStations) {
        flags.setUseSBCForStations(useSBCForStations);
    }

    public boolean isDataPurge() {
        return flags.isDataPurge();
    }

    public void setDataPurge(boolean dataPurge) {
        flags.setDataPurge(dataPurge);
    }

    /**
     * Reads this item's field, not flags; the value came from the entity's flag word at
     * construction.
     */
    public boolean isUseCustomSchedule() {
        return useCustomSchedule;
    }

    public void setUseCustomSchedule(boolean useCustomSchedule) {
        this.useCustomSchedule = useCustomSchedule;
    }

    public boolean isReportingMetadataCustomization() {
        return flags.isReportingMetadataCustomization();
    }

    public void setReportingMetadataCustomization(boolean enableReportingMetadataCustomization) {
        this.flags.setReportingMetadataCustomization(enableReportingMetadataCustomization);
    }

    public boolean isEnableVCCDataCleanupService() {
        return enableVCCDataCleanupService;
    }

    /**
     * Changes only this item's field; flags is left untouched.
     */
    public void setEnableVCCDataCleanupService(boolean enableVCCDataCleanupService) {
        this.enableVCCDataCleanupService = enableVCCDataCleanupService;
    }

    public boolean getSonusSBC() {
        return flags.isSonusSBC();
    }

    public void setSonusSBC(boolean sonusSBC) {
        flags.setSonusSBC(sonusSBC);
    }

    public boolean isAlternateDialerAlgorithm() {
        return flags.isAlternateDialerAlgorithm();
    }

    public void setAlternateDialerAlgorithm(boolean isAlternateDialerAlgorithm) {
        flags.setAlternateDialerAlgorithm(isAlternateDialerAlgorithm);
    }

    public boolean isAttDomain() {
        return flags.isAttDomain();
    }

    public boolean isDisableJavaAdminPwdPolicyMgmt() {
        return flags.isDisableJavaAdminPwdPolicyMgmt();
    }

    public void setDisableJavaAdminPwdPolicyMgmt(boolean disableJavaAdminPwdPolicyMgmt) {
        flags.setDisableJavaAdminPwdPolicyMgmt(disableJavaAdminPwdPolicyMgmt);
    }

    public void setAttDomain(boolean isAttDomain) {
        flags.setAttDomain(isAttDomain);
    }

    @Override
    public String toString() {
        // Builds the text through FieldAppender.objectToString, which receives this whole object.
        return FieldAppender.objectToString(this);
    }

    /**
     * When an FTP entity exists, its host is used and the flag word is ignored. Otherwise the
     * result is still never null: it is either the DYNAMIC_FTP id and name, or a value whose id
     * and name are both null.
     */
    private static NamedLongIdValue decorateFtp(FtpLocal ftpLocal, long domainFlags) {
        if (ftpLocal != null) {
            return NamedLongIdValue.create(ftpLocal.getHost());
        } else {
            // domain flag bit 37: dynamic FTP
            return FlagsUtil.isSet(domainFlags, 37)
                    ? new NamedLongIdValue(FtpUtils.DYNAMIC_FTP.getId(), FtpUtils.DYNAMIC_FTP.getName())
                    : new NamedLongIdValue(null, null);
        }
    }

    /**
     * Builds one WsLimitItem per NamedLimits value except AccessAllowed and returns them sorted by
     * UI name.
     */
    static List<WsLimitItem> loadWsLimits(DomainLocal domain, DomainWSLimitLocalHome domainWSLimitHome) {

        final Collection<DomainWSLimitLocal> domainWSlimits;
        try {
            // Loads every global limit row; a FinderException is rethrown unchecked.
            domainWSlimits = domainWSLimitHome.findAllGlobal();
        } catch (FinderException e) {
            throw new RuntimeException(e);
        }

        // Keyed by limit name. Collectors.toMap throws IllegalStateException if two global rows
        // share a name, and the same holds for the domain rows below.
        final Map<String, Pair<Long, Integer>> globalLimits = domainWSlimits.stream().collect(Collectors.toMap(
                DomainWSLimitLocal::getName,
                l -> Pair.make(l.getId(), l.getValue())));

        // The domain's own limit rows; each one overrides the default for its name.
        final Collection<DomainWSLimitLocal> wsDomainLimits = domain.getDomainWSLimits();
        final Map<String, Integer> domainLimits = wsDomainLimits.stream().collect(Collectors.toMap(
                DomainWSLimitLocal::getName,
                DomainWSLimitLocal::getValue));

        final List<WsLimitItem> limits = new ArrayList<>();
        for (final NamedLimits limit : NamedLimits.values()) {
            // AccessAllowed gets no list entry.
            if (limit == NamedLimits.AccessAllowed) {
                continue;
            }

            final Pair<Long, Integer> globalLimit = globalLimits.get(limit.getName());
            final Long globalLimitId = globalLimit == null ? null : globalLimit.first;
            final Integer globalValue = globalLimit == null ? null : globalLimit.second;
            final Integer domainValue = domainLimits.get(limit.getName());

            // A domain row's value wins; otherwise the enum default is used and the last argument
            // is true. Example: with no domain row, a default of 10 and a global row with id 7 and
            // value 50, the item gets 10, 50, 7 and true; a domain row of 20 would give 20, 50, 7
            // and false.
            final WsLimitItem item = new WsLimitItem(
                    limit,
                    domainValue == null ? limit.getDefaultValue() : domainValue,
                    globalValue, globalLimitId,
                    domainValue == null);
            limits.add(item);
        }

        // A case-insensitive sort by UI name, so the result does not follow the enum's declaration
        // order.
        Collections.sort(limits, (o1, o2) -> o1.getUiName().compareToIgnoreCase(o2.getUiName()));
        return limits;
    }
}
