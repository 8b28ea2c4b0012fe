// Stand-in for the platform's F5 load balancer client: whether a pool or pool member takes traffic.
package com.syratec.loadbalancer.data;

public enum State {
    ENABLED,
    DISABLED
}
