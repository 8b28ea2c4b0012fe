/*
 * Tests the Carrier Groups screen together with its PSTN net cause mappings. A carrier is created
 * over REST, and a group for it is created on the screen and found by carrier. While the group is
 * being edited, a mapping is added and the name is changed; one Save stores both. Reopening the
 * group must then show the mapping. Finally the editing is cancelled and the group removed.
 */
package com.syratec.sat.carriergroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseDialResult;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUD;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUDItem;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** The Carrier Groups screen (carrierGroupCRUD, with its PSTN net cause mappings). */
public class CarrierGroupCRUDTest {

    @Test
    public void createFindEditDelete() {
        // The suffix is the nanoTime remainder below 10000000000, so it has at most ten digits.
        String name = "cg" + System.nanoTime() % 10000000000L;
        // The carrier is created over REST; the group uses its id, and so does the search below.
        long carrier = RestFixtures.create(AuthenticatorTest.admin(), "/api/rest/carriers", new JSONObject().put("name", name));
        try (ScreenPage page = ScreenPage.signIn()) {
            // Creation is opened in its own request before the new item is filled in.
            page.request(() -> ((CarrierGroupCRUD) page.component("carrierGroupCRUD")).beginCreation());
            long group = page.request(() -> {
                CarrierGroupCRUD groups = page.component("carrierGroupCRUD");
                groups.getNewItem().getGeneralItem().setName(name);
                // The group is tied to the carrier only through the id set on the general item's
                // carrier.
                groups.getNewItem().getGeneralItem().getCarrier().setId(carrier);
                page.submit(groups.getNewItem().getGeneralItem(), groups::create);
                // getLastCreatedItemId returns the new group's id, which every later lookup uses.
                return groups.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            assertEquals(name, page.request(() -> {
                CarrierGroupCRUD groups = page.component("carrierGroupCRUD");
                // The search is by carrier id, not by name; the group is then picked out by its
                // id.
                groups.getSearchCriteria().getCarrier().setId(carrier);
                groups.search();
                return groups.getItemById(group).getName();
            }));

            // Edit: a new name, and a mapping added on the group's mappings list (kept in the item until Save)
            page.request(() -> ((CarrierGroupCRUD) page.component("carrierGroupCRUD")).beginEditing(String.valueOf(group)));
            // The mapping sub-editor is reached through the group screen, so it works on the group
            // being edited.
            page.request(() -> {
                PstnNetCauseMappingCRUD mappings = ((CarrierGroupCRUD) page.component("carrierGroupCRUD")).getPstnNetCauseMappingCRUD();
                mappings.beginCreation();
                mappings.getNewItem().setPstnNetCause(17);
                mappings.getNewItem().setDialResult(PstnNetCauseDialResult.BUSY);
                // create is called directly, with no page.submit, and must still report success.
                mappings.create();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            // The group's Save takes both the new name and the pending mapping.
            assertEquals(name + "x", page.request(() -> {
                CarrierGroupCRUD groups = page.component("carrierGroupCRUD");
                groups.getEditingItem().getGeneralItem().setName(name + "x");
                page.submit(groups.getEditingItem().getGeneralItem(), groups::save);
                return groups.getItemById(group).getName();
            }));
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            List<PstnNetCauseMappingCRUDItem> saved = page.request(() -> {
                CarrierGroupCRUD groups = page.component("carrierGroupCRUD");
                // Opening the group for editing again reloads it, so the original mapping list
                // shows what was stored.
                groups.beginEditing(String.valueOf(group));
                return new ArrayList<>(groups.getEditingItem().getPstnNetCauseMappings().getOriginal());
            });
            // Exactly one mapping is stored, with cause 17 and BUSY.
            assertEquals(1, saved.size());
            assertEquals(17, (int) saved.get(0).getPstnNetCause());
            assertEquals(PstnNetCauseDialResult.BUSY, saved.get(0).getDialResult());

            assertNull(page.request(() -> {
                CarrierGroupCRUD groups = page.component("carrierGroupCRUD");
                // The edit is cancelled before the remove, and after the remove the grid no longer
                // holds the group.
                groups.cancelEditing();
                groups.remove(String.valueOf(group));
                return groups.getItemById(group);
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
