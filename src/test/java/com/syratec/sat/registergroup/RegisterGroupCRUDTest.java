/*
 * Runs the shared screen cycle on registerGroupCRUD. A register group needs a host, so a core host
 * of a new provider is made over REST first. The edit step renames the group and checks the search
 * item's name.
 */
package com.syratec.sat.registergroup;

import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;

import org.junit.Test;

/** The Register Groups screen (registerGroupCRUD). */
public class RegisterGroupCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "rg" + System.nanoTime();
        SatServer.Client client = AuthenticatorTest.admin();
        // The host reuses the group's unique name and has the "core" role only.
        long host = RestFixtures.host(client, name, RestFixtures.provider(client), "core");
        ScreenCycle.of("registerGroupCRUD", RegisterGroupCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setHostId(host);
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setName(name + "x"), RegisterGroupSearchItem::getName, name + "x")
            .run();
    }
}
