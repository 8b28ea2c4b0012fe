/*
 * Handles the failover-group sync action for a load balancer. A balancer whose failover group name
 * is null, empty or only whitespace is refused with a KnownException that names the balancer.
 * Otherwise the action returns a result built with the false flag on the unchanged item and
 * attaches a SyncFailoverGroupNotification. The notification, not this handler, talks to the load
 * balancer service, and the action is logged as a load balancer update.
 */
package com.syratec.sat.loadbalancer;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoadBalancerBeanLoggerFactory;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.ItemIgnoredException;

import org.apache.commons.lang.StringUtils;

public class SyncFailoverGroupActionHandler extends LoadBalancerBaseActionHandler {

    public SyncFailoverGroupActionHandler(LoadBalancerCRUD loadBalancerCRUD, LoadBalancerAction action) {
        super(loadBalancerCRUD, action);
    }

    @Override
    public Action getLoggerAction() {
        return Action.LOADBALANCER_UPDATE;
    }

    @Override
    public ObjectChangesLoggerFactory<LoadBalancerLocal, ? extends ObjectChangesLogger<LoadBalancerLocal>> getLoggerfactory() {
        return (ObjectChangesLoggerFactory) LoadBalancerBeanLoggerFactory.LOADBALANCER_UPDATE_LOGGER_FACTORY;
    }

    @Override
    public FreedomActionResult<LoadBalancerLocal> performAction(LoadBalancerLocal item) throws KnownException, ItemIgnoredException {
        if (StringUtils.isBlank(item.getFailoverGroup())) {
            throw KnownException.createFmt("Load Balancer %1$s has no defined \"Failover Group Name\" field", new Object[]{item.getName()});
        }
        // The notification copies the balancer's name and failover group at this point, so it
        // carries the same value that the check above accepted.
        FreedomActionResult<LoadBalancerLocal> result = FreedomActionResult.create(false, item);
        result.addLoadBalancerNotification(new SyncFailoverGroupNotification(item));
        return result;
    }

}
