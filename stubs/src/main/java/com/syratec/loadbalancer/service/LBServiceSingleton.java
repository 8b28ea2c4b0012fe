// Stand-in for the platform's F5 load balancer client: gives the one service instance. The balancers are simulated
// in-process: each balancer (by host) keeps the pools published to it, by route key, with their members, state
// and health monitor, and the failover groups synchronized on it; a change of a pool or member a balancer does not
// have fails with an LBException, as the device would refuse it (removing a missing pool is allowed).
package com.syratec.loadbalancer.service;

import com.syratec.loadbalancer.data.LoadBalancer;
import com.syratec.loadbalancer.data.Pool;
import com.syratec.loadbalancer.data.PoolMember;
import com.syratec.loadbalancer.data.State;
import com.syratec.loadbalancer.excep.LBException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class LBServiceSingleton {

    private static final InProcessLoadBalancerService SERVICE = new InProcessLoadBalancerService();

    private LBServiceSingleton() {
    }

    public static InProcessLoadBalancerService getService(boolean reload) {
        return SERVICE;
    }

    /** The simulated balancers. */
    public static final class InProcessLoadBalancerService implements ILoadBalancerService {

        /** Balancer host to its pools by route key. */
        private final Map<String, Map<String, Pool>> pools = new HashMap<>();
        /** Balancer host to the failover groups synchronized on it. */
        private final Map<String, Set<String>> failoverGroups = new HashMap<>();

        private InProcessLoadBalancerService() {
        }

        @Override
        public synchronized void createPool(List<LoadBalancer> balancers, Pool pool,
                boolean requiresDedicatedVirtualServer) throws LBException {
            for (LoadBalancer balancer : balancers) {
                check(balancer);
                pools.computeIfAbsent(balancer.getHost(), h -> new HashMap<>()).put(pool.getRouteKey(), pool);
            }
        }

        @Override
        public synchronized void removePool(List<LoadBalancer> balancers, String routeKey,
                boolean requiresDedicatedVirtualServer) throws LBException {
            for (LoadBalancer balancer : balancers) {
                check(balancer);
                pools.getOrDefault(balancer.getHost(), new HashMap<>()).remove(routeKey);
            }
        }

        @Override
        public synchronized void setPoolState(List<LoadBalancer> balancers, String routeKey, State state)
                throws LBException {
            for (LoadBalancer balancer : balancers) {
                Pool pool = find(balancer, routeKey);
                put(balancer, new Pool(pool.getName(), pool.getMembers(), state, routeKey, pool.getVirtualHost(),
                        pool.getPort(), pool.getHealthMonitorName()));
            }
        }

        @Override
        public synchronized void setPoolHealthMonitor(List<LoadBalancer> balancers, String routeKey,
                String healthMonitorName) throws LBException {
            for (LoadBalancer balancer : balancers) {
                Pool pool = find(balancer, routeKey);
                put(balancer, new Pool(pool.getName(), pool.getMembers(), pool.getState(), routeKey,
                        pool.getVirtualHost(), pool.getPort(), healthMonitorName));
            }
        }

        @Override
        public synchronized void addPoolMember(List<LoadBalancer> balancers, String routeKey, PoolMember member)
                throws LBException {
            for (LoadBalancer balancer : balancers) {
                Pool pool = find(balancer, routeKey);
                List<PoolMember> members = without(pool.getMembers(), member);
                members.add(member);
                put(balancer, withMembers(pool, members));
            }
        }

        @Override
        public synchronized void removePoolMember(List<LoadBalancer> balancers, String routeKey, PoolMember member)
                throws LBException {
            for (LoadBalancer balancer : balancers) {
                Pool pool = find(balancer, routeKey);
                List<PoolMember> members = without(pool.getMembers(), member);
                if (members.size() == pool.getMembers().size()) {
                    throw new LBException(String.format("Pool %s on %s has no member %s:%s", routeKey,
                            balancer.getHost(), member.getHost(), member.getPort()));
                }
                put(balancer, withMembers(pool, members));
            }
        }

        @Override
        public synchronized void setPoolMemberState(List<LoadBalancer> balancers, String routeKey,
                List<PoolMember> changedMembers) throws LBException {
            for (LoadBalancer balancer : balancers) {
                Pool pool = find(balancer, routeKey);
                List<PoolMember> members = new ArrayList<>(pool.getMembers());
                for (PoolMember changed : changedMembers) {
                    List<PoolMember> others = without(members, changed);
                    if (others.size() == members.size()) {
                        throw new LBException(String.format("Pool %s on %s has no member %s:%s", routeKey,
                                balancer.getHost(), changed.getHost(), changed.getPort()));
                    }
                    others.add(changed);
                    members = others;
                }
                put(balancer, withMembers(pool, members));
            }
        }

        @Override
        public synchronized void syncFailoverGroup(LoadBalancer balancer, String failoverGroupName)
                throws LBException {
            check(balancer);
            if (failoverGroupName == null || failoverGroupName.isEmpty()) {
                throw new LBException("No failover group is set for balancer " + balancer.getHost());
            }
            failoverGroups.computeIfAbsent(balancer.getHost(), h -> new HashSet<>()).add(failoverGroupName);
        }

        private static void check(LoadBalancer balancer) throws LBException {
            if (balancer.getHost() == null || balancer.getHost().isEmpty()) {
                throw new LBException("Load balancer without a host");
            }
        }

        private Pool find(LoadBalancer balancer, String routeKey) throws LBException {
            check(balancer);
            Pool pool = pools.getOrDefault(balancer.getHost(), new HashMap<>()).get(routeKey);
            if (pool == null) {
                throw new LBException(String.format("Load balancer %s has no pool %s", balancer.getHost(), routeKey));
            }
            return pool;
        }

        private void put(LoadBalancer balancer, Pool pool) {
            pools.get(balancer.getHost()).put(pool.getRouteKey(), pool);
        }

        private static List<PoolMember> without(List<PoolMember> members, PoolMember member) {
            List<PoolMember> result = new ArrayList<>();
            for (PoolMember existing : members) {
                if (!(Objects.equals(existing.getHost(), member.getHost())
                        && Objects.equals(existing.getPort(), member.getPort()))) {
                    result.add(existing);
                }
            }
            return result;
        }

        private static Pool withMembers(Pool pool, List<PoolMember> members) {
            return new Pool(pool.getName(), members, pool.getState(), pool.getRouteKey(), pool.getVirtualHost(),
                    pool.getPort(), pool.getHealthMonitorName());
        }
    }
}
