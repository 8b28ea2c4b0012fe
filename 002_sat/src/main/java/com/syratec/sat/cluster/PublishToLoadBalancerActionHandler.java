/*
 * Publishes clusters to one load balancer. beforeProcessing looks up the balancer entity by id.
 * performAction, called afterwards for each cluster, links the balancer and returns a result that
 * carries a consistency validator, an optional loadBalancerId change event and a create-pool
 * notification.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.Entity;
import com.syratec.sat.freedom.ClusterConsistencyValidator;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.ItemIgnoredException;
import com.syratec.util.FieldAppender;

final class PublishToLoadBalancerActionHandler extends ClusterBaseActionHandler {
    private static final String MSG_CLUSTER_ISNT_DESIGNATED = "Cluster \"%1$s\" is ignored because \"%2$s\" role isn't designated for publishing on Load Balancer";
    private static final String MSG_CANT_PUBLISH = "Can't publish Cluster \"%1$s\" to Load Balancer.";
    
    /**
     * This is a nullable id from the caller; the entity is resolved in beforeProcessing and shared
     * by every performAction call.
     */
    private final Long balancerId;
    @FieldAppender.Ignore
    private LoadBalancerLocal balancer;
    
  
    public PublishToLoadBalancerActionHandler(ClusterCRUD clusterCRUD, Long balancerId) {
        super(clusterCRUD, ClusterAction.PUBLISH_TO_BALANCER);
        this.balancerId = balancerId;
    }

    
    @Override
    public void beforeProcessing() throws KnownException {
        balancer = Entity.LOAD_BALANCER.find(balancerId);
    }
    
    @Override
    public Action getLoggerAction() {
        return Action.CLUSTER_UPDATE;
    }
    
    @Override
    public ObjectChangesLoggerFactory<ClusterLocal, ? extends ObjectChangesLogger<ClusterLocal>> getLoggerfactory() {
        return (ObjectChangesLoggerFactory) ClusterBeanLoggerFactory.CLUSTER_UPDATE_LOGGER_FACTORY;
    }
    
    
    @Override
    public FreedomActionResult<ClusterLocal> performAction(ClusterLocal item) throws ItemIgnoredException, KnownException {
        // Clusters that are already published to this balancer are skipped, not failed.
        if (item.getLoadBalancers().contains(balancer))
            throw new ItemIgnoredException();
        
        ClusterRole role = ClusterRole.getById(item.getClusterRole().getId());
        // Only roles marked as load balancer roles can be published. Other roles fail with the
        // role name before the link is added.
        if (!role.isLoadBalancerRole()) {
            throw KnownException.createFmt(MSG_CLUSTER_ISNT_DESIGNATED, new Object[]{item.getName(), role.getName()});
        } else {
            // The link is added before the result is built, so the validator and the notification
            // are created from the already-linked cluster.
            item.getLoadBalancers().add(balancer);
        }
        
        FreedomActionResult<ClusterLocal> result = FreedomActionResult.create(item);

        result.addValdator(new ClusterConsistencyValidator(item), MSG_CANT_PUBLISH, item.getName());
        // The event's old value is null because a new balancer link is being added, not replaced.
        if (FreedomUtils.isSendChangeEvents(item))
            result.addFieldUpdatedEvent("cluster", "loadBalancerId", item.getId(), null, balancerId);
        // The notification object is only built here from the cluster; it is sent later by
        // whatever processes the result.
        result.addLoadBalancerNotification(CreatePoolNotification.create(item));
        
        return result;
    }    
}
