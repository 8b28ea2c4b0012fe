/*
 * Runs a create, search, edit and delete cycle on the Web Service Limits screen for one tenant's
 * requests-per-minute limit, raising it from 100 to 200.
 */
package com.syratec.sat.wslimits;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.ws.management.limits.NamedLimits;

import org.junit.Test;

/** The Web Service Limits screen (wsLimitCRUD), a tenant's limit. */
public class WsLimitCRUDTest {

    @Test
    public void createFindEditDelete() {
        String tenant = "w" + System.nanoTime();
        // The limit is keyed by the tenant's domain id, read from the tenant's REST response.
        long domain = RestFixtures.tenant(AuthenticatorTest.admin(), tenant).getLong("domainId");
        ScreenCycle.of("wsLimitCRUD", WsLimitCRUD.class)
            .fill(item -> {
                item.setDomainId(domain);
                item.setDbName(NamedLimits.RequestsPerMinute.getName());
                item.setValue(100);
            })
            .search(criteria -> criteria.setPartitionName(tenant))
            .edit(item -> item.setValue(200), WsLimitSearchItem::getValue, 200)
            .run();
    }
}
