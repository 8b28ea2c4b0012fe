/*
 * Creates an ITSP trunk and renames it in a signed-in screen session, then searches logObjects by
 * the trunk's id and a name pattern and expects an UPDATE row followed by a CREATE row. Opening
 * the first row lists the changed field with its old and new names, and the trunk is removed at
 * the end. Each step runs in its own page.request, and values pass between steps as lambda
 * results.
 */
package com.syratec.sat.logging.operations;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.itsptrunk.ItspTrunkCRUD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** A search-only screen: the Objects Log (logObjects), the changes an audited screen made. */
public class ObjectsLoggingTest {

    @Test
    public void listsAndShowsTheChangesOfAnObject() {
        String name = "trunk" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            Long trunk = page.request(() -> {
                ItspTrunkCRUD trunks = page.component("itspTrunkCRUD");
                trunks.beginCreation();
                trunks.getNewItem().setName(name);
                trunks.create();
                // The id of the trunk just created is used to edit it here, and later to filter
                // the log and to remove the trunk.
                trunks.beginEditing(String.valueOf(trunks.getLastCreatedItemId()));
                trunks.getEditingItem().setName(name + "x");
                trunks.save();
                return trunks.getLastCreatedItemId();
            });

            List<ObjectsLogging.ObjectLogInfoData> rows = page.request(() -> {
                ObjectsLogging log = page.component("logObjects");
                log.getSearchCriteria().setObjectId(String.valueOf(trunk));
                // The trailing % lets the name criterion match both the original name and the
                // x-suffixed name.
                log.getSearchCriteria().setObjectName(name + "%");
                log.search();
                return new ArrayList<>(log.getSearchResult().getItems());
            });
            // The newest change comes first: UPDATE with the new name, then CREATE with the
            // original name, both made by admin.
            assertEquals(Arrays.asList("UPDATE " + name + "x admin", "CREATE " + name + " admin"), rows.stream()
                .map(row -> row.getChangeType() + " " + row.getObjectName() + " " + row.getUserName())
                .collect(Collectors.toList()));

            String fields = page.request(() -> {
                ObjectsLogging log = page.component("logObjects");
                // rows.get(0) is the UPDATE row, so its fields show the rename.
                log.beginEditing(String.valueOf(rows.get(0).getId()));
                return log.getEditingItem().getFields().stream()
                    .map(field -> field.getName() + ": " + field.getOldValue() + " -> " + field.getNewValue())
                    .collect(Collectors.joining(", "));
            });
            assertEquals("Name: " + name + " -> " + name + "x", fields);

            page.request(() -> ((ItspTrunkCRUD) page.component("itspTrunkCRUD")).remove(String.valueOf(trunk)));
        }
    }
}
