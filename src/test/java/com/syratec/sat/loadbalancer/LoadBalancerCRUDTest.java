package com.syratec.sat.loadbalancer;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The Load Balancers screen (loadBalancerCRUD: each change also notifies the Freedom services). */
public class LoadBalancerCRUDTest {

    @Test
    public void createFindEditDelete() {
        // The load balancer is tied to an existing data center, and the search filters by that
        // data center, not by name.
        long dataCenter = RestFixtures.dataCenter(AuthenticatorTest.admin());
        String name = "lb" + System.nanoTime();
        // The search can list other load balancers in the same data center. The edit check
        // compares name and version together, so it expects this load balancer with version "2".
        ScreenCycle.of("loadBalancerCRUD", LoadBalancerCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setState("DISABLED");
                item.setVersion("1");
                item.setInternalTraffic(true);
                item.setInternalHost("10.0.0.1");
                item.setInternalPort(80);
                item.setApiUrl("http://lb");
                item.setHost("lb");
                item.setUserName("u");
                item.setUserPassword("p");
                item.setDataCenterId(dataCenter);
            })
            .search(criteria -> criteria.setDataCenterId(dataCenter))
            .edit(item -> item.setVersion("2"), row -> row.getName() + " " + row.getVersion(), name + " 2")
            .notices("Freedom services have been successfully notified about changes.")
            .run();
    }
}
