/*
 * A Seam component that creates and updates provider entities from ProviderGeneralCRUDItem.
 * Creation checks name uniqueness, creates the entity with its name and data center, then fills it
 * and checks consistency. Update adds an optimistic-lock version check and a provider notification
 * at the end. Filling always copies the comments. For DATACENTER-type data centers it also
 * validates the item and copies its fields, RTCP-XR settings, relations and cluster roles; for
 * other types it clears those relations. Errors tied to one form field are rethrown as
 * ComponentKnownException carrying that component's id. afterUpdate compares the item before and
 * after the change and sends cluster configuration and resource notifications.
 */
package com.syratec.sat.provider;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.inf.interfaces.GeoDatasetLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoggingProjectLocal;
import com.syratec.inf.interfaces.LoggingProjectLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.F9PropertyComponentId;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.RTCPXRConfigLoader;
import com.syratec.sat.RtcpXrTimeIntervalRequiredException;
import com.syratec.sat.cluster.ClusterUtils;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.notifier.AuditMessagingClusterConfigNotifier;
import com.syratec.sat.notifier.FreedomResourceNotifier;
import com.syratec.sat.notifier.VccMessagingClusterConfigNotifier;
import com.syratec.sat.partition.ProviderRTCPXRConfigDAO;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Objects;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("providerGeneralCRUDHandler")
@AutoCreate
public class ProviderGeneralCRUDHandler extends EJBCRUDHandler<ProviderLocalHome, ProviderLocal, ProviderGeneralCRUDItem, Long> {
    private static final Logger LOG = new Logger(ProviderGeneralCRUDHandler.class);
    /**
     * These ids name page components, so that a ComponentKnownException can attach its error to
     * the matching input.
     */
    @VisibleForTesting
    static final String XHTML_ID_VCC_MESSAGING_CLUSTER = F9PropertyComponentId.buildId("vccMessagingCluster");
    @VisibleForTesting
    static final String XHTML_ID_TTS_SERVERS = "lstTtsServers";
    @VisibleForTesting
    static final String XHTML_ID_RTCPXR_PERIOD = "itRTCPXRPeriod";

    /**
     * Uniqueness is checked through the provider home's findByName.
     */
    private NameUniquenessValidator<ProviderLocal> nameValidator = new NameUniquenessValidator<ProviderLocal>(Entity.PROVIDER, home -> home::findByName);
    private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity = Entity.DATA_CENTER;
    private IEntity<LoggingProjectLocalHome, LoggingProjectLocal, Long> loggingProjectEntity = Entity.LOGGING_PROJECT;
    private IEntity<GeoDatasetLocalHome, GeoDatasetLocal, Long> geoDatasetEntity = Entity.GEO_DATASET;

    /**
     * The default check is ClusterUtils.checkVccMessagingClusterConsistency; any lambda matching
     * ICheckClusterConsistency can be assigned in its place.
     */
    private ICheckClusterConsistency clusterConsistencyChecker = ClusterUtils::checkVccMessagingClusterConsistency;
    private ProviderConsistencyValidator providerConsistencyValidator = new ProviderConsistencyValidator();

    @In
    private EJBFindersProvider finders;
    @In(create = true)
    private FreedomResourceNotifier freedomResourceNotifier;
    @In(create = true)
    private AuditMessagingClusterConfigNotifier auditMessagingClusterConfigNotifier;
    @In(create = true)
    private VccMessagingClusterConfigNotifier vccMessagingClusterConfigNotifier;
    @In(create = true)
    private ProviderNotifier providerNotifier;
    @In
    private RTCPXRConfigLoader rtcpxrConfigLoader;
    /**
     * Every cluster role update in updateDataCenterSpecificRelations goes through this field,
     * which calls ClusterUtils.updateClusters.
     */
    private ClusterUtils.ClusterUpdater clusterUpdater = (clusters, clusterId, clusterRole) -> ClusterUtils.updateClusters(clusters, clusterId, clusterRole);

    public ProviderGeneralCRUDHandler() {
        super(Entity.PROVIDER, ProviderGeneralCRUDItem::new);
    }

    @Override
    public ProviderGeneralCRUDItem prepareNewItem() {
        return new ProviderGeneralCRUDItem();
    }

