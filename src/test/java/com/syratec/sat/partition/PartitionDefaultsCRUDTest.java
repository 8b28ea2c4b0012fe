/*
 * Flips the record-calls-in-G711 flag of the tenant defaults, which are edited under id "0", and
 * saves the change. It then checks that a new-tenant wizard starts with the flipped value, and
 * restores the old value in finally.
 */
package com.syratec.sat.partition;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;

import org.junit.Test;

/** The Tenant Defaults screen (partitionDefaultsCRUD: settings the new-tenant wizard starts from). */
public class PartitionDefaultsCRUDTest {

    @Test
    public void editedDefaultsAreWhatANewTenantStartsWith() {
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((PartitionDefaultsCRUD) page.component("partitionDefaultsCRUD")).beginEditing("0"));
            Boolean before = page.request(() -> {
                PartitionDefaultsCRUD defaults = page.component("partitionDefaultsCRUD");
                return defaults.getEditingItem().getRecordCallsInG711();
            });
            // A null or false flag becomes true and a true one becomes false, so the saved value
            // always differs from the one before.
            boolean changed = !Boolean.TRUE.equals(before);
            try {
                page.request(() -> {
                    PartitionDefaultsCRUD defaults = page.component("partitionDefaultsCRUD");
                    defaults.getEditingItem().setRecordCallsInG711(changed);
                    page.submit(defaults.getEditingItem(), defaults::save);
                });
                assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
                assertEquals(changed, page.request(() -> {
                    PartitionCRUD tenants = page.component("partitionCRUD");
                    tenants.beginCreation();
                    // After its first step the wizard's new item carries the defaults, which is
                    // where the flag is read.
                    tenants.nextCreatePartitionWizardStep();
                    return tenants.getNewItem().isRecordCallsInG711();
                }));
            } finally {
                // Restores the earlier value, null included, so other tests see the defaults as
                // they were.
                page.request(() -> {
                    PartitionDefaultsCRUD defaults = page.component("partitionDefaultsCRUD");
                    defaults.beginEditing("0");
                    defaults.getEditingItem().setRecordCallsInG711(before);
                    defaults.save();
                });
            }
        }
    }
}
