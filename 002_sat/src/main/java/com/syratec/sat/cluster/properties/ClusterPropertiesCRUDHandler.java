/*
 * Creates, updates and deletes cluster property records through the EJB home that the base CRUD
 * handler supplies, then sends change notifications. Before a create, and before an update that
 * alters group, name, cluster or data center, a finder lookup rejects a property that already
 * exists with the same group, name and cluster and the same data center (or with no data center).
 * Deletion is refused for the "COMMON" group of a cluster whose role is DS_MESSAGING. After each
 * change, freedomResourceNotifier receives the event, and the audit and VCC messaging notifiers
 * receive the affected cluster ids. The SIP dispatcher notifier fires only for the
 * "sip.dispatcher"/"setid" property.
 */
package com.syratec.sat.cluster.properties;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterPropertiesLocal;
import com.syratec.inf.interfaces.ClusterPropertiesLocalHome;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.notifier.AuditMessagingClusterConfigNotifier;
import com.syratec.sat.notifier.FreedomResourceNotifier;
import com.syratec.sat.notifier.SipDispatchersNotifier;
import com.syratec.sat.notifier.VccMessagingClusterConfigNotifier;
import com.syratec.util.Logger;

import java.util.Objects;
import java.util.function.Predicate;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("clusterPropertiesCRUDHandler")
public class ClusterPropertiesCRUDHandler extends EJBCRUDHandler<ClusterPropertiesLocalHome
        , ClusterPropertiesLocal, ClusterPropertiesCRUDItem, Long> {

    private static final Logger LOG = new Logger(ClusterPropertiesCRUDHandler.class);

    private static final String MSG_CLUSTER_PROPERTY_DELETION_NOT_AVAILABLE = "Property \"%1$s\" cannot be deleted for cluster \"%2$s\"";
    private static final String MSG_DUP_CLUSTER_PROPERTY_NO_DATACENTER = "Property \"%1$s\" already exists in group \"%2$s\" for cluster \"%3$s\"";
    private static final String MSG_DUP_CLUSTER_PROPERTY = "Property \"%1$s\" already exists in group \"%2$s\" for cluster \"%3$s\" and data center \"%4$s\"";

    /**
     * Decides, for the resource notifier, whether change events go out for the item's cluster. Any
     * exception from the lookup or the check is logged as a warning and turned into false, so it
     * does not reach the caller of the after-hooks.
     */
    private static final Predicate<ClusterPropertiesCRUDItem> IS_SEND_CHANGE_EVENTS = f -> {
        try {
            return FreedomUtils.isSendChangeEvents(Entity.CLUSTER.find(f.getCluster().getId()));
        } catch (Exception e) {
            LOG.warn(e);
            return false;
        }
    };

    /**
     * With create = true, Seam builds the component if it is not already in a context, so these
     * notifiers are not left null on first use.
     */
    @In(create = true)
    private SipDispatchersNotifier sipDispatchersNotifier;
    @In(create = true)
    private AuditMessagingClusterConfigNotifier auditMessagingClusterConfigNotifier;
    @In(create = true)
    private VccMessagingClusterConfigNotifier vccMessagingClusterConfigNotifier;
    @In(create = true)
    private FreedomResourceNotifier freedomResourceNotifier;

    /**
     * Assigned from the Entity constants in the constructor and used to turn the ids carried by an
     * item into EJB locals.
     */
    private IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity;
    private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity;

    public ClusterPropertiesCRUDHandler() {
        super(Entity.CLUSTER_PROPERTIES, ClusterPropertiesCRUDItem::new);

        clusterEntity = Entity.CLUSTER;
        dataCenterEntity = Entity.DATA_CENTER;
    }

    @Override
    public ClusterPropertiesCRUDItem prepareNewItem() {
        return new ClusterPropertiesCRUDItem();
    }

    @Override
    protected Long doCreate(ClusterPropertiesCRUDItem item) throws CreateException, KnownException {
        final ClusterLocal cluster = clusterEntity.find(item.getCluster().getId());
        final DataCenterLocal dataCenter = dataCenterEntity.find(item.getDataCenter().getId());
        // The duplicate check runs before the record exists, so a duplicate throws KnownException
        // and nothing is created.
        checkForUniqueness(item, cluster, dataCenter);

        ClusterPropertiesLocal properties = getLocalHome().create(
                cluster,
                dataCenter,
                item.getGroup(),
                item.getName(),
                item.getValue(),
                item.isEncrypted()
        );
        return properties.getId();
    }

    @Override
    protected void doUpdate(ClusterPropertiesLocal local, ClusterPropertiesCRUDItem item) throws KnownException {
        final ClusterLocal cluster = clusterEntity.find(item.getCluster().getId());
        final DataCenterLocal dataCenter = dataCenterEntity.find(item.getDataCenter().getId());
        // The check runs only when a key field changed; otherwise the finder would find this very
        // record and report it as a duplicate of itself.
        if (isUniqueFieldsSetChanged(local, item)) {
            checkForUniqueness(item, cluster, dataCenter);
        }
        local.setGroup(item.getGroup());
        local.setName(item.getName());
        // The value and the encrypted flag go through one setter, so the two are always updated
        // together.
        local.setValue(item.getValue(), item.isEncrypted());
        local.setCluster(cluster);
        local.setDataCenter(dataCenter);
    }

    @Override
    protected void doDelete(ClusterPropertiesLocal local) throws KnownException {
        final ClusterLocal cluster = local.getCluster();
        // The null role check comes first so clusters without a role skip the rule. For example,
        // deleting property "X" in group "COMMON" of a DS_MESSAGING cluster "C" throws 'Property
        // "X" cannot be deleted for cluster "C"'.
        if (cluster.getClusterRole() != null && cluster.getClusterRole().isOf(ClusterRole.DS_MESSAGING) && "COMMON".equals(local.getGroup())) {
            throw KnownException.createFmt(MSG_CLUSTER_PROPERTY_DELETION_NOT_AVAILABLE, local.getName(), cluster.getName());
        }
        super.doDelete(local);
    }

    @Override
    public void afterCreate(ClusterPropertiesCRUDItem createdItem) throws KnownException {
        // On create there is no previous item, so null is passed as the before side.
        freedomResourceNotifier.resourceCreated(createdItem, IS_SEND_CHANGE_EVENTS);
        notifyClusterChanged(null, createdItem);
        notifyAmdTtsClusterChanged(createdItem);
    }

    @Override
    public void afterDelete(ClusterPropertiesCRUDItem deletedItem) throws KnownException {
        freedomResourceNotifier.resourceDeleted(deletedItem, IS_SEND_CHANGE_EVENTS);
        notifyClusterChanged(deletedItem, null);
        notifyAmdTtsClusterChanged(deletedItem);
    }

    @Override
    public void afterUpdate(ClusterPropertiesCRUDItem before, ClusterPropertiesCRUDItem after) throws KnownException {
        freedomResourceNotifier.resourceUpdated(before, after, IS_SEND_CHANGE_EVENTS);
        // Notification is skipped when only the encrypted flag changed. Cluster and data center
        // are compared by id, so two wrappers holding the same id count as equal.
        if (!Objects.equals(before.getGroup(), after.getGroup())
                || !Objects.equals(before.getName(), after.getName())
                || !Objects.equals(before.getValue(), after.getValue())
                || !isEqual(before.getDataCenter(), after.getDataCenter())
                || !isEqual(before.getCluster(), after.getCluster())
        ) {
            notifyClusterChanged(before, after);
        }
        // Both sides are checked, so the old cluster is notified when a setid property moves to
        // another cluster, and the new one is notified when a property is renamed into setid.
        notifyAmdTtsClusterChanged(before);
        notifyAmdTtsClusterChanged(after);
    }

    /**
     * Null-safe id comparison: two null wrappers are equal, and so are a null wrapper and a
     * wrapper whose id is null.
     */
    private static boolean isEqual(NamedLongIdValue v1, NamedLongIdValue v2) {
        return Objects.equals(
                v1 != null ? v1.getId() : null,
                v2 != null ? v2.getId() : null
        );
    }

    /**
     * Each notifier is called once for the before cluster and once for the after cluster. On an
     * update within one cluster the same id is sent twice, and on a create or delete one of the
     * calls gets null.
     */
    private void notifyClusterChanged(ClusterPropertiesCRUDItem beforeItem, ClusterPropertiesCRUDItem afterItem) {
        auditMessagingClusterConfigNotifier.notifyByCluster(getClusterId(beforeItem));
        auditMessagingClusterConfigNotifier.notifyByCluster(getClusterId(afterItem));

        vccMessagingClusterConfigNotifier.notifyByCluster(getClusterId(beforeItem));
        vccMessagingClusterConfigNotifier.notifyByCluster(getClusterId(afterItem));
    }

    /**
     * A null item yields null; a non-null item must carry a non-null cluster wrapper.
     */
    private static Long getClusterId(ClusterPropertiesCRUDItem item) {
        return item != null ? item.getCluster().getId() : null;
    }

    /**
     * Names and groups are compared with the null-safe StringUtils.equals and ids with
     * Objects.equals. Only the stored record's data center may be null here; the item's cluster
     * wrapper is dereferenced directly.
     */
    private static boolean isUniqueFieldsSetChanged(ClusterPropertiesLocal local, ClusterPropertiesCRUDItem item) {
        String oldName = local.getName();
        String oldGroup = local.getGroup();
        Long oldClusterId = local.getCluster().getId();
        Long oldDataCenterId = local.getDataCenter() != null ? local.getDataCenter().getId() : null;

        String newName = item.getName();
        String newGroup = item.getGroup();
        Long newClusterId = item.getCluster().getId();
        Long newDataCenterId = item.getDataCenter() != null ? item.getDataCenter().getId() : null;

        return !StringUtils.equals(oldName, newName)
                || !StringUtils.equals(oldGroup, newGroup)
                || !Objects.equals(oldClusterId, newClusterId)
                || !Objects.equals(oldDataCenterId, newDataCenterId);
    }

    /**
     * Uniqueness is judged by the item's ids; the cluster and data center locals are used only for
     * their names in the error messages.
     */
    private void checkForUniqueness(ClusterPropertiesCRUDItem item, ClusterLocal cluster, DataCenterLocal dataCenter) throws KnownException {
        // a successful lookup means a duplicate; the finder throws ObjectNotFoundException when there is none
        try {
            // A null data center id selects the no-data-center finder, so such a property is
            // compared only with other properties that have no data center.
            if (item.getDataCenter().getId() == null) {
                getLocalHome().findByGroupNameClusterNoDatacenter(
                        item.getGroup(),
                        item.getName(),
                        item.getCluster().getId());
                // For example, name "timeout" and group "g1" in cluster "C1" give 'Property
                // "timeout" already exists in group "g1" for cluster "C1"'.
                throw KnownException.createFmt(MSG_DUP_CLUSTER_PROPERTY_NO_DATACENTER, item.getName(), item.getGroup(), cluster.getName());
            }

            getLocalHome().findByGroupNameClusterDatacenter(
                    item.getGroup(),
                    item.getName(),
                    item.getCluster().getId(),
                    item.getDataCenter().getId()
            );
            throw KnownException.createFmt(MSG_DUP_CLUSTER_PROPERTY, item.getName(), item.getGroup(), cluster.getName(), dataCenter.getName());
        } catch (ObjectNotFoundException e) {
            // This catch must precede the FinderException one, because ObjectNotFoundException is
            // its subclass and Java rejects a catch that can never be reached.
            return;
        } catch (FinderException e) {
            // Any other finder failure is rethrown as an unchecked EJBException instead of being
            // treated as "no duplicate".
            throw new EJBException(e);
        }
    }

    private void notifyAmdTtsClusterChanged(ClusterPropertiesCRUDItem item) {
        // The match is exact and case-sensitive; calling equals on the literal means a null group
        // or name simply does not match.
        if ("sip.dispatcher".equals(item.getGroup())
                && "setid".equals(item.getName())) {
            sipDispatchersNotifier.notifyByClusterId(item.getCluster().getId());
        }
    }

    /**
     * Callback that takes a cluster id and may throw DBObjectNotFoundException; it is visible only
     * within this package.
     */
    interface AmdTtsClusterChangedNotifier {
        void notify(Long clusterId) throws DBObjectNotFoundException;
    }

}
