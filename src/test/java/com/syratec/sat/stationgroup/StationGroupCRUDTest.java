/*
 * Runs a create, search, edit and delete cycle on the Station Groups screen for a group in a new
 * tenant, found by its unique name.
 */
package com.syratec.sat.stationgroup;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The Station Groups screen (stationGroupCRUD). */
public class StationGroupCRUDTest {

    @Test
    public void createFindEditDelete() {
        long tenant = RestFixtures.tenant(AuthenticatorTest.admin(), RestFixtures.unique("tn")).getLong("id");
        String name = "sg" + System.nanoTime();
        ScreenCycle.of("stationGroupCRUD", StationGroupCRUD.class)
            .fill(item -> {
                item.setName(name);
                // The new tenant's id goes in as the group's partition. The edit then sets a MAC
                // address that the search row must show.
                item.setPartitionId(tenant);
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setMacAddress("00:11:22:33:44:55"), StationGroupSearchItem::getMacAddress, "00:11:22:33:44:55")
            .run();
    }
}
