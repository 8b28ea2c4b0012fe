/*
 * Creates, updates and deletes cluster member EJB entities, validating each request first and
 * snapshotting the VoIP farms of every affected cluster before and after the write. The do*
 * methods perform the write, and the after* hooks then send change events, load balancer pool
 * notifications and per-cluster config notifications. removePoolMemberNotification is shared
 * state: doUpdate and doDelete build it from the entity before it changes, and afterUpdate and
 * afterDelete send it, so each hook must follow its matching do call on the same instance.
 * Validation refuses to disable, move or delete a member that ClusterMemberUtils reports as the
 * last enabled member of an enabled cluster.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.ValidationUtils;
import com.syratec.sat.cluster.LoadBalancerNotificationFactory;
import com.syratec.sat.consistency.AuditMessagingClusterConsistencyValidator;
import com.syratec.sat.consistency.VccMessagingClusterConsistencyValidator;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.LoadBalancerNotification;
import com.syratec.sat.notifier.AuditMessagingClusterConfigNotifier;
import com.syratec.sat.notifier.FreedomResourceNotifier;
import com.syratec.sat.notifier.SipDispatchersNotifier;
import com.syratec.sat.notifier.VccMessagingClusterConfigNotifier;
import com.syratec.sat.notifier.VoipConfigNotifier;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("clusterMemberCRUDHandler")
public class ClusterMemberCRUDHandler extends EJBCRUDHandler<ClusterMemberLocalHome, ClusterMemberLocal, ClusterMemberCRUDItem, Long> {

    private static final Logger LOG = new Logger(ClusterMemberCRUDHandler.class);
    private static final String MSG_CANT_DISABLE_THE_LAST_CLUSTER_MEMBER = "Can't disable the only member of enabled Cluster \"%1$s\"";
    private static final String MSG_CANT_REASSIGN_THE_LAST_CLUSTER_MEMBER = "Can't change Cluster assignment of only member of enabled Cluster \"%1$s\"";

    private static final String TEXT_SERVER = "Server";

    /**
     * Compares the old name (null on create) with the new one, using the home's findByName to
     * detect clashes with other members.
     */
    private NameUniquenessValidator<ClusterMemberLocal> nameValidator =
            new NameUniquenessValidator<>(Entity.CLUSTER_MEMBER, home -> home::findByName);

    /**
     * Looks the member up by the item's id and asks FreedomUtils whether to emit change events.
     * Any failure is logged and answered with false, so the event is suppressed rather than the
     * hook failing.
     */
    private static final Predicate<ClusterMemberCRUDItem> IS_SEND_CHANGE_EVENTS = f -> {
        try {
            return FreedomUtils.isSendChangeEvents(EJBFinders.findClusterMemberById(f.getId()));
        } catch (Exception e) {
            LOG.warn(e);
            return false;
        }
    };

    /**
     * Defaults to the private validate below. doCreate passes null as the existing entity, and
     * doUpdate passes the stored one.
     */
    private IClusterMemberValidator validator = this::validate;
    private IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity = Entity.CLUSTER;
    private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity = Entity.DATA_CENTER;

    @In(create = true)
    private VccMessagingClusterConsistencyValidator vccMessagingClusterConsistencyValidator;
    @In(create = true)
    private AuditMessagingClusterConsistencyValidator auditMessagingClusterConsistencyValidator;
    @In(create = true)
    private SipDispatchersNotifier sipDispatchersNotifier;
    @In(create = true)
    private AuditMessagingClusterConfigNotifier auditMessagingClusterConfigNotifier;
    @In(create = true)
    private VccMessagingClusterConfigNotifier vccMessagingClusterConfigNotifier;
    @In(create = true)
    private FreedomResourceNotifier freedomResourceNotifier;
    @In(create = true)
    private VoipConfigNotifier voipConfigNotifier;

    @In
    private FreedomUtils freedomUtils;

    private ClusterMemberUtils clusterMemberUtils = new ClusterMemberUtils();

    /**
     * These factories build notifications from a member id after the write, so the messages
     * reflect the new state.
     */
    private LoadBalancerNotificationFactory addPoolMemberNotificationFactory = AddPoolMemberNotification::create;
    private LoadBalancerNotificationFactory setPoolMemberNotificationFactory = SetPoolMemberStateNotification::create;

    /**
     * Captured from the entity before it changes or is removed, so the remove message describes
     * the old pool membership that afterUpdate or afterDelete then withdraws.
     */
    private LoadBalancerNotification removePoolMemberNotification;

    public ClusterMemberCRUDHandler() {
        super(Entity.CLUSTER_MEMBER, ClusterMemberCRUDItem::new);
    }

    @Override
    public ClusterMemberCRUDItem prepareNewItem() {
        return new ClusterMemberCRUDItem();
    }

    @Override
    protected Long doCreate(ClusterMemberCRUDItem item) throws CreateException, KnownException {
        // Runs before any lookup or create, so rejected input leaves no entity and no farm
        // snapshot.
        validator.validate(null, item);
        ClusterLocal cluster = clusterEntity.find(item.getClusterId());
        DataCenterLocal dataCenter = dataCenterEntity.find(item.getDataCenterId());
        // The before and after snapshots bracket the create, which lets the notifier compare the
        // cluster's farms.
        voipConfigNotifier.snapshotVoipFarmsBeforeUpdate(cluster);
        ClusterMemberLocal member = getLocalHome().create(item.getName(), item.getHost(), item.getExternalHost(), item.getPort(), item.getState(), cluster, dataCenter);
        voipConfigNotifier.snapshotVoipFarmsAfterUpdate(cluster);
        return member.getId();
    }

    @Override
    protected void doUpdate(ClusterMemberLocal local, ClusterMemberCRUDItem item) throws KnownException {
        // A stale entityVersion is rejected before validation or any change.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

        validator.validate(local, item);

        removePoolMemberNotification = RemovePoolMemberNotification.create(local);

        // Holds both the old and the new cluster. As a set, an unchanged cluster is snapshotted
        // only once, and nulls (a member without a cluster, or a lookup giving null) are dropped.
        Set<ClusterLocal> clustersToSnapshotVoipFarms = new HashSet<>();
        clustersToSnapshotVoipFarms.add(local.getCluster());
        clustersToSnapshotVoipFarms.add(clusterEntity.find(item.getClusterId()));
        clustersToSnapshotVoipFarms.removeIf(Objects::isNull);
        clustersToSnapshotVoipFarms.forEach(voipConfigNotifier::snapshotVoipFarmsBeforeUpdate);

        ClusterLocal cluster = clusterEntity.find(item.getClusterId());
        DataCenterLocal dataCenter = dataCenterEntity.find(item.getDataCenterId());
        local.setName(item.getName());
        local.setHost(item.getHost());
        local.setExternalHost(item.getExternalHost());
        local.setPort(item.getPort());
        local.setState(item.getState());
        local.setCluster(cluster);
        local.setDataCenter(dataCenter);
        // Consistency checks run against the member's new cluster, after every field has been
        // written.
        vccMessagingClusterConsistencyValidator.validate(local.getCluster());
        auditMessagingClusterConsistencyValidator.validate(local.getCluster());

        // Reuses the same set, so both the source and the target cluster get an after snapshot.
        clustersToSnapshotVoipFarms.forEach(voipConfigNotifier::snapshotVoipFarmsAfterUpdate);
    }

    @Override
    protected void doDelete(ClusterMemberLocal object) throws KnownException {
        // The deletion guard mirrors the disable and reassign checks in validate.
        if (ClusterMemberUtils.isTheLastEnabledMemberOfEnabledCluster(object)) {
            throw KnownException.createFmt(
                    "Can't delete Cluster Member \"%1$s\" which is the only enabled member of enabled Cluster \"%2$s\"", new Object[]{object.getName(), object.getCluster().getName()});
        }
        // Built before super.doDelete removes the entity. The cluster is kept in a local for the
        // checks and snapshot that follow.
        removePoolMemberNotification = RemovePoolMemberNotification.create(object);
        ClusterLocal cluster = object.getCluster();
        voipConfigNotifier.snapshotVoipFarmsBeforeUpdate(cluster);
        super.doDelete(object);
        // Validates the cluster the member left, now without it.
        vccMessagingClusterConsistencyValidator.validate(cluster);
        auditMessagingClusterConsistencyValidator.validate(cluster);
        voipConfigNotifier.snapshotVoipFarmsAfterUpdate(cluster);
    }

    @Override
    public void afterCreate(final ClusterMemberCRUDItem createdItem) throws KnownException {
        freedomResourceNotifier.resourceCreated(createdItem, IS_SEND_CHANGE_EVENTS);

        // Uses the id assigned by doCreate to build the add-pool-member message.
        freedomUtils.notifyLoadBalancers(addPoolMemberNotificationFactory.create(createdItem.getId()));
        notifyClusterChanged(createdItem);
    }

    @Override
    public void afterDelete(final ClusterMemberCRUDItem deletedItem) throws KnownException {
        freedomResourceNotifier.resourceDeleted(deletedItem, IS_SEND_CHANGE_EVENTS);

        // Sends the notification prepared in doDelete, since the entity no longer exists.
        freedomUtils.notifyLoadBalancers(removePoolMemberNotification);
        notifyClusterChanged(deletedItem);
    }

    @Override
    public void afterUpdate(final ClusterMemberCRUDItem itemBeforeUpdate, final ClusterMemberCRUDItem itemAfterUpdate) throws KnownException {
        freedomResourceNotifier.resourceUpdated(itemBeforeUpdate, itemAfterUpdate, IS_SEND_CHANGE_EVENTS);

        // A change of cluster, pool host (the external host if set, otherwise the host) or port
        // means remove plus re-add. For example, if the external host goes from null to "lb1" with
        // the host unchanged, the pool host changes from the host to "lb1", so a re-add is needed.
        boolean needToReAdd = !Objects.equals(itemBeforeUpdate.getClusterId(), itemAfterUpdate.getClusterId());
        needToReAdd = needToReAdd || !Objects.equals(itemBeforeUpdate.getPoolMemberHost(), itemAfterUpdate.getPoolMemberHost());
        needToReAdd = needToReAdd || !Objects.equals(itemBeforeUpdate.getPort(), itemAfterUpdate.getPort());

        if (needToReAdd) {
            List<LoadBalancerNotification> notifications = new ArrayList<>();
            notifications.add(removePoolMemberNotification);
            notifications.add(addPoolMemberNotificationFactory.create(itemAfterUpdate.getId()));
            freedomUtils.notifyLoadBalancers(notifications);
        } else if (!Objects.equals(itemBeforeUpdate.getState(), itemAfterUpdate.getState())) {
            freedomUtils.notifyLoadBalancers(setPoolMemberNotificationFactory.create(itemAfterUpdate.getId()));
        }

        // A change to only the name or the external host notifies no cluster.
        if (!Objects.equals(itemBeforeUpdate.getHost(), itemAfterUpdate.getHost()) ||
                !Objects.equals(itemBeforeUpdate.getPort(), itemAfterUpdate.getPort()) ||
                !Objects.equals(itemBeforeUpdate.getState(), itemAfterUpdate.getState()) ||
                !Objects.equals(itemBeforeUpdate.getClusterId(), itemAfterUpdate.getClusterId()) ||
                !Objects.equals(itemBeforeUpdate.getDataCenterId(), itemAfterUpdate.getDataCenterId())) {
            // The before-item holds the old cluster id, so the old cluster is always notified. The
            // new one is notified too only when the cluster id differs.
            notifyClusterChanged(itemBeforeUpdate);
            if (!Objects.equals(itemBeforeUpdate.getClusterId(), itemAfterUpdate.getClusterId())) {
                notifyClusterChanged(itemAfterUpdate);
            }
        }
    }

    /**
     * Keyed only by clusterId, so the item passed in decides which cluster is notified.
     */
    private void notifyClusterChanged(ClusterMemberCRUDItem clusterMember) {
        vccMessagingClusterConfigNotifier.notifyByCluster(clusterMember.getClusterId());
        auditMessagingClusterConfigNotifier.notifyByCluster(clusterMember.getClusterId());
        sipDispatchersNotifier.notifyByClusterId(clusterMember.getClusterId());
    }

    private void validate(ClusterMemberLocal local, ClusterMemberCRUDItem item) throws KnownException {
        nameValidator.validate(local == null ? null : local.getName(), item.getName());
        // Read before doUpdate changes the entity, so this is the cluster the member is currently
        // in.
        Long oldClusterId = local != null && local.getCluster() != null ? local.getCluster().getId() : null;
        // Address and port uniqueness is checked only when a cluster is chosen.
        if (item.getClusterId() != null) {
            clusterMemberUtils.checkForUniqueness(item.getId(), item.getHost(), item.getExternalHost(), item.getPort(), item.getClusterId(), item.getDataCenterId());
        }
        // strip an IPv6 zone index ("%iface") before validating the address
        int addressLength = item.getHost().indexOf('%');
        // For example, "fe80::1%eth0" has '%' at index 7, giving the address "fe80::1". With no
        // '%', the whole host is used.
        if (addressLength == -1) {
            addressLength = item.getHost().length();
        }
        String address = item.getHost().substring(0, addressLength);
        ValidationUtils.checkDnsNameOrIpAddress(address, TEXT_SERVER);
        // The last-member rules apply only on update. doDelete has its own guard, and a new member
        // cannot be the last one yet.
        if (local != null) {
            // Disabling is refused when the requested state equals the DISABLED database value and
            // this member is the last enabled one.
            if (item.getState().equals(FreedomState.DISABLED.getDbValue()) && ClusterMemberUtils.isTheLastEnabledMemberOfEnabledCluster(local)) {
                throw KnownException.createFmt(MSG_CANT_DISABLE_THE_LAST_CLUSTER_MEMBER, new Object[]{local.getCluster().getName()});
            }

            // Any change of cluster, including clearing it (null never equals the old id), is
            // refused for the last enabled member.
            if (oldClusterId != null && !oldClusterId.equals(item.getClusterId()) && ClusterMemberUtils.isTheLastEnabledMemberOfEnabledCluster(local)) {
                throw KnownException.createFmt(MSG_CANT_REASSIGN_THE_LAST_CLUSTER_MEMBER, new Object[]{local.getCluster().getName()});
            }
        }
    }
}
