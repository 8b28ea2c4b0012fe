// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Domain entity (a call-centre domain of a partition).
package com.syratec.inf.interfaces;

import com.syratec.util.FlagsUtil;
import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.ejb.container.CascadeDelete;
import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.ejb.container.JoinTable;
import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import javax.ejb.EJBLocalObject;

public interface DomainLocal extends EJBLocalObject, NamedObject {

    /** flag bit: the domain is switched over to its backup data center */
    int FLAG_SWITCHED_TO_BACKUP_DC = 33;

    /** flag bit: stations may choose their softphone type */
    int FLAG_DIFFERENT_SOFTPHONES = 30;

    Long getId();

    String getEntityVersion();

    String getName();

    void setName(String name);

    long getFlags();

    void setFlags(long flags);

    String getNotes();

    void setNotes(String notes);

    String getCnam();

    void setCnam(String cnam);

    String getAgentFromId();

    void setAgentFromId(String agentFromId);

    @Column("wfm_address")
    String getWFMAddress();

    void setWFMAddress(String WFMAddress);

    @Column("billing_url")
    String getBillingURL();

    void setBillingURL(String billingURL);

    @Column("so_co_care_url")
    String getSoCoCareURL();

    void setSoCoCareURL(String soCoCareURL);

    @Column("backup_data_center_so_co_care_url")
    String getBackupDataCenterSoCoCareURL();

    void setBackupDataCenterSoCoCareURL(String backupDataCenterSoCoCareURL);

    String getNiceCtiHost();

    void setNiceCtiHost(String niceCtiHost);

    String getBackupNiceCtiHost();

    void setBackupNiceCtiHost(String backupNiceCtiHost);

    /** "secure" or "plain" RMI sockets */
    String getSocketType();

    void setSocketType(String socketType);

    Integer getRetentionPeriod();

    void setRetentionPeriod(Integer retentionPeriod);

    Integer getTrashRetentionPeriod();

    void setTrashRetentionPeriod(Integer trashRetentionPeriod);

    Integer getAttachmentsRetentionPeriod();

    void setAttachmentsRetentionPeriod(Integer attachmentsRetentionPeriod);

    Integer getAttachmentsTrashRetentionPeriod();

    void setAttachmentsTrashRetentionPeriod(Integer attachmentsTrashRetentionPeriod);

    String getRetentionComments();

    void setRetentionComments(String retentionComments);

    /** when (ms) the legal hold starts; null: none */
    Long getLegalHoldEffectiveDate();

    void setLegalHoldEffectiveDate(Long legalHoldEffectiveDate);

    /** when (ms) the legal hold ends */
    Long getLegalHoldExpirationDate();

    void setLegalHoldExpirationDate(Long legalHoldExpirationDate);

    /** hold music file name */
    String getHoldMusic();

    void setHoldMusic(String holdMusic);

    /** abandon message file name */
    String getBackupMsg();

    void setBackupMsg(String backupMsg);

    boolean getUseDefaultOtg();

    void setUseDefaultOtg(boolean useDefaultOtg);

    String getVoiceStreamOtg();

    void setVoiceStreamOtg(String voiceStreamOtg);

    String getThirdPartyOtg();

    void setThirdPartyOtg(String thirdPartyOtg);

    String getSipRecOtgName();

    void setSipRecOtgName(String sipRecOtgName);

    /** a PhoenixMigrationState state */
    byte getPhoenixMigrationState();

    void setPhoenixMigrationState(byte phoenixMigrationState);

    /** written by SAT's SQL */
    @Column("client_log_level")
    Integer getClientLoggingLevel();

    /** version of the software the domain runs: its partition's provider's */
    default String getSoftwareVersion() {
        PartitionLocal partition = getPartition();
        return partition == null || partition.getProvider() == null ? null : partition.getProvider().getSoftwareVersion();
    }

    DomainTypeLocal getDomainType();

    void setDomainType(DomainTypeLocal domainType);

    /** the partition the domain belongs to (join table partition_domains, as PartitionLocal.getDomain()) */
    @JoinTable(value = "partition_domains", column = "domain_fk", inverseColumn = "partition_fk")
    PartitionLocal getPartition();

    /** core host in the primary data center */
    DomainHostLocal getDomainHost();

    void setDomainHost(DomainHostLocal domainHost);

    /** core host in the backup data center */
    @Column("bkp_domain_host_fk")
    DomainHostLocal getBackupDCDomainHost();

    void setBackupDCDomainHost(DomainHostLocal backupDCDomainHost);

