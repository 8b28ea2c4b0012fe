/*
 * Runs the NAS screen through a create, find, edit and delete cycle for a share in an existing
 * data center. It searches by data center, changes the address, and expects the services-notified
 * message.
 */
package com.syratec.sat.nas;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The NAS screen (nasCRUD: each change also notifies the services). */
public class NASCRUDTest {

    @Test
    public void createFindEditDelete() {
        long dataCenter = RestFixtures.dataCenter(AuthenticatorTest.admin());
        String name = "nas" + System.nanoTime();
        // The edited row must read the name, a prompts flag of true and the new address.
        ScreenCycle.of("nasCRUD", NASCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setAddress("10.0.0.9");
                item.setMountPoint("/mnt/" + name);
                item.setRootPath("/r");
                item.setDataCenterId(dataCenter);
            })
            .search(criteria -> criteria.setDataCenterId(dataCenter))
            .edit(item -> item.setAddress("10.0.0.10"), row -> row.getName() + " " + row.getIsPrompts() + " " + row.getAddress(),
                name + " true 10.0.0.10")
            .notices("\"Update NAS\" notification has been successfully sent to services.")
            .run();
    }
}