    @Override
    protected Long doCreate(ProviderGeneralCRUDItem item) throws CreateException, KnownException {
        // The name is checked before the entity is created, so a duplicate name stops creation
        // before anything is written.
        nameValidator.validate(item.getName());
        // The data center is set at creation time because fillProviderLocal branches on
        // local.getDataCenter().getType().
        ProviderLocal local = getLocalHome().create(item.getName(), dataCenterEntity.find(item.getDataCenterId()));
        fillProviderLocal(local, item);
        // Consistency is checked only after filling, because it reads the clusters and TTS servers
        // now set on the entity.
        checkConsistency(local);
        return local.getId();
    }

    @Override
    protected void doUpdate(final ProviderLocal local, final ProviderGeneralCRUDItem item) throws KnownException {
        // Compares the entity's version with the version the item carries, before any field is
        // changed.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

        // The two-argument form receives both the stored name and the new name.
        nameValidator.validate(local.getName(), item.getName());
        local.setName(item.getName());

        fillProviderLocal(local, item);
        checkConsistency(local);

        // The notifier is reached only when every fill and consistency step above has passed
        // without throwing.
        providerNotifier.updated(local.getId());
    }

    private void checkConsistency(final ProviderLocal local) throws KnownException {
        // A cluster failure is attached to the VCC messaging cluster field and a TTS data center
        // mismatch to the TTS server list; other KnownExceptions from the validator pass through
        // unchanged.
        ComponentKnownException.wrap(XHTML_ID_VCC_MESSAGING_CLUSTER, () -> clusterConsistencyChecker.check(local));
        try {
            providerConsistencyValidator.validate(local);
        } catch (ProviderTtsServerInconsistencyException e) {
            throw new ComponentKnownException(XHTML_ID_TTS_SERVERS, e);
        }
    }

    private ClusterLocal getVccMessagingCluster(final ProviderGeneralCRUDItem item) throws KnownException {
        // The item's VCC messaging cluster object must be non-null; only its id is used for the
        // lookup.
        return finders.findVccMessagingClusterById(item.getVccMessagingCluster().getId());
    }

    private void fillProviderLocal(final ProviderLocal local, final ProviderGeneralCRUDItem item) throws KnownException {
        local.setComments(item.getComments());

        // For non-DATACENTER types, every item value except comments is ignored, and the relations
        // and cluster roles are cleared by passing a null item.
        if (ServiceCenterType.DATACENTER.isOf(local.getDataCenter().getType())) {
            providerConsistencyValidator.validateItem(item);
            fillDataCenterSpecificFields(local, item);
        } else {
            updateDataCenterSpecificRelations(local, null);
        }
    }

    private void fillDataCenterSpecificFields(final ProviderLocal local, final ProviderGeneralCRUDItem item) throws KnownException {
        local.setSipRealm(item.getSipRealm());
        local.setTftpServer(item.getTftpServer());
        local.setHost(item.getHost());
        local.setMessagingHosts(item.getMessagingHosts());
        local.setRecordingURL(item.getRecordingURL());
        local.setWebReportingURL(item.getReportingURL());
        local.setAcceptURL(item.getAcceptURL());
        local.setBillingURL(item.getBillingURL());
        local.setSoCoCareURL(item.getSococareURL());
        local.setVerintWfmPath(item.getVerintWfmPath());
        local.setClientLogsFtpServer(item.getClientLogsFtpServer());
        local.setDidLoopbackNumbers(item.getDidLoopbackNumbers());
        local.setMinRegExpirationTimeout(item.getMinRegExpirationTimeout());
        local.setMaxRegExpirationTimeout(item.getMaxRegExpirationTimeout());
        local.setTtsDatabaseNamespace(item.getTtsDatabaseNamespace());
        local.setTtsService(item.getTtsService());
        local.setTtsServiceBackup(item.getTtsServiceBackup());
        local.setTtsLoadBalancingMode(item.getTtsLoadBalancingMode());
        local.setMaxTtsLicenses(item.getMaxTtsLicenses());
        local.setMaxTTSFileLicenses(item.getMaxTtsFileLicenses());
        local.setMaxRecgLicenses(item.getMaxRecognizerLicenses());
        local.setSBCRouteEndpoints(item.getSbcRouteEndpoints());
        local.setVccMessagingNamespace(item.getVccMessagingNamespace());
        local.setNiceCtiHost(item.getNiceCtiHost());
        local.setVerintURL(item.getVerintURL());
        local.setRecordingsServiceURL(item.getRecordingsServiceURL());

        // The software version is written only when the item marks it as modified, which keeps the
        // stored value otherwise. validateItem still requires it to be non-blank either way.
        if (item.isSoftwareVersionModified()) {
            local.setSoftwareVersion(item.getSoftwareVersion());
        }

        fillRtcpXrConfig(local, item);
        updateDataCenterSpecificRelations(local, item);
    }

