/*
 * Carries one failover-group sync request to the load balancer service. The constructor converts
 * the balancer with FreedomUtils.convertLoadBalancer and copies its id, name and failover group,
 * so later changes to the entity do not reach the request. notifyLoadBalancer then calls
 * syncFailoverGroup and reports the single balancer it touched, and getErrorMessage builds its
 * failure text from the same copied values.
 */
package com.syratec.sat.loadbalancer;

import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.loadbalancer.data.LoadBalancer;
import com.syratec.loadbalancer.excep.LBException;
import com.syratec.loadbalancer.service.ILoadBalancerService;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.LoadBalancerNotification;

import java.util.Collection;
import java.util.Collections;

public final class SyncFailoverGroupNotification implements LoadBalancerNotification {

    private static final String MSG_CANT_SYNC_FAILOVER_GROUP = "Can't sync failover group \"%1$s\" for Load Balancer \"%2$s\". ";

    private final LoadBalancer f5Balancer;
    private final NamedIdObject<Long> balancer;
    private final String balancerName;
    private final String failoverGroupName;

    public SyncFailoverGroupNotification(LoadBalancerLocal balancer) {
        this.f5Balancer = FreedomUtils.convertLoadBalancer(balancer);
        this.balancer = NamedIdObject.Factory.create(balancer.getId(), balancer.getName());
        this.balancerName = balancer.getName();
        this.failoverGroupName = balancer.getFailoverGroup();
    }

    @Override
    public Collection<NamedIdObject<Long>> notifyLoadBalancer(ILoadBalancerService loadBalancerService) throws LBException {
        loadBalancerService.syncFailoverGroup(f5Balancer, failoverGroupName);
        // An LBException from the service propagates, so the balancer is reported only after the
        // sync call returns normally.
        return Collections.singleton(balancer);
    }

    @Override
    public void setSyncInfo(boolean synced, String errorMessage) {
        // sync state is not tracked for failover groups
    }

    @Override
    public String getErrorMessage() {
        // For group "grpA" on balancer "lb1" this yields: Can't sync failover group "grpA" for
        // Load Balancer "lb1". followed by a trailing space.
        return String.format(MSG_CANT_SYNC_FAILOVER_GROUP, failoverGroupName, balancerName);
    }

}
