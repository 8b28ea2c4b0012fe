/*
 * Drives the Data Sources screen component through create, find, edit and remove of one data
 * source, on a DB server made on the DB Servers screen. After each step the page messages are
 * compared, showing which changes notify Freedom and, on create, the VCC services. The DB server
 * is removed at the end.
 */
package com.syratec.sat.datasource;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.dbserver.DataBaseServerCRUDTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The Data Sources screen (dataSourceCRUD, on a DB server of a data center). */
public class DataSourceCRUDTest {
    /**
     * The Freedom notice text expected after create and remove.
     */
    private static final String FREEDOM = "Freedom services have been successfully notified about changes.";

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "ds" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            // The server, its data center and the data source share one name, so the server name
            // can be checked on the found row.
            Long server = DataBaseServerCRUDTest.dbServer(page, name, DataBaseServerCRUDTest.dataCenter(name));
            page.request(() -> ((DataSourceCRUD) page.component("dataSourceCRUD")).beginCreation());
            Long id = page.request(() -> {
                DataSourceCRUD sources = page.component("dataSourceCRUD");
                sources.getNewItem().setName(name);
                sources.getNewItem().setDbServerId(server);
                sources.getNewItem().setDbName("db1");
                page.submit(sources.getNewItem(), sources::create);
                return sources.getLastCreatedItemId();
            });
            // Order matters: the create confirmation comes first, then Freedom, then the VCC
            // notice.
            assertEquals(Arrays.asList("\"Create\" operation has been successfully completed.", FREEDOM,
                "Notification about creation of Data Source has been sent to VCC services."), page.messages());

            List<DataSourceItem> found = page.request(() -> {
                DataSourceCRUD sources = page.component("dataSourceCRUD");
                // Searching by the test's server finds only its data source.
                sources.getSearchCriteria().setDbServerId(server);
                sources.search();
                return new ArrayList<>(sources.getSearchResult().getItems());
            });
            assertEquals(id, found.get(0).getId());
            assertEquals(name, found.get(0).getDbServerName());

            page.request(() -> ((DataSourceCRUD) page.component("dataSourceCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                DataSourceCRUD sources = page.component("dataSourceCRUD");
                sources.getEditingItem().setDbName("db2");
                page.submit(sources.getEditingItem(), sources::save);
                // The search result is read after save, without a new search.
                return new ArrayList<>(sources.getSearchResult().getItems());
            });
            // dbName is no Freedom field: Freedom is not told
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // The first row shows the new database name.
            assertEquals("db2", found.get(0).getDbName());

            assertEquals(0, (int) page.request(() -> {
                DataSourceCRUD sources = page.component("dataSourceCRUD");
                sources.remove(String.valueOf(id));
                // After remove, the search result has no rows.
                return sources.getSearchResult().getRowCount();
            }));
            assertEquals(Arrays.asList("\"Remove\" operation has been successfully completed.", FREEDOM), page.messages());
            // The server is removed last, after the data source on it is gone.
            DataBaseServerCRUDTest.remove(page, server);
        }
    }
}
