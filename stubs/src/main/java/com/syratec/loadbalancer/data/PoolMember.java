// Stand-in for the platform's F5 load balancer client: a server of a pool.
package com.syratec.loadbalancer.data;

import java.io.Serializable;

import lombok.Value;

@Value
public class PoolMember implements Serializable {

    private static final long serialVersionUID = 1L;

    String host;
    Integer port;
    State state;
}
