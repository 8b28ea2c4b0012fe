/*
 * Inserts an HA operation with plain SQL and checks that the HA operations screen finds it and
 * opens it. A new data center must start with no operations. The operation type row is added only
 * if missing, and then one operation from that data center is inserted. Searching by the data
 * center must return exactly that row with its type and data center name, and beginEditing must
 * load it by id.
 */
package com.syratec.sat.haoperation;

import static com.syratec.sat.rest.RestFixtures.insert;
import static org.junit.Assert.assertEquals;

import com.syratec.ha.OperationType;
import com.syratec.sat.dbserver.DataBaseServerCRUDTest;
import com.syratec.sat.ScreenPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The HA Operations screen (haOperationCRUD: search and view only, the HA manager writes them). */
public class HAOperationCRUDTest {

    @Test
    public void findAndView() throws Exception {
        String name = "ha" + System.nanoTime();
        long dataCenter = DataBaseServerCRUDTest.dataCenter(name);
        try (ScreenPage page = ScreenPage.signIn()) {
            // A brand-new data center has no operations yet, so later results come only from this
            // test's insert.
            assertEquals(0, (int) page.request(() -> search(page, dataCenter).size()));
            String type = OperationType.DOMAIN_SWITCHOVER_TO_BACKUP.name();
            // NOT EXISTS makes the type insert a no-op when earlier runs have already added the
            // type.
            insert("INSERT INTO ha_operation_type (name) SELECT ? FROM DUAL"
                + " WHERE NOT EXISTS (SELECT 1 FROM ha_operation_type WHERE name = ?)", type, type);
            // MIN(id) picks a single type id even if the name occurs in more than one row.
            long id = insert("INSERT INTO ha_operation (timestamp_value, source_data_center_fk, ha_operation_type_fk)"
                + " SELECT ?, ?, MIN(id) FROM ha_operation_type WHERE name = ?",
                System.currentTimeMillis(), dataCenter, type);

            List<HAOperationSearchItem> found = page.request(() -> search(page, dataCenter));
            assertEquals(1, found.size());
            assertEquals(OperationType.DOMAIN_SWITCHOVER_TO_BACKUP, found.get(0).getOperationType());
            assertEquals(name, found.get(0).getSourceDataCenterName());

            HAOperationCRUDItem viewed = page.request(() -> {
                HAOperationCRUD operations = page.component("haOperationCRUD");
                operations.beginEditing(String.valueOf(id));
                return operations.getEditingItem();
            });
            assertEquals("[]", page.messages().toString());
            assertEquals(Long.valueOf(id), viewed.getId());
            assertEquals(OperationType.DOMAIN_SWITCHOVER_TO_BACKUP, viewed.getOperationType());
        }
    }

    private static List<HAOperationSearchItem> search(ScreenPage page, long dataCenter) {
        HAOperationCRUD operations = page.component("haOperationCRUD");
        operations.getSearchCriteria().setSourceDataCenterId(dataCenter);
        operations.search();
        // The items are copied into a new list before being returned out of the request.
        return new ArrayList<>(operations.getSearchResult().getItems());
    }
}
