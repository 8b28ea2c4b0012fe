// Stand-in for the platform's F5 load balancer client: a load balancer to talk to (address and credentials).
package com.syratec.loadbalancer.data;

import java.io.Serializable;

import lombok.ToString;
import lombok.Value;

@Value
@ToString(exclude = "password")
public class LoadBalancer implements Serializable {

    private static final long serialVersionUID = 1L;

    String host;
    String userName;
    String password;
}
