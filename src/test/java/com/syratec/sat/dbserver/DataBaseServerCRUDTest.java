/*
 * Tests the DB Servers screen and shares helpers with other tests. dataCenter makes a data center
 * in a committed transaction, dbServer creates a customer master DB server in it through the
 * screen component, and remove deletes that server again. fill holds the fields that both dbServer
 * and this test's ScreenCycle set.
 */
package com.syratec.sat.dbserver;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ejb.DBServerRole;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenCycle;
import com.syratec.sat.ScreenPage;

import javax.ejb.CreateException;

import org.junit.Test;

/** The DB Servers screen (dbServerCRUD). */
public class DataBaseServerCRUDTest {

    /** a data center as the EJB module holds them; its id */
    public static long dataCenter(String name) throws CreateException {
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            long id = Entity.DATA_CENTER.getHome().create(name).getId();
            // Commits before returning, so later requests can use the id.
            t.commit();
            return id;
        }
    }

    /** a customer master DB server of the data center, created on the DB Servers screen; its id */
    public static Long dbServer(ScreenPage page, String name, long dataCenter) {
        return page.request(() -> {
            DataBaseServerCRUD servers = page.component("dbServerCRUD");
            // Here creation mode and submit run in one request.
            servers.beginCreation();
            fill(servers.getNewItem(), name, dataCenter);
            page.submit(servers.getNewItem(), servers::create);
            return servers.getLastCreatedItemId();
        });
    }

    /** removes the DB server on the DB Servers screen */
    public static void remove(ScreenPage page, Long id) {
        // Removal is a single request; its messages are not checked.
        page.request(() -> ((DataBaseServerCRUD) page.component("dbServerCRUD")).remove(String.valueOf(id)));
    }

    private static void fill(DataBaseServerItem item, String name, long dataCenter) {
        item.setName(name);
        item.setHighAvailability(false);
        // The role is stored by its database id.
        item.setDbServerRoleId(DBServerRole.CUSTOMER_MASTER.getDbId());
        item.setDataCenterId(dataCenter);
    }

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "dbs" + System.nanoTime();
        long dataCenter = dataCenter(name);
        // The data center is named like the server, so the edited row reads "<name> n1,n2"; the
        // cycle also expects the Freedom notice.
        ScreenCycle.of("dbServerCRUD", DataBaseServerCRUD.class)
            .fill(item -> fill(item, name, dataCenter))
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setClusterNodes("n1,n2"), row -> row.getDataCenterName() + " " + row.getClusterNodes(), name + " n1,n2")
            .notices("Freedom services have been successfully notified about changes.")
            .run();
    }
}
