/*
 * Holds a provider's general settings as one editable, validated item. The no-argument constructor
 * sets defaults for a new provider. The ProviderLocal constructor copies an existing entity,
 * turning the related data center and codec profile into id and name pairs. It also picks four
 * clusters out of the provider's cluster collection by role. The software version read at
 * construction is kept in a final field, so isSoftwareVersionModified can compare it with the
 * edited value. Annotations on the fields constrain lengths, blank names and numeric ranges.
 */
package com.syratec.sat.provider;

import com.syratec.cc.Version;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.URL;
import com.syratec.sat.cluster.ClusterUtils;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.StrUtils;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

@FreedomResource("provider")
public class ProviderGeneralCRUDItem implements CRUDItemLongKey
{
    @Getter @Setter private String entityVersion;
    @Getter @Setter private Long id;

    /**
     * The name must be non-null, and the regex needs at least one non-whitespace character, so "
     * " fails while " a " passes. In each message, {0} stands for the field label.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Getter @Setter private String name;

    @LengthTrim
    @Getter @Setter private String comments;

    @Getter @Setter private Long dataCenterId;
    @Getter @Setter private String dataCenterName;

    @LengthTrim
    @Getter @Setter private String softwareVersion;
    /**
     * Final and set only by the constructors: null for a new item, and the entity's value for a
     * loaded one. It has no setter, so later edits to softwareVersion leave it as it was, which
     * isSoftwareVersionModified relies on.
     */
    @Getter private final String originalSoftwareVersion;

    @LengthTrim @Getter @Setter private String sipRealm;
    @LengthTrim @Getter @Setter private String tftpServer;

    @LengthTrim @Getter @Setter private String host;
    @LengthTrim @Getter @Setter private String messagingHosts;

    @LengthTrim @Getter @Setter private String recordingURL;
    @LengthTrim @Getter @Setter private String reportingURL;
    @LengthTrim @Getter @Setter private String acceptURL;

    @LengthTrim @Getter @Setter private String billingURL;
    @LengthTrim @Getter @Setter private String sococareURL;
    /**
     * Unlike the plain LengthTrim fields, this one carries explicit bounds of 0 to 250 and a
     * length message.
     */
    @LengthTrim(min = 0, max = 250, message = "{0} {validator.length}") @Getter @Setter private String verintWfmPath;

    @LengthTrim @Getter @Setter private String clientLogsFtpServer;
    @LengthTrim @Getter @Setter private String didLoopbackNumbers;
    /**
     * Both registration timeouts accept 0 to 1,000,000 inclusive. Nothing here checks that the
     * minimum is not above the maximum.
     */
    @Range(min = 0, max = 1_000_000, message = "{0} {validator.range}") @Getter @Setter private Long minRegExpirationTimeout;
    @Range(min = 0, max = 1_000_000, message = "{0} {validator.range}") @Getter @Setter private Long maxRegExpirationTimeout;

    @LengthTrim @Getter @Setter private String ttsDatabaseNamespace;
    @LengthTrim @Getter @Setter private String ttsService;
    @LengthTrim @Getter @Setter private String ttsServiceBackup;

    /**
     * Boxed, so it keeps a null from the entity as null and is left null by the no-argument
     * constructor.
     */
    @Getter @Setter private Boolean ttsLoadBalancingMode;

    @Range(min = 0, max = 1_000_000, message = "{0} {validator.range}") @Getter @Setter private Integer maxTtsLicenses;
    @Range(min = 0, max = 1_000_000, message = "{0} {validator.range}") @Getter @Setter private Integer maxTtsFileLicenses;
    @Range(min = 0, max = 1_000_000, message = "{0} {validator.range}") @Getter @Setter private Integer maxRecognizerLicenses;

    @Getter @Setter private Long codecProfileId;
    @LengthTrim @Getter @Setter private String codecProfileName;

    @LengthTrim @Getter @Setter private String sbcRouteEndpoints;

    /**
     * Each NamedLongIdValue field is assigned through NamedLongIdValue.create in both
     * constructors, rather than being left as an unassigned field.
     */
    @Getter @Setter private NamedLongIdValue geoDataset;

    @Getter @Setter private NamedLongIdValue vccMessagingCluster;

    @Getter @Setter private NamedLongIdValue sipRecMonitoringCluster;

    @LengthTrim @Getter @Setter private String vccMessagingNamespace;

    @Getter @Setter
    private NamedLongIdValue dataServicesMessagingCluster;

    /**
     * Tied by annotation to "loggingProjectId" through the value's "id" subfield.
     */
    @Getter @Setter
    @FreedomField(value = "loggingProjectId", subField = "id")
    private NamedLongIdValue loggingProject;

    @Getter @Setter private NamedLongIdValue auditMessagingCluster;

    @Getter @Setter private NamedLongIdValue ttsDatabaseCluster;

    @Getter @Setter @LengthTrim private String niceCtiHost;

    @Getter @Setter @LengthTrim @URL private String verintURL;

    @Getter @Setter @LengthTrim(max = 1024) private String recordingsServiceURL;

    /**
     * Primitive, so it stays false in the no-argument constructor. It is true only when the entity
     * has a data center whose type is DATACENTER.
     */
    @Getter @Setter private boolean isDataCenterProvider;
    
    @Getter @Setter private RTCPXRConfigItem rtcpxrConfigItem;



