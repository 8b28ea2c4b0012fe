/*
 * Handles the unpublish action, which detaches one load balancer from clusters and queues removal
 * of each cluster's pool from it. The balancer id is fixed at construction and resolved to an
 * entity in beforeProcessing. That call must come before performAction, because the membership
 * check compares against the entity. A cluster not linked to the balancer is skipped. Otherwise
 * its result carries a pool-removal notification and, when change events are enabled, a
 * field-updated event.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.Entity;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.ItemIgnoredException;
import com.syratec.util.FieldAppender;

import java.util.Collections;

/**
 * Action handler which will remove specified pool from specified load balancer.
 */
final class UnpublishFromLoadBalancerActionHandler extends ClusterBaseActionHandler {
    private final Long balancerId;

    @FieldAppender.Ignore
    private LoadBalancerLocal balancer;

    public UnpublishFromLoadBalancerActionHandler(ClusterCRUD clusterCRUD, Long balancer) {
        super(clusterCRUD, ClusterAction.UNPUBLISH_FROM_BALANCER);
        this.balancerId = balancer;
    }

    @Override
    public void beforeProcessing() throws KnownException {
        // Resolves the id once for the whole run; every performAction call uses this entity.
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
    public FreedomActionResult<ClusterLocal> performAction(ClusterLocal item) throws ItemIgnoredException {
        // A cluster that is not linked to this balancer is reported as ignored rather than
        // changed.
        if (!item.getLoadBalancers().contains(balancer)) {
            throw new ItemIgnoredException();
        }

        FreedomActionResult<ClusterLocal> result = FreedomActionResult.create(item);
        // The notification is created before the balancer is removed from the cluster's set, so it
        // is built while the link still exists.
        result.addLoadBalancerNotification(RemovePoolNotification.create(item, Collections.singleton(balancer)));
        item.getLoadBalancers().remove(balancer);
        if (FreedomUtils.isSendChangeEvents(item)) {
            // The event records loadBalancerId changing from this balancer's id to null.
            result.addFieldUpdatedEvent(
                    "cluster", "loadBalancerId", item.getId(), balancerId, null);
        }
        return result;
    }
}