    private void updateDataCenterSpecificRelations(final ProviderLocal local, final ProviderGeneralCRUDItem item) throws KnownException {
        // A null item means "clear". With a non-null item, getGeoDataset(), getLoggingProject()
        // and each cluster getter below must return non-null objects, because their ids are read
        // directly.
        local.setCodecProfile(item == null ? null : Entity.CODEC_PROFILE.find(item.getCodecProfileId()));
        local.setGeoDataset(item == null ? null : geoDatasetEntity.find(item.getGeoDataset().getId()));
        local.setLoggingProject(item == null ? null : loggingProjectEntity.find(item.getLoggingProject().getId()));

        // Each cluster role update below applies to this one collection taken from the entity.
        // When clearing, every role receives a null cluster id.
        Collection<ClusterLocal> clusters = CollectionDecorator.genericsCast(local.getClusters());
        // The VCC messaging cluster is set both as a direct relation here and as the VCC_MESSAGING
        // role in the cluster collection below.
        local.setVccMessagingCluster(item == null ? null : getVccMessagingCluster(item));
        clusterUpdater.update(clusters, item == null ? null : item.getDataServicesMessagingCluster().getId(), ClusterRole.DS_MESSAGING);
        clusterUpdater.update(clusters, item == null ? null : item.getVccMessagingCluster().getId(), ClusterRole.VCC_MESSAGING);
        clusterUpdater.update(clusters, item == null ? null : item.getAuditMessagingCluster().getId(), ClusterRole.AUDIT_MESSAGING);
        clusterUpdater.update(clusters, item == null ? null : item.getSipRecMonitoringCluster().getId(), ClusterRole.SIPREC_MONITORING);
        clusterUpdater.update(clusters, item == null ? null : item.getTtsDatabaseCluster().getId(), ClusterRole.TTS_DATABASE);
    }

    private void fillRtcpXrConfig(final ProviderLocal local, final ProviderGeneralCRUDItem item) throws KnownException {
        try {
            // The RTCP-XR settings are saved through a DAO that wraps this provider entity.
            rtcpxrConfigLoader.save(new ProviderRTCPXRConfigDAO(local), item.getRtcpxrConfigItem());
        } catch (RtcpXrTimeIntervalRequiredException e) {
            // A missing RTCP-XR time interval is reported against the period input field.
            throw new ComponentKnownException(XHTML_ID_RTCPXR_PERIOD, e);
        }
    }

    @Override
    public void afterUpdate(ProviderGeneralCRUDItem before, ProviderGeneralCRUDItem after) {
        LOG.entering("afterUpdate", before, after);
        // Objects.equals is null-safe, so a change from null to an id, or from an id to null,
        // counts as a change.
        boolean isDataCenterChanged = !Objects.equals(before.getDataCenterId(), after.getDataCenterId());
        boolean isVccMessagingClusterChanged = !Objects.equals(before.getVccMessagingCluster().getId(), after.getVccMessagingCluster().getId());
        boolean isVccMessagingNamespaceChanged = !Objects.equals(before.getVccMessagingNamespace(), after.getVccMessagingNamespace());
        boolean isAuditMessagingClusterChanged = !Objects.equals(before.getAuditMessagingCluster().getId(), after.getAuditMessagingCluster().getId());

        if (isVccMessagingClusterChanged || isVccMessagingNamespaceChanged || isDataCenterChanged) {
            if (isDataCenterChanged) {
                // When the data center changes, the old data center is notified with this
                // provider's id, and then the provider itself is notified below.
                vccMessagingClusterConfigNotifier.notifyByDataCenterProvider(before.getDataCenterId(), before.getId());
            }

            vccMessagingClusterConfigNotifier.notifyByProvider(after.getId());
        }

        if (isAuditMessagingClusterChanged || isDataCenterChanged) {
            // The audit notification goes to the old data center if it changed, and otherwise to
            // the current one. For example, moving from data center 1 to 2 notifies only 1.
            auditMessagingClusterConfigNotifier.notifyByDataCenter(isDataCenterChanged ? before.getDataCenterId() : after.getDataCenterId());
        }

        // Passes a predicate that accepts every argument.
        freedomResourceNotifier.resourceUpdated(before, after, p -> true);
    }

    /**
     * A single-method interface, so that the consistency check can be supplied as a method
     * reference or lambda that may throw KnownException.
     */
    interface ICheckClusterConsistency {
        void check(ProviderLocal provider) throws KnownException;
    }
}
