package com.syratec.sat.dbserver;

import static org.junit.Assert.assertEquals;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ejb.DBServerRole;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.CreateException;

import org.junit.Test;

/** The DB Servers screen (dbServerCRUD), issue 11. */
public class DataBaseServerCRUDTest {
    private static final String FREEDOM = "Freedom services have been successfully notified about changes.";


    /** a data center as the EJB module holds them; its id */
    public static long dataCenter(String name) throws CreateException {
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            long id = Entity.DATA_CENTER.getHome().create(name).getId();
            t.commit();
            return id;
        }
    }

    /** a customer master DB server of the data center, created on the DB Servers screen; its id */
    public static Long dbServer(ScreenPage page, String name, long dataCenter) {
        return page.request(() -> {
            DataBaseServerCRUD servers = page.component("dbServerCRUD");
            servers.beginCreation();
            fill(servers.getNewItem(), name, dataCenter);
            page.submit(servers.getNewItem(), servers::create);
            return servers.getLastCreatedItemId();
        });
    }

    /** removes the DB server on the DB Servers screen */
    public static void remove(ScreenPage page, Long id) {
        page.request(() -> ((DataBaseServerCRUD) page.component("dbServerCRUD")).remove(String.valueOf(id)));
    }

    private static void fill(DataBaseServerItem item, String name, long dataCenter) {
        item.setName(name);
        item.setHighAvailability(false);
        item.setDbServerRoleId(DBServerRole.CUSTOMER_MASTER.getDbId());
        item.setDataCenterId(dataCenter);
    }

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "dbs" + System.nanoTime();
        long dataCenter = dataCenter(name);
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> {
                DataBaseServerCRUD servers = page.component("dbServerCRUD");
                servers.beginCreation();
                fill(servers.getNewItem(), name, dataCenter);
                servers.getNewItem().setDbServerRoleId(null);
                page.submit(servers.getNewItem(), servers::create);
            });
            assertEquals("[\"dbServerRoleId\" may not be null]", page.messages().toString());
            Long id = dbServer(page, name, dataCenter);
            assertEquals(Arrays.asList("\"Create\" operation has been successfully completed.", FREEDOM), page.messages());

            List<DataBaseServerItem> found = page.request(() -> {
                DataBaseServerCRUD servers = page.component("dbServerCRUD");
                servers.getSearchCriteria().setName(name);
                servers.search();
                return new ArrayList<>(servers.getSearchResult().getItems());
            });
            assertEquals(id, found.get(0).getId());
            assertEquals(name, found.get(0).getDataCenterName());

            page.request(() -> ((DataBaseServerCRUD) page.component("dbServerCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                DataBaseServerCRUD servers = page.component("dbServerCRUD");
                servers.getEditingItem().setClusterNodes("n1,n2");
                page.submit(servers.getEditingItem(), servers::save);
                return new ArrayList<>(servers.getSearchResult().getItems());
            });
            assertEquals(Arrays.asList("\"Save\" operation has been successfully completed.", FREEDOM), page.messages());
            assertEquals("n1,n2", found.get(0).getClusterNodes());

            remove(page, id);
            assertEquals(Arrays.asList("\"Remove\" operation has been successfully completed.", FREEDOM), page.messages());
            assertEquals(0, (int) page.request(() -> ((DataBaseServerCRUD) page.component("dbServerCRUD")).getSearchResult().getRowCount()));
        }
    }
}
