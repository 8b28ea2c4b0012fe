/*
 * Creates two DB servers, each in its own data center, and runs a ScreenCycle of a replication
 * from one to the other, removing both servers afterwards.
 */
package com.syratec.sat.dbreplication;

import com.syratec.inf.interfaces.ReplicationType;
import com.syratec.sat.ScreenCycle;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.dbserver.DataBaseServerCRUDTest;

import org.junit.Test;

/** The DB Replications screen (dbReplicationCRUD, between two DB servers). */
public class DBReplicationCRUDTest {

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "dbr" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            // The two servers and their data centers are told apart by the suffixes "m" and "s".
            Long master = DataBaseServerCRUDTest.dbServer(page, name + "m", DataBaseServerCRUDTest.dataCenter(name + "m"));
            Long slave = DataBaseServerCRUDTest.dbServer(page, name + "s", DataBaseServerCRUDTest.dataCenter(name + "s"));
            // MYSQL needs no catalog, so the fill is valid; the cycle also checks that switching
            // to TUNGSTEN without a catalog is refused with the given message.
            ScreenCycle.of("dbReplicationCRUD", DBReplicationCRUD.class)
                .fill(item -> {
                    item.setMasterDBServerId(master);
                    item.setSlaveDBServerId(slave);
                    item.setReplicationType(ReplicationType.MYSQL);
                })
                .invalid(item -> item.setReplicationType(ReplicationType.TUNGSTEN),
                    "Tungsten catalog should be specified in case of \"TUNGSTEN\" replication type.")
                .search(criteria -> criteria.setMasterDBServerId(master))
                .edit(item -> {
                    // The edit gives TUNGSTEN the catalog it needs, so the save goes through and
                    // the catalog reads back as "catalog".
                    item.setReplicationType(ReplicationType.TUNGSTEN);
                    item.setTungstenCatalog("catalog");
                }, DBReplicationItem::getTungstenCatalog, "catalog")
                .run();
            DataBaseServerCRUDTest.remove(page, master);
            DataBaseServerCRUDTest.remove(page, slave);
        }
    }
}
