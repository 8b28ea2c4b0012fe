/*
 * Handles create, copy, update and delete of clusters as entity beans, then tells dependent
 * systems about each change. Each do-method validates the item, writes the entity and its
 * role-specific child record (messaging credentials, VFE endpoints, DS messaging settings or a SIP
 * dispatcher group id), then runs consistency validators. The matching after-method, called with
 * the item snapshots, sends resource change events, load balancer pool notifications, messaging
 * config notices and SIP dispatcher notices. The field removeClusterNotification is shared state:
 * doUpdate and doDelete fill it from the cluster's old settings, and afterUpdate or afterDelete
 * send it, so the after-call must follow its do-call on the same handler instance.
 */
package com.syratec.sat.cluster;

import com.syratec.freedom.Encrypter;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterPropertiesUtils;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.ClusterRoleLocal;
import com.syratec.inf.interfaces.FarmHealthMonitorLocal;
import com.syratec.inf.interfaces.FarmHealthMonitorLocalHome;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MessagingClusterLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.inf.interfaces.VfeClusterLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.ValidationUtils;
import com.syratec.sat.consistency.AuditMessagingClusterConsistencyValidator;
import com.syratec.sat.consistency.ClusterConsistencyValidator;
import com.syratec.sat.consistency.FarmConsistencyValidator;
import com.syratec.sat.consistency.VccMessagingClusterConsistencyValidator;
import com.syratec.sat.crud.CRUDMultiMessageException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.LoadBalancerNotification;
import com.syratec.sat.notifier.AuditMessagingClusterConfigNotifier;
import com.syratec.sat.notifier.FreedomResourceNotifier;
import com.syratec.sat.notifier.SipDispatchersNotifier;
import com.syratec.sat.notifier.VccMessagingClusterConfigNotifier;
import com.syratec.sat.notifier.VoipConfigNotifier;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.validation.Validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("clusterCRUDHandler")
public class ClusterCRUDHandler extends EJBCRUDHandler<ClusterLocalHome, ClusterLocal, ClusterCRUDItem, Long> {

    private static final String MSG_CLUSTER_ROUTE_KEY_DUPLICATE = "Cluster with Route Key \"%1$s\" already exists";
    private static final String MSG_VCC_MESSAGING_CLUSTER_DELETE_IN_USE = "Unable to delete cluster \"%1$s\" - it is configured as VCC Messaging Cluster for the following VCC Providers: %2$s.";
    private static final String MSG_UNAUTHORIZED_TO_SPECIFY_ROUTE_KEY = "You have no rights to specify Route Key field. Keep it empty to be auto-generated";
    public static final String MSG_CLUSTER_WRONG_STATE = "State have to be DISABLED while new Farm creation";

    private static final String TXT_CLUSTER_ROLE = "Cluster Role";
    private static final String TXT_REGION = "Region";
    private static final String TEXT_VIRTUAL_HOST = "Virtual Host";
    private static final String TXT_USER_NAME = "User Name";
    private static final String TXT_USER_PASSWORD = "User Password";
    private static final String TEXT_VIRTUAL_IP = "Virtual IP";
    /**
     * Roles whose virtual host, virtual IP or state changes must be pushed to SIP dispatchers;
     * used by afterUpdate and afterDelete.
     */
    private static final Set<ClusterRole> SIP_DISPATCHERS_ROLES = EnumSet.of(ClusterRole.AMD, ClusterRole.TTS); // AMD / TTS

    /**
     * Checks names against the home's findByName; it receives the old name (null on create)
     * together with the new one.
     */
    private NameUniquenessValidator<ClusterLocal> nameValidator =
            new NameUniquenessValidator<>(Entity.CLUSTER, home -> home::findByName);

    /**
     * True when the role found by the item's role id has change events switched on; it filters
     * which resource notifications freedomResourceNotifier sends.
     */
    private static final Predicate<ClusterCRUDItem> IS_SEND_CHANGE_EVENTS =
            f -> ClusterRole.getById((Long) f.getClusterRole().getId()).isSendChangeEvents();

    /**
     * The static ClusterPropertiesUtils helpers are held as fields and doCreate calls them through
     * these fields rather than directly.
     */
    private BiConsumer<ClusterLocal, ClusterPropertiesUtils.Subsystem> defaultPropertiesCreator =
            ClusterPropertiesUtils::createDefaultProperties;
    private Consumer<ClusterLocal> sipDispatcherGroupIdCreator = ClusterPropertiesUtils::addSipDispatcherGroupIdForCluster;

