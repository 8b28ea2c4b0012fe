/*
 * Creates a service center and two recording NAS entries over REST, then runs ScreenCycle on the
 * file replications screen. The test replicates from the first NAS to the second, searches by the
 * source NAS id, and edits the general part to set enabled.
 */
package com.syratec.sat.filereplication;

import static com.syratec.sat.rest.RestFixtures.nas;
import static com.syratec.sat.rest.RestFixtures.serviceCenter;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;

import org.junit.Test;

/** The File Replications screen (fileReplicationCRUD). */
public class FileReplicationCRUDTest {

    @Test
    public void createFindEditDelete() {
        SatServer.Client client = AuthenticatorTest.admin();
        // One nanoTime prefix is shared, and the "a" and "b" suffixes give the two NAS entries
        // distinct names.
        String p = "fr" + System.nanoTime();
        long center = serviceCenter(client, p);
        long from = nas(client, p + "a", center, "nasForRecordings");
        long to = nas(client, p + "b", center, "nasForRecordings");
        ScreenCycle.of("fileReplicationCRUD", FileReplicationCRUD.class)
            .fill(item -> {
                // Only the ids matter here, so the display names are passed as null.
                item.getGeneralItem().setFromNas(new NamedLongIdValue<>(from, null));
                item.getGeneralItem().setToNas(new NamedLongIdValue<>(to, null));
            })
            .form(FileReplicationCompositeCRUDItem::getGeneralItem)
            .search(criteria -> criteria.setFromNasId(from))
            .edit(item -> item.getGeneralItem().setEnabled(true), FileReplicationSearchItem::isEnabled, true)
            .run();
    }
}