    /**
     * Defaults for a provider that does not exist yet: every cluster and reference field is seeded
     * from create(null), and softwareVersion starts at Version.VERSION_ID. Because
     * originalSoftwareVersion is null here, isSoftwareVersionModified compares VERSION_ID against
     * null.
     */
    public ProviderGeneralCRUDItem()
    {
        originalSoftwareVersion = null;
        codecProfileName = null;
        geoDataset = NamedLongIdValue.create(null);
        vccMessagingCluster = NamedLongIdValue.create(null);
        dataServicesMessagingCluster = NamedLongIdValue.create(null);
        loggingProject = NamedLongIdValue.create(null);
        auditMessagingCluster = NamedLongIdValue.create(null);
        sipRecMonitoringCluster = NamedLongIdValue.create(null);
        ttsDatabaseCluster = NamedLongIdValue.create(null);
        // RTCPXR starts as INHERITED with a null period.
        rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.INHERITED, null);
        softwareVersion = Version.VERSION_ID;
    }

    /**
     * Copies every field from the entity. Related objects are read through their ids and names, so
     * this item keeps no direct reference to the entity's data center or codec profile.
     */
    public ProviderGeneralCRUDItem(ProviderLocal local)
    {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        name = local.getName();
        comments = local.getComments();
        DataCenterLocal dataCenter = local.getDataCenter();
        // A provider without a data center yields null id and name instead of failing on
        // dereference.
        dataCenterId = dataCenter == null ? null : dataCenter.getId();
        dataCenterName = dataCenter == null ? null : dataCenter.getName();
        softwareVersion = local.getSoftwareVersion();
        // The same getter feeds both fields, so they start equal and isSoftwareVersionModified
        // stays false until setSoftwareVersion changes the value.
        originalSoftwareVersion = local.getSoftwareVersion();
        isDataCenterProvider = dataCenter != null && ServiceCenterType.DATACENTER.isOf(dataCenter.getType());
        sipRealm = local.getSipRealm();
        tftpServer = local.getTftpServer();
        host = local.getHost();
        messagingHosts = local.getMessagingHosts();
        recordingURL = local.getRecordingURL();
        reportingURL = local.getWebReportingURL();
        acceptURL = local.getAcceptURL();
        billingURL = local.getBillingURL();
        sococareURL = local.getSoCoCareURL();
        verintWfmPath = local.getVerintWfmPath();
        clientLogsFtpServer = local.getClientLogsFtpServer();
        didLoopbackNumbers = local.getDidLoopbackNumbers();
        minRegExpirationTimeout = local.getMinRegExpirationTimeout();
        maxRegExpirationTimeout = local.getMaxRegExpirationTimeout();
        ttsDatabaseNamespace = local.getTtsDatabaseNamespace();
        ttsService = local.getTtsService();
        ttsServiceBackup = local.getTtsServiceBackup();
        ttsLoadBalancingMode = local.getTtsLoadBalancingMode();
        maxTtsLicenses = local.getMaxTtsLicenses();
        maxTtsFileLicenses = local.getMaxTTSFileLicenses();
        maxRecognizerLicenses = local.getMaxRecgLicenses();
        CodecProfileLocal codecProfile = local.getCodecProfile();
        codecProfileId = codecProfile == null ? null : codecProfile.getId();
        codecProfileName = codecProfile == null ? null : codecProfile.getName();
        sbcRouteEndpoints = local.getSBCRouteEndpoints();
        geoDataset = NamedLongIdValue.create(local.getGeoDataset());
        vccMessagingCluster = NamedLongIdValue.create(local.getVccMessagingCluster());
        vccMessagingNamespace = local.getVccMessagingNamespace();
        niceCtiHost = local.getNiceCtiHost();
        verintURL = local.getVerintURL();
        recordingsServiceURL = local.getRecordingsServiceURL();
        // Cast once, then reused for the four role lookups below. Each lookup result is wrapped by
        // create even when no cluster matches the role.
        Collection<ClusterLocal> clusters = CollectionDecorator.genericsCast(local.getClusters());
        ClusterLocal dataSericesClusterLocal = ClusterUtils.getClusterByRole(clusters, ClusterRole.DS_MESSAGING);
        dataServicesMessagingCluster = NamedLongIdValue.create(dataSericesClusterLocal);
        loggingProject = NamedLongIdValue.create(local.getLoggingProject());
        ClusterLocal auditClusterLocal = ClusterUtils.getClusterByRole(clusters, ClusterRole.AUDIT_MESSAGING);
        auditMessagingCluster = NamedLongIdValue.create(auditClusterLocal);
        ClusterLocal sipRecMonitoringClusterLocal = ClusterUtils.getClusterByRole(clusters, ClusterRole.SIPREC_MONITORING);
        sipRecMonitoringCluster = NamedLongIdValue.create(sipRecMonitoringClusterLocal);
        ClusterLocal ttsDatabaseClusterLocal = ClusterUtils.getClusterByRole(clusters, ClusterRole.TTS_DATABASE);
        ttsDatabaseCluster = NamedLongIdValue.create(ttsDatabaseClusterLocal);
        // The stored RTCPXR id is resolved through RTCPXRConfig.getById and paired with the
        // entity's period.
        rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.getById(local.getRTCPXRConfig()), local.getRTCPXRPeriod());
    }

    @Override
    public void trimStringFields()
    {
        // Delegates to StringFieldsTrimmer, which receives the whole item.
        StringFieldsTrimmer.trim(this);
    }

    /**
     * Compares the constructor's snapshot with the current value using StrUtils.equals. For
     * example, if "A" was loaded and setSoftwareVersion("B") was called, the result is true;
     * setting it back to "A" makes it false again.
     */
    public boolean isSoftwareVersionModified() {
        return !StrUtils.equals(getOriginalSoftwareVersion(), getSoftwareVersion());
    }
}