    @In
    private EJBFindersProvider finders;

    @In
    private LoggedInUser loggedInUser;

    @In
    private RouteKeyGenerator routeKeyGenerator;

    @In
    private IEntity<FarmHealthMonitorLocalHome, FarmHealthMonitorLocal, Long> farmHealthMonitorEntity;

    @In
    private IEntity<RegionLocalHome, RegionLocal, Long> regionEntity;

    @In
    private VfeClusterLocalHome vfeClusterHome;

    @In
    private MessagingClusterLocalHome messagingClusterHome;

    @In(create = true)
    private ClusterConsistencyValidator clusterConsistencyValidator;

    @In(create = true)
    private VccMessagingClusterConsistencyValidator vccMessagingClusterConsistencyValidator;

    @In(create = true)
    private AuditMessagingClusterConsistencyValidator auditMessagingClusterConsistencyValidator;

    @In(create = true)
    private FarmConsistencyValidator farmConsistencyValidator;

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

    /**
     * Factories that build pool notifications from a cluster id, used by
     * notifyLoadBalancersAfterUpdate.
     */
    private LoadBalancerNotificationFactory createPoolNotificationfactory = CreatePoolNotification::create;
    private LoadBalancerNotificationFactory setPoolStateNotification = SetPoolStateNotification::create;
    /**
     * Set by doUpdate and doDelete from the cluster before it changes or is removed, and read
     * later by afterUpdate and afterDelete; it is null until one of those do-methods has run on
     * this instance.
     */
    private LoadBalancerNotification removeClusterNotification;

    public ClusterCRUDHandler() {
        // Passes the entity type and the item constructor so the base handler can build items from
        // locals.
        super(Entity.CLUSTER, ClusterCRUDItem::new);
    }

    /**
     * New items start DISABLED with port 0, which is the state doCreate demands.
     */
    @Override
    public ClusterCRUDItem prepareNewItem() {
        ClusterCRUDItem item = new ClusterCRUDItem();
        item.setState(FreedomState.DISABLED.getDbValue());
        item.setPort(0);
        return item;
    }

    /**
     * A copy must also be creatable: the state is reset to DISABLED for doCreate's check, and the
     * route key is cleared so a fresh one is generated instead of failing the route-key uniqueness
     * and permission checks.
     */
    @Override
    public ClusterCRUDItem prepareCopy(final Long objectId) throws KnownException {
        final ClusterCRUDItem item = super.prepareCopy(objectId);

        item.setState(FreedomState.DISABLED.getDbValue());
        item.setRouteKey(null);

        return item;
    }