    DomainHostLocal getTelephonyHost();

    void setTelephonyHost(DomainHostLocal telephonyHost);

    DomainHostLocal getBackupDCTelephonyHost();

    void setBackupDCTelephonyHost(DomainHostLocal backupDCTelephonyHost);

    FtpLocal getFtpMaster();

    void setFtpMaster(FtpLocal ftpMaster);

    FtpLocal getFtpBackup();

    void setFtpBackup(FtpLocal ftpBackup);

    NASLocal getRecordingsNas();

    void setRecordingsNas(NASLocal recordingsNas);

    NASLocal getPromptsNas();

    void setPromptsNas(NASLocal promptsNas);

    NASLocal getResourcesNas();

    void setResourcesNas(NASLocal resourcesNas);

    NASLocal getAttachmentsNas();

    void setAttachmentsNas(NASLocal attachmentsNas);

    @Column("bkp_recordings_nas_fk")
    NASLocal getBackupDataCenterRecordingsNas();

    void setBackupDataCenterRecordingsNas(NASLocal backupDataCenterRecordingsNas);

    @Column("bkp_prompts_nas_fk")
    NASLocal getBackupDataCenterPromptsNas();

    void setBackupDataCenterPromptsNas(NASLocal backupDataCenterPromptsNas);

    @Column("bkp_resources_nas_fk")
    NASLocal getBackupDataCenterResourcesNas();

    void setBackupDataCenterResourcesNas(NASLocal backupDataCenterResourcesNas);

    @Column("bkp_attachments_nas_fk")
    NASLocal getBackupDataCenterAttachmentsNas();

    void setBackupDataCenterAttachmentsNas(NASLocal backupDataCenterAttachmentsNas);

    /** Freedom farm */
    FarmLocal getFarm();

    void setFarm(FarmLocal farm);

    FarmLocal getPdcNvoipFarm();

    void setPdcNvoipFarm(FarmLocal pdcNvoipFarm);

    FarmLocal getBdcNvoipFarm();

    void setBdcNvoipFarm(FarmLocal bdcNvoipFarm);

    FarmLocal getPdcTextFarm();

    void setPdcTextFarm(FarmLocal pdcTextFarm);

    FarmLocal getBdcTextFarm();

    void setBdcTextFarm(FarmLocal bdcTextFarm);

    HostLocal getPdcWsDedicatedServer();

    void setPdcWsDedicatedServer(HostLocal pdcWsDedicatedServer);

    HostLocal getBdcWsDedicatedServer();

    void setBdcWsDedicatedServer(HostLocal bdcWsDedicatedServer);

    GeoDatasetLocal getGeoDataset();

    void setGeoDataset(GeoDatasetLocal geoDataset);

    LoggingProjectLocal getLoggingProject();

    void setLoggingProject(LoggingProjectLocal loggingProject);

    CloudEnvLocal getCloudEnv();

    void setCloudEnv(CloudEnvLocal cloudEnv);

    HeartbeatConfigLocal getAdminHeartbeatConfig();

    void setAdminHeartbeatConfig(HeartbeatConfigLocal adminHeartbeatConfig);

    HeartbeatConfigLocal getAgentHeartbeatConfig();

    void setAgentHeartbeatConfig(HeartbeatConfigLocal agentHeartbeatConfig);

    HeartbeatConfigLocal getSupervisorHeartbeatConfig();

    void setSupervisorHeartbeatConfig(HeartbeatConfigLocal supervisorHeartbeatConfig);

    /** kept by the migration batches */
    MigrationBatchLocal getLastActiveMigrationBatch();

    VerintEnvLocal getVerintEnv();

    void setVerintEnv(VerintEnvLocal verintEnv);

    RisPairLocal getRisPair();

    void setRisPair(RisPairLocal risPair);

    TranscriptApiLocal getPdcTranscriptApi();

    void setPdcTranscriptApi(TranscriptApiLocal pdcTranscriptApi);

    TranscriptApiLocal getBdcTranscriptApi();

    void setBdcTranscriptApi(TranscriptApiLocal bdcTranscriptApi);

    @Column("verint_url")
    String getVerintURL();

    void setVerintURL(String verintURL);

    String getAsiSpool();

    void setAsiSpool(String asiSpool);

    /** a RisChoice id */
    Byte getRisChoice();

    void setRisChoice(Byte risChoice);

    /** a DayOfWeek index */
    Byte getVerintFirstDayOfWeek();

