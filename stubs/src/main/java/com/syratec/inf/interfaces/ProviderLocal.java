// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Provider entity (a platform instance in a data center: hosts, clusters, TTS…).
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.JoinTable;
import com.syratec.inf.ejb.container.MappedBy;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

public interface ProviderLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    String getComments();

    void setComments(String comments);

    String getSoftwareVersion();

    void setSoftwareVersion(String softwareVersion);

    DataCenterLocal getDataCenter();

    Long getDataCenterId();

    String getSipRealm();

    void setSipRealm(String sipRealm);

    String getTftpServer();

    void setTftpServer(String tftpServer);

    String getHost();

    void setHost(String host);

    String getMessagingHosts();

    void setMessagingHosts(String messagingHosts);

    String getRecordingURL();

    void setRecordingURL(String recordingURL);

    String getWebReportingURL();

    void setWebReportingURL(String webReportingURL);

    String getAcceptURL();

    void setAcceptURL(String acceptURL);

    String getBillingURL();

    void setBillingURL(String billingURL);

    String getSoCoCareURL();

    void setSoCoCareURL(String soCoCareURL);

    String getVerintWfmPath();

    void setVerintWfmPath(String verintWfmPath);

    String getClientLogsFtpServer();

    void setClientLogsFtpServer(String clientLogsFtpServer);

    String getDidLoopbackNumbers();

    void setDidLoopbackNumbers(String didLoopbackNumbers);

    Long getMinRegExpirationTimeout();

    void setMinRegExpirationTimeout(Long minRegExpirationTimeout);

    Long getMaxRegExpirationTimeout();

    void setMaxRegExpirationTimeout(Long maxRegExpirationTimeout);

    String getTtsDatabaseNamespace();

    void setTtsDatabaseNamespace(String ttsDatabaseNamespace);

    String getTtsService();

    void setTtsService(String ttsService);

    String getTtsServiceBackup();

    void setTtsServiceBackup(String ttsServiceBackup);

    Boolean getTtsLoadBalancingMode();

    void setTtsLoadBalancingMode(Boolean ttsLoadBalancingMode);

    Integer getMaxTtsLicenses();

    void setMaxTtsLicenses(Integer maxTtsLicenses);

    Integer getMaxTTSFileLicenses();

    void setMaxTTSFileLicenses(Integer maxTTSFileLicenses);

    Integer getMaxRecgLicenses();

    void setMaxRecgLicenses(Integer maxRecgLicenses);

    String getSBCRouteEndpoints();

    void setSBCRouteEndpoints(String sbcRouteEndpoints);

    String getVccMessagingNamespace();

    void setVccMessagingNamespace(String vccMessagingNamespace);

    String getNiceCtiHost();

    void setNiceCtiHost(String niceCtiHost);

    String getVerintURL();

    void setVerintURL(String verintURL);

    String getRecordingsServiceURL();

    void setRecordingsServiceURL(String recordingsServiceURL);

    /** an RTCPXRConfig id */
    Long getRTCPXRConfig();

    void setRTCPXRConfig(Long rtcpxrConfig);

    Integer getRTCPXRPeriod();

    void setRTCPXRPeriod(Integer rtcpxrPeriod);

    CodecProfileLocal getCodecProfile();

    void setCodecProfile(CodecProfileLocal codecProfile);

    GeoDatasetLocal getGeoDataset();

    void setGeoDataset(GeoDatasetLocal geoDataset);

    LoggingProjectLocal getLoggingProject();

    void setLoggingProject(LoggingProjectLocal loggingProject);

    ClusterLocal getVccMessagingCluster();

    void setVccMessagingCluster(ClusterLocal vccMessagingCluster);

    HeartbeatConfigLocal getAdminHeartbeatConfig();

    void setAdminHeartbeatConfig(HeartbeatConfigLocal adminHeartbeatConfig);

    HeartbeatConfigLocal getAgentHeartbeatConfig();

    void setAgentHeartbeatConfig(HeartbeatConfigLocal agentHeartbeatConfig);

    HeartbeatConfigLocal getSupervisorHeartbeatConfig();

    void setSupervisorHeartbeatConfig(HeartbeatConfigLocal supervisorHeartbeatConfig);

    /** the clusters (of several roles) the provider uses */
    Collection<ClusterLocal> getClusters();

    // SAT's raw SQL (ProviderTtsServerRestCRUD) names the join table provider_tts_server
    @JoinTable(value = "provider_tts_server", column = "provider_fk", inverseColumn = "tts_server_fk")
    Collection<TtsServerLocal> getTtsServers();

    @MappedBy("provider")
    Collection<HostLocal> getHosts();

    /** the domain hosts among this provider's hosts that have the role {@code roleId} (a HostRole db PK) */
    default Collection<DomainHostLocal> getHostsByRoleId(Long roleId) throws FinderException {
        Collection<DomainHostLocal> result = new ArrayList<>();
        for (HostLocal host : getHosts()) {
            if (host.getDomainHost() == null) {
                continue;
            }
            for (HostRoleLocal role : host.getRoles()) {
                if (role.getId().equals(roleId)) {
                    result.add(host.getDomainHost());
                    break;
                }
            }
        }
        return result;
    }
}