    /**
     * Order matters: the DISABLED check runs first, then field and uniqueness validation, then the
     * rule that only RootSystemAdmin may supply a route key; the entity is created only after all
     * three pass.
     */
    @SuppressWarnings({"ConstantConditions"})
    @Override
    protected Long doCreate(final ClusterCRUDItem item) throws CreateException, KnownException {
        if (!item.getState().equals(FreedomState.DISABLED.getDbValue())) {
            throw new KnownException(MSG_CLUSTER_WRONG_STATE);
        }
        validate(null, item);
        if (null != item.getRouteKey() && !loggedInUser.hasRole("RootSystemAdmin")) {
            throw new UnauthorizedAccessException(MSG_UNAUTHORIZED_TO_SPECIFY_ROUTE_KEY);
        }
        final ClusterRoleLocal role = finders.findClusterRoleById((Long) item.getClusterRole().getId());
        final RegionLocal region = regionEntity.find(item.getRegion().getId());

        // A blank or null route key is generated from the cluster name and role id; a non-blank
        // one is kept as given, which was already checked for uniqueness in validate.
        final String routeKey =
                StringUtils.isBlank(item.getRouteKey()) ?
                        routeKeyGenerator.generateRouteKey(item.getName(), (Long) item.getClusterRole().getId()) :
                        item.getRouteKey();

        // hardcode version=1 for DS_MESSAGING cluster
        final String version = role.isOf(ClusterRole.DS_MESSAGING) ? "1" : item.getVersion();
        // The state is written as DISABLED here, which matches the check above, so a new cluster
        // never starts ENABLED.
        final ClusterLocal local = getLocalHome()
                .create(
                        item.getName(),
                        role,
                        region,
                        routeKey,
                        version,
                        FreedomState.DISABLED.getDbValue(),
                        item.getVirtualHost(),
                        item.getVirtualIp(),
                        item.getPort()
                );

        // The health monitor is looked up by the item's id and attached after create, since create
        // takes no monitor argument.
        local.setFarmHealthMonitor(farmHealthMonitorEntity.find(item.getFarmHealthMonitorId()));

        // These branches exclude each other and the first match wins: messaging item, then VFE
        // item, then DS messaging role, then AMD or TTS role; any other role gets no child record.
        if (item.getIsMessagingCluster()) {
            Validation.notBlank(TXT_USER_NAME, item.getMessagingCluster().getUserName());
            Validation.notBlank(TXT_USER_PASSWORD, item.getMessagingCluster().getUserPassword());
            final MessagingClusterItem msgCluster = item.getMessagingCluster();
            // The password is stored only in encrypted form; user name and password must both be
            // non-blank before the messaging record is created.
            messagingClusterHome.create(msgCluster.getUserName(),
                    Encrypter.encrypt(msgCluster.getUserPassword()), local);
        }
        else if (item.getIsVFECluster()) {
            vfeClusterHome.create(item.getSbcRouteEndpoints(), local);
        }
        else if (role.isOf(ClusterRole.DS_MESSAGING)) {
            // create all default settings for new DS messaging cluster
            defaultPropertiesCreator.accept(local, ClusterPropertiesUtils.Subsystem.ALL);
            local.setDsMessagingSchemaRegistryUrl(item.getDsMessagingCluster().getSchemaRegistryUrl());
            local.setDsMessagingClusterType(item.getDsMessagingCluster().getClusterType());
        }
        else if (role.isOf(ClusterRole.AMD, ClusterRole.TTS)) {
            sipDispatcherGroupIdCreator.accept(local);
        }
        return local.getId();
    }

    @Override
    protected void doUpdate(final ClusterLocal local, final ClusterCRUDItem item) throws KnownException {
        // Rejects the update when the stored entity version differs from the version the item was
        // loaded with, before anything is written.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        validate(local, item);

        // capture pool removal notification while the cluster still has its old settings
        removeClusterNotification = RemovePoolNotification.create(local);

        // This snapshot and the one at the end must bracket all the setters below so the notifier
        // can compare VoIP farms before and after.
        voipConfigNotifier.snapshotVoipFarmsBeforeUpdate(local);

        local.setName(item.getName());
        local.setVersion(item.getVersion());
        local.setState(item.getState());
        local.setVirtualHost(item.getVirtualHost());
        local.setVirtualIp(item.getVirtualIp());
        local.setPort(item.getPort());
        local.setFarmHealthMonitor(farmHealthMonitorEntity.find(item.getFarmHealthMonitorId()));
        local.setRegion(regionEntity.find(item.getRegion().getId()));

        // For MESSAGING and VCC_MESSAGING roles the credentials are required on every update and
        // the password is encrypted again from the item's value.
        if (local.getClusterRole().isOf(ClusterRole.MESSAGING) ||
                local.getClusterRole().isOf(ClusterRole.VCC_MESSAGING)) {

            Validation.notBlank(TXT_USER_NAME, item.getMessagingCluster().getUserName());
            Validation.notBlank(TXT_USER_PASSWORD, item.getMessagingCluster().getUserPassword());

            local.getMessagingCluster().setUserName(item.getMessagingCluster().getUserName());
            local.getMessagingCluster().setUserPassword(Encrypter.encrypt(item.getMessagingCluster().getUserPassword()));
        }
        else if (local.getClusterRole().isOf(ClusterRole.DS_MESSAGING)) {
            local.setDsMessagingSchemaRegistryUrl(item.getDsMessagingCluster().getSchemaRegistryUrl());
            local.setDsMessagingClusterType(item.getDsMessagingCluster().getClusterType());
        }
        else if (local.getClusterRole().isOf(ClusterRole.VFE)) {
            // A VFE cluster may have no VFE record yet; it is created on first update, otherwise
            // only its endpoints are replaced.
            if (local.getVfeCluster() == null) {
                try {
                    vfeClusterHome.create(item.getSbcRouteEndpoints(), local);
                }
                catch (CreateException ce) {
                    // The create failure is turned into a KnownException so this method keeps its
                    // throws clause.
                    throw new KnownException("Error while saving SBCRouteEndpoints", ce);
                }
            }
            else {
                local.getVfeCluster().setSBCRouteEndpoints(item.getSbcRouteEndpoints());
            }
        }

        // Validators run after all setters so they check the new values; any KnownException they
        // throw leaves the update unfinished.
        vccMessagingClusterConsistencyValidator.validate(local);
        auditMessagingClusterConsistencyValidator.validate(local);
        clusterConsistencyValidator.validate(local);
        // Farm consistency is checked over the farms that belong to the updated cluster.
        farmConsistencyValidator.validate(local.getFarms());

        voipConfigNotifier.snapshotVoipFarmsAfterUpdate(local);
    }