    void setVerintFirstDayOfWeek(Byte verintFirstDayOfWeek);

    String getWfmEmAddress();

    void setWfmEmAddress(String wfmEmAddress);

    String getWfmPrimaryRisAddress();

    void setWfmPrimaryRisAddress(String wfmPrimaryRisAddress);

    String getWfmSecondaryRisAddress();

    void setWfmSecondaryRisAddress(String wfmSecondaryRisAddress);

    String getWfmVerintCode();

    void setWfmVerintCode(String wfmVerintCode);

    long getWfmVerintFlags();

    void setWfmVerintFlags(long wfmVerintFlags);

    Long getWfmVerintReportUserId();

    void setWfmVerintReportUserId(Long wfmVerintReportUserId);

    Integer getWfmVerintShiftStartTime();

    void setWfmVerintShiftStartTime(Integer wfmVerintShiftStartTime);

    String getWfmVerintTimezone();

    void setWfmVerintTimezone(String wfmVerintTimezone);

    /** a WfmQueueType db value */
    Integer getWfmQueueType();

    void setWfmQueueType(Integer wfmQueueType);

    Integer getWfmMultichannelEmailBySkillInboundStats();

    void setWfmMultichannelEmailBySkillInboundStats(Integer wfmMultichannelEmailBySkillInboundStats);

    Integer getWfmMultichannelEmailByCampaignInboundStats();

    void setWfmMultichannelEmailByCampaignInboundStats(Integer wfmMultichannelEmailByCampaignInboundStats);

    Integer getWfmMultichannelChatBySkillInboundStats();

    void setWfmMultichannelChatBySkillInboundStats(Integer wfmMultichannelChatBySkillInboundStats);

    Integer getWfmMultichannelChatByCampaignInboundStats();

    void setWfmMultichannelChatByCampaignInboundStats(Integer wfmMultichannelChatByCampaignInboundStats);

    boolean getOnlyNightRecordingsUpload();

    void setOnlyNightRecordingsUpload(boolean onlyNightRecordingsUpload);

    /** whether recordings go to FTP only at night */
    default boolean isOnlyNightRecordingsUpload() {
        return getOnlyNightRecordingsUpload();
    }

    @MappedBy("domain")
    Collection<DomainNASLocal> getDomainNases();

    @JoinTable(value = "domain_nas", column = "domain_fk", inverseColumn = "nas_fk")
    Collection<NASLocal> getNases();

    @MappedBy("domain")
    Collection<DomainNasAddlLocal> getDomainNasAddls();

    /** removed with the domain (a limit without a domain is a global one) */
    @CascadeDelete
    @MappedBy("domain")
    Collection<DomainWSLimitLocal> getDomainWSLimits();

    @MappedBy("domain")
    Collection<RouteSetLocal> getRouteSets();

    @JoinTable(value = "domains_file_replications", column = "domain_id", inverseColumn = "replication_id")
    Collection<NASFileReplicationLocal> getFileReplications();

    @MappedBy("domain")
    Collection<DomainPurgeScheduleLocal> getPurgeSchedules();

    /** the purge schedules by their type */
    default Map<PurgeScheduleType, DomainPurgeScheduleLocal> getDomainPurgeSchedules() {
        Map<PurgeScheduleType, DomainPurgeScheduleLocal> result = new EnumMap<>(PurgeScheduleType.class);
        for (DomainPurgeScheduleLocal schedule : getPurgeSchedules()) {
            result.put(PurgeScheduleType.findByDbId(schedule.getPurgeScheduleType().getId()), schedule);
        }
        return result;
    }

    /** the core host the domain runs on now: the backup data center's while switched over (flag 33), else the primary's */
    default DomainHostLocal getCurrentDomainHost() {
        if (FlagsUtil.isSet(getFlags(), FLAG_SWITCHED_TO_BACKUP_DC) && getBackupDCDomainHost() != null) {
            return getBackupDCDomainHost();
        }
        return getDomainHost();
    }

    /** the outbound trunk group the domain's calls use by default: the farm's name, else the domain's */
    default String calcDefaultOtg() {
        FarmLocal farm = getPdcNvoipFarm() != null ? getPdcNvoipFarm() : getFarm();
        return farm != null ? farm.getName() : getName();
    }

    /** whether stations of the domain may choose their softphone type (flag 30) */
    default boolean canUseDifferentSoftphones() {
        return FlagsUtil.isSet(getFlags(), FLAG_DIFFERENT_SOFTPHONES);
    }
}
