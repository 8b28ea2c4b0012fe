// Stand-in for the platform's F5 load balancer client: the requests SAT sends to the F5 load balancers of a cluster.
package com.syratec.loadbalancer.service;

import com.syratec.loadbalancer.data.LoadBalancer;
import com.syratec.loadbalancer.data.Pool;
import com.syratec.loadbalancer.data.PoolMember;
import com.syratec.loadbalancer.data.State;
import com.syratec.loadbalancer.excep.LBException;

import java.util.List;

public interface ILoadBalancerService {

    void createPool(List<LoadBalancer> balancers, Pool pool, boolean requiresDedicatedVirtualServer)
            throws LBException;

    void removePool(List<LoadBalancer> balancers, String routeKey, boolean requiresDedicatedVirtualServer)
            throws LBException;

    void setPoolState(List<LoadBalancer> balancers, String routeKey, State state) throws LBException;

    void setPoolHealthMonitor(List<LoadBalancer> balancers, String routeKey, String healthMonitorName)
            throws LBException;

    void addPoolMember(List<LoadBalancer> balancers, String routeKey, PoolMember member) throws LBException;

    void removePoolMember(List<LoadBalancer> balancers, String routeKey, PoolMember member) throws LBException;

    void setPoolMemberState(List<LoadBalancer> balancers, String routeKey, List<PoolMember> members)
            throws LBException;

    void syncFailoverGroup(LoadBalancer balancer, String failoverGroupName) throws LBException;
}