    @Override
    protected void doDelete(final ClusterLocal local) throws KnownException {
        // Deletion is refused while any provider uses this cluster as its VCC messaging cluster;
        // the message lists their names quoted and comma-separated, for example "A", "B".
        final Collection<ProviderLocal> providers = finders.findProvidersByVccMessagingClusterId(local.getId());
        if (!providers.isEmpty()) {
            throw KnownException.createFmt(
                    MSG_VCC_MESSAGING_CLUSTER_DELETE_IN_USE,
                    new Object[]{local.getName(),
                    providers.stream().map(l -> "\"" + l.getName() + "\"").collect(Collectors.joining(", "))}
            );
        }
        // Farms are copied before the delete, and only when the cluster is ENABLED; for any other
        // state the farm validator gets an empty list.
        final Collection<FarmLocal> farms = FreedomState.ENABLED.isOf(local.getState()) ?
                new ArrayList<>(local.getFarms()) :
                Collections.emptyList();

        // capture pool removal notification before the cluster is deleted
        removeClusterNotification = RemovePoolNotification.create(local);

        // The base delete runs first, then the farm check, so the validator sees the farms without
        // this cluster.
        super.doDelete(local);
        farmConsistencyValidator.validate(farms);
    }

    @Override
    public void afterCreate(final ClusterCRUDItem createdItem) throws KnownException {
        // Resource created events are sent only when the role allows change events.
        freedomResourceNotifier.resourceCreated(createdItem, IS_SEND_CHANGE_EVENTS);
    }

    @Override
    public void afterUpdate(ClusterCRUDItem itemBeforeUpdate, ClusterCRUDItem itemAfterUpdate)
            throws CRUDMultiMessageException, DBObjectNotFoundException {
        freedomResourceNotifier.resourceUpdated(itemBeforeUpdate, itemAfterUpdate, IS_SEND_CHANGE_EVENTS);

        // Relies on removeClusterNotification that doUpdate captured from the cluster's old
        // settings.
        notifyLoadBalancersAfterUpdate(itemBeforeUpdate, itemAfterUpdate);

        // Notification about changes in messaging cluster
        if (!Objects.equals(itemBeforeUpdate.getMessagingCluster(), itemAfterUpdate.getMessagingCluster())) {
            // Compared by equals on the messaging items, so any change in user name or password
            // triggers this notice.
            vccMessagingClusterConfigNotifier.notifyByCluster(itemBeforeUpdate.getId());
        }

        // Audit messaging config is notified after every update, whether or not any field changed.
        auditMessagingClusterConfigNotifier.notifyByCluster(itemBeforeUpdate.getId());

        // SIP dispatchers should be notified if virtual host, virtual IP or state was changed.
        if (SIP_DISPATCHERS_ROLES.contains(itemBeforeUpdate.getRole())) {
            // Any one of the three fields differing triggers a single notification.
            if (!Objects.equals(itemBeforeUpdate.getVirtualHost(), itemAfterUpdate.getVirtualHost()) ||
                    !Objects.equals(itemBeforeUpdate.getVirtualIp(), itemAfterUpdate.getVirtualIp()) ||
                    !Objects.equals(itemBeforeUpdate.getState(), itemAfterUpdate.getState())) {
                sipDispatchersNotifier.notifySipDispatchers();
            }
        }
    }

