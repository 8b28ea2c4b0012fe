/*
 * Runs the shared ScreenCycle on accountProfiles. A profile that points at a rate plan, created
 * first over REST, is created on the screen, found by its unique name, edited and removed.
 */
package com.syratec.sat.accountprofile;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONObject;
import org.junit.Test;

/** The Account Profiles screen (accountProfiles). */
public class AccountProfileCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "ap" + System.nanoTime();
        // The rate plan reuses the profile's unique name. Its id becomes the profile's dialPlanId.
        long ratePlan = RestFixtures.create(AuthenticatorTest.admin(), "/api/rest/rate-plans",
            new JSONObject().put("name", name).put("minBalance", 1).put("dnisDialPlan", false));
        ScreenCycle.of("accountProfiles", AccountProfileCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setAgentUnitCost(1.0);
                item.setDecimals(2);
                item.setInboundLineUnitCost(0.5);
                // The edit step changes this 100.0 to 50.0, and the row's getMaxBalance must then
                // read 50.0.
                item.setMaxBalance(100.0);
                item.setDialPlanId(ratePlan);
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setMaxBalance(50.0), AccountProfileItem::getMaxBalance, 50.0)
            .run();
    }
}
