/*
 * Moves each cluster member to a target cluster that beforeProcessing resolves once from
 * migrateToClusterId. For each item, performAction skips members already in the target cluster and
 * checks that host and port are unique in the target cluster. It then queues a pool member removal
 * built from the old cluster, reassigns the cluster and queues an addition built after the change.
 * Consistency validators for the source cluster are added to the result, and SIP dispatcher sync
 * is flagged when either cluster has the AMD or TTS role. The collaborators are passed to the
 * constructor so they can be replaced.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterMemberBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.ClusterRoleLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.cluster.AuditMessagingClusterConsistencyValidator;
import com.syratec.sat.cluster.VccMessagingClusterConsistencyValidator;
import com.syratec.sat.freedom.ClusterConsistencyValidator;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.ItemIgnoredException;
import com.syratec.util.FieldAppender;
import com.google.common.annotations.VisibleForTesting;

import java.util.Arrays;
import java.util.function.Function;
import java.util.function.Predicate;

final class MigrateClusterMemberActionHandler extends ClusterMemberBaseActionHandler {
    
    /**
     * Message to display to user if Cluster Member can't be migrated per
     * validation rule.
     */
    private  static final String MSG_CANT_MIGRATE_MEMBER_FROM =
            "Can't migrate Cluster Member \"%1$s\" from Cluster \"%2$s\".";
    /**
     * Message to display to user the reason why this particular
     * entity can't be migrated from one cluster to another.
     *
     * Parameters: name of Cluster Member, id of Cluster Member, message inner exception.
     */
    private static final String MSG_CANT_MIGRATE_MEMBER =
            "Can't migrate Cluster Member \"%s\" (id=%s). %s";
    private final Long migrateToClusterId;
    private final ClusterMemberUtils clusterMemberUtils;
    private final Predicate<ClusterMemberLocal> isSendChangeEvents;
    private final IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity;
    private final Function<ClusterMemberLocal, FreedomActionResult<ClusterMemberLocal>> freedomActionResultFactory;

    @FieldAppender.Ignore
    private ClusterLocal migrateToCluster;

    /**
     * Wires the default collaborators: a new ClusterMemberUtils, FreedomUtils.isSendChangeEvents,
     * Entity.CLUSTER and FreedomActionResult.create.
     */
    public MigrateClusterMemberActionHandler(ClusterMemberCRUD repository, Long migrateToClusterId) {
        this(repository,
                migrateToClusterId, 
                new ClusterMemberUtils(), 
                FreedomUtils::isSendChangeEvents,
                Entity.CLUSTER,
                FreedomActionResult::create);
    }

    public MigrateClusterMemberActionHandler(
            ClusterMemberCRUD repository,
            Long migrateToClusterId, 
            ClusterMemberUtils clusterMemberUtils, 
            Predicate<ClusterMemberLocal> isSendChangeEvents,
            IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity,
            Function<ClusterMemberLocal, FreedomActionResult<ClusterMemberLocal>> freedomActionResultFactory) {
        super(repository, ClusterMemberAction.MIGRATE_TO_CLUSTER);
        this.migrateToClusterId = migrateToClusterId;
        this.clusterMemberUtils = clusterMemberUtils;
        this.isSendChangeEvents = isSendChangeEvents;
        this.clusterEntity = clusterEntity;
        this.freedomActionResultFactory = freedomActionResultFactory;
    }

    /**
     * Resolves the target cluster once, before any item is processed; performAction reads the
     * field this sets.
     */
    @Override
    public void beforeProcessing() throws KnownException {
        migrateToCluster = clusterEntity.find(migrateToClusterId);
    }

    @Override
    public Action getLoggerAction() {
        return Action.CLUSTERMEMBER_UPDATE;
    }

    @Override
    public ObjectChangesLoggerFactory<ClusterMemberLocal, ? extends ObjectChangesLogger<ClusterMemberLocal>> getLoggerfactory() {
        return (ObjectChangesLoggerFactory) ClusterMemberBeanLoggerFactory.CLUSTERMEMBER_UPDATE_LOGGER_FACTORY;
    }
    
    @Override
    public FreedomActionResult<ClusterMemberLocal> performAction(ClusterMemberLocal item) throws ItemIgnoredException, KnownException  {
        final ClusterLocal migrateFromCluster = item.getCluster();
        // A member already in the target cluster is skipped by throwing ItemIgnoredException, so
        // no notifications or events are produced for it.
        if (FreedomUtils.equals(migrateToCluster, migrateFromCluster)) {
            throw new ItemIgnoredException();
        }
        // The uniqueness check runs only for a non-null target cluster, since it needs the target
        // cluster id.
        if (migrateToCluster != null) {
            try {
                clusterMemberUtils.checkForUniqueness(
                        item.getId(), 
                        item.getHost(), 
                        item.getExternalHost(), 
                        item.getPort(), 
                        migrateToCluster.getId(), 
                        item.getDataCenter().getId());
            } catch (KnownException ex) {
                // The uniqueness message is wrapped so the user sees which member failed: name,
                // id, then the inner message.
                throw KnownException.createFmt(MSG_CANT_MIGRATE_MEMBER, item.getName(), item.getId(), ex.getMessage());
            }
        }
        FreedomActionResult<ClusterMemberLocal> result = freedomActionResultFactory.apply(item);
        // This notification's constructor reads the member's cluster right away, so it must be
        // created before setCluster to capture the old cluster's load balancers and route key.
        result.addLoadBalancerNotification(RemovePoolMemberNotification.create(item));
        
        // The old id is read before the reassignment so the field-updated event can report both
        // old and new values; null stands for a member with no cluster.
        Long oldClusterId = migrateFromCluster == null ? null : migrateFromCluster.getId();
        item.setCluster(migrateToCluster);
        if (this.isSendChangeEvents.test(item)) {
            result.addFieldUpdatedEvent("clusterMember", "clusterId", item.getId(), oldClusterId, migrateToCluster == null ? null : migrateToCluster.getId());
        }
        // Created after setCluster, so it is built from the member with its new cluster assigned.
        result.addLoadBalancerNotification(AddPoolMemberNotification.create(item));
        // Validators check the source cluster; a member with no previous cluster gets none.
        if (migrateFromCluster != null) {
            result.addValdator(new VccMessagingClusterConsistencyValidator(migrateFromCluster), MSG_CANT_MIGRATE_MEMBER_FROM, item.getName(), migrateFromCluster.getName());
            result.addValdator(new AuditMessagingClusterConsistencyValidator(migrateFromCluster), MSG_CANT_MIGRATE_MEMBER_FROM, item.getName(), migrateFromCluster.getName());
            result.addValdator(new ClusterConsistencyValidator(migrateFromCluster), MSG_CANT_MIGRATE_MEMBER_FROM, item.getName(), migrateFromCluster.getName());
        }
        // Checks the roles of the source and then the target cluster, either of which may be null;
        // the first AMD or TTS role sets the flag and ends the loop.
        for (ClusterRoleLocal role : Arrays.asList(migrateFromCluster == null ? null : migrateFromCluster.getClusterRole(), migrateToCluster == null ? null : migrateToCluster.getClusterRole())) {
            if (role != null && role.isOf(ClusterRole.AMD, ClusterRole.TTS)) {
                result.setSipDispatchersSyncRequired(true);
                break;
            }
        }
        return result;
    }
    
    /**
     * Sets the target cluster directly, without the lookup in beforeProcessing.
     */
    @VisibleForTesting
    void setMigrateToCluster(ClusterLocal migrateToCluster) {
        this.migrateToCluster = migrateToCluster;
    }

}
