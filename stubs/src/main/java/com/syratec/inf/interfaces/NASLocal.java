// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the NAS entity (a network storage for recordings, prompts, resources… ; hosts in nas_host).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.MappedBy;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface NASLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    String getAddress();

    void setAddress(String address);

    String getMountPoint();

    void setMountPoint(String mountPoint);

    String getRootPath();

    void setRootPath(String rootPath);

    String getDescription();

    void setDescription(String description);

    Integer getNFSVersion();

    void setNFSVersion(Integer nfsVersion);

    Integer getAuthType();

    void setAuthType(Integer authType);

    Integer getUID();

    void setUID(Integer uid);

    Integer getGID();

    void setGID(Integer gid);

    /** a com.syratec.storage.NasType id */
    int getNasType();

    void setNasType(int nasType);

    String getFtpDnsname();

    void setFtpDnsname(String ftpDnsname);

    String getFtpUsername();

    void setFtpUsername(String ftpUsername);

    String getHttpExportPath();

    void setHttpExportPath(String httpExportPath);

    /** days */
    Integer getRetentionPeriod();

    void setRetentionPeriod(Integer retentionPeriod);

    /** bits: 16 recordings, 17 prompts, 18 resources, 19 passthru, 21 attachments, 22 Verint */
    long getFlags();

    void setFlags(long flags);

    DataCenterLocal getDataCenter();

    void setDataCenter(DataCenterLocal dataCenter);

    RegionLocal getRegion();

    void setRegion(RegionLocal region);

    @MappedBy("recordingsNas")
    Collection<DomainLocal> getPdcRecordingsDomains();

    @MappedBy("backupDataCenterRecordingsNas")
    Collection<DomainLocal> getBdcRecordingsDomains();

    @MappedBy("promptsNas")
    Collection<DomainLocal> getPdcPromptsDomains();

    @MappedBy("backupDataCenterPromptsNas")
    Collection<DomainLocal> getBdcPromptsDomains();

    @MappedBy("resourcesNas")
    Collection<DomainLocal> getPdcResourcesDomains();

    @MappedBy("backupDataCenterResourcesNas")
    Collection<DomainLocal> getBdcResourcesDomains();

    @MappedBy("attachmentsNas")
    Collection<DomainLocal> getPdcAttachmentsDomains();

    @MappedBy("backupDataCenterAttachmentsNas")
    Collection<DomainLocal> getBdcAttachmentsDomains();

    @MappedBy("pdcAsiNas")
    Collection<VerintEnvLocal> getPdcAsiVerintEnvs();

    @MappedBy("bdcAsiNas")
    Collection<VerintEnvLocal> getBdcAsiVerintEnvs();

    @MappedBy("pdcWfmNas")
    Collection<VerintEnvLocal> getPdcWfmVerintEnvs();

    @MappedBy("bdcWfmNas")
    Collection<VerintEnvLocal> getBdcWfmVerintEnvs();
}
