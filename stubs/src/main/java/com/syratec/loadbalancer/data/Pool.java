// Stand-in for the platform's F5 load balancer client: a pool (a cluster of the platform), its members and virtual server.
package com.syratec.loadbalancer.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Value;

@Value
public class Pool implements Serializable {

    private static final long serialVersionUID = 1L;

    String name;
    List<PoolMember> members;
    State state;
    String routeKey;
    String virtualHost;
    long port;
    String healthMonitorName;

    public Pool(String name, List<PoolMember> members, State state, String routeKey, String virtualHost, long port,
            String healthMonitorName) {
        this.name = name;
        this.members = new ArrayList<>(members);
        this.state = state;
        this.routeKey = routeKey;
        this.virtualHost = virtualHost;
        this.port = port;
        this.healthMonitorName = healthMonitorName;
    }
}