    /**
     * Chooses between rebuilding the pool and patching it: a changed virtual IP or port means
     * remove then create, otherwise state and health monitor changes are sent one by one.
     */
    private void notifyLoadBalancersAfterUpdate(ClusterCRUDItem itemBeforeUpdate, ClusterCRUDItem itemAfterUpdate)
            throws CRUDMultiMessageException, DBObjectNotFoundException {
        boolean needToRecreatePool = !StringUtils.equals(
                itemBeforeUpdate.getVirtualIp(), itemAfterUpdate.getVirtualIp());
        needToRecreatePool = needToRecreatePool ||
                !ObjectUtils.equals(itemBeforeUpdate.getPort(), itemAfterUpdate.getPort());
        if (needToRecreatePool) {
            List<LoadBalancerNotification> notifications = new ArrayList<>();
            // The removal is built from the pre-update cluster, so it names the old virtual IP and
            // port; the create that follows uses the updated cluster id.
            notifications.add(removeClusterNotification);
            notifications.add(
                    createPoolNotificationfactory.create(itemAfterUpdate.getId())
            );
            freedomUtils.notifyLoadBalancers(notifications);
        } else {
            Collection<LoadBalancerNotification> notifications = new ArrayList<>();
            if (!StringUtils.equals(itemBeforeUpdate.getState(), itemAfterUpdate.getState())) {
                notifications.add(setPoolStateNotification.create(itemAfterUpdate.getId()));
            }
            if (!ObjectUtils.equals(
                    itemBeforeUpdate.getFarmHealthMonitorId(), itemAfterUpdate.getFarmHealthMonitorId())) {
                notifications.add(UpdatePoolHealthMonitorNotification.create(itemAfterUpdate.getId()));
            }
            freedomUtils.notifyLoadBalancers(notifications);
        }
    }

    @Override
    public void afterDelete(final ClusterCRUDItem deletedItem) throws KnownException {
        // Uses the removal notification captured in doDelete, because the cluster no longer exists
        // to build it from.
        freedomResourceNotifier.resourceDeleted(deletedItem, IS_SEND_CHANGE_EVENTS);
        // Remove pool from load balancer
        freedomUtils.notifyLoadBalancers(removeClusterNotification);

        // SIP dispatchers are told only when the deleted cluster was ENABLED and had role AMD or
        // TTS.
        if (FreedomState.ENABLED.isOf(deletedItem.getState()) &&
                SIP_DISPATCHERS_ROLES.contains(deletedItem.getRole())) {
            sipDispatchersNotifier.notifySipDispatchers();
        }
    }

    /**
     * Shared by create (local is null) and update; item.getRegion() must be non-null, since only
     * its id is checked.
     */
    private void validate(final ClusterLocal local, final ClusterCRUDItem item) throws KnownException {
        Validation.notNull(TXT_CLUSTER_ROLE, item.getRole());
        Validation.notNull(TXT_REGION, item.getRegion().getId());

        checkForUniqueness(local, item);
        // Virtual host and virtual IP are optional; format checks run only when a value is
        // present.
        if (item.getVirtualHost() != null){
           ValidationUtils.checkDnsName(item.getVirtualHost(),TEXT_VIRTUAL_HOST);
        }
        if (item.getVirtualIp() != null) {
            ValidationUtils.checkIpAddress(item.getVirtualIp(),TEXT_VIRTUAL_IP);
        }
    }

    private void checkForUniqueness(final ClusterLocal local, final ClusterCRUDItem item) throws KnownException {
        // Passing the old name lets an unchanged name on update pass the uniqueness check.
        nameValidator.validate(local == null ? null : local.getName(), item.getName());

        // On create the route key is always checked; on update only when it differs from the
        // stored one, so keeping the same key does not clash with itself.
        if (local == null || !StringUtils.equals(local.getRouteKey(), item.getRouteKey())) {
            checkForRouteKeyUniqueness(item.getRouteKey());
        }
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
    private void checkForRouteKeyUniqueness(final String routeKey) throws KnownException {
        // Finding a cluster means the key is taken and the duplicate message is thrown;
        // ObjectNotFoundException means it is free and is ignored.
        try {
            getEntity().getHome().findByRouteKey(routeKey);
            throw KnownException.createFmt(MSG_CLUSTER_ROUTE_KEY_DUPLICATE, new Object[]{routeKey});
        }
        catch (ObjectNotFoundException e) {
            // Ignore.
        }
        catch (FinderException e) {
            // ObjectNotFoundException is a subclass of FinderException, so its catch must come
            // first; any other finder failure is wrapped as an EJBException.
            throw new EJBException(e);
        }
    }
}
