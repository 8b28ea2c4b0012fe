/*
 * Tests the Backup Groups screen on a group row inserted straight into the database. Within one
 * signed-in page, the group is found by id after a search and then opened for editing. A
 * switchover to backup is then run on the editing item with a timeout, and the page message must
 * name the operation and the group id.
 */
package com.syratec.sat.backupgroup;

import static org.junit.Assert.assertEquals;

import com.syratec.ha.OperationType;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The Backup Groups screen (backupGroupCRUD: the platform's groups listed and viewed, an HA operation on one). */
public class BackupGroupCRUDTest {

    @Test
    public void findViewSwitchOver() {
        String name = "bg" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            // This search runs before the row exists; the search in the next request is the one
            // that must pick the inserted row up.
            page.request(() -> ((BackupGroupCRUD) page.component("backupGroupCRUD")).search());
            // The row has HA enabled and primary and backup data centers dc1 and dc2; the
            // generated id is used for every later lookup.
            long id = RestFixtures.insert("INSERT INTO backup_group (name, primary_data_center_name, backup_data_center_name,"
                + " ha_enabled) VALUES (?, 'dc1', 'dc2', 1)", name);
            assertEquals(name, page.request(() -> {
                BackupGroupCRUD groups = page.component("backupGroupCRUD");
                groups.search();
                return groups.getItemById(id).getName();
            }));

            page.request(() -> ((BackupGroupCRUD) page.component("backupGroupCRUD")).beginEditing(String.valueOf(id)));
            // Editing must open with no page messages.
            assertEquals("[]", page.messages().toString());
            // After the operation is started, the editing item still reports dc2 as its backup
            // data center.
            assertEquals("dc2", page.request(() -> {
                BackupGroupCRUD groups = page.component("backupGroupCRUD");
                groups.setHaOperation(OperationType.BACKUP_GROUP_SWITCHOVER_TO_BACKUP);
                groups.setHaOperationTimeout(60L);
                groups.performOperation(groups.getEditingItem());
                return groups.getEditingItem().getBackupDataCenterName();
            }));
            assertEquals("[Operation BACKUP_GROUP_SWITCHOVER_TO_BACKUP started for backup group " + id + "]",
                page.messages().toString());
        }
    }
}
