/*
 * Drives the SBC entity screen component through one full cycle on a signed-in page. A trunk group
 * is added to the new item before the item's general fields are submitted. The created id is then
 * found again by a name search, and an endpoint is added while editing. A description change is
 * saved and the item is removed. Each step runs in its own page.request and looks the component up
 * again, so the test relies on the component keeping its new or editing item between requests.
 */
package com.syratec.sat.sbcentity;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.interfaces.SBCEndpointType;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUD;
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUD;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The SBC Entities screen (sbcEntityCRUD: general fields, trunk groups and endpoints in one item). */
public class SBCEntityCRUDTest {

    @Test
    public void createFindEditDelete() {
        // The nanoTime suffix makes the name unique per run, so the name search expects only this
        // run's item. The "tg" and "ep" suffixes tell the two sub-items apart.
        String name = "sbc" + System.nanoTime();
        // Fetched over REST as the administrator before the page opens; the general item's data
        // center takes this id when the SBC is submitted.
        long dataCenter = RestFixtures.dataCenter(AuthenticatorTest.admin());
        try (ScreenPage page = ScreenPage.signIn()) {
            // Opens the new item in a request of its own; the trunk group editor in the next
            // request adds to that item.
            page.request(() -> ((SBCEntityCRUD) page.component("sbcEntityCRUD")).beginCreation());
            page.request(() -> {
                SBCEntityTrunkGroupCRUD trunkGroups = ((SBCEntityCRUD) page.component("sbcEntityCRUD")).getTrunkGroupCRUD();
                trunkGroups.beginCreation();
                trunkGroups.getNewItem().setName(name + "tg");
                trunkGroups.getNewItem().setRecorderAddress("10.0.0.7");
                // The trunk group is created before the SBC itself exists, so it is kept on the
                // unsaved item until the SBC is created.
                trunkGroups.create();
            });
            // Expects exactly one message, the trunk group's Create notice.
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            Long id = page.request(() -> {
                SBCEntityCRUD sbcs = page.component("sbcEntityCRUD");
                sbcs.getNewItem().getGeneralItem().setName(name);
                sbcs.getNewItem().getGeneralItem().getDataCenter().setId(dataCenter);
                // Submits the general item with create as the action; the new id is read right
                // after, in the same request.
                page.submit(sbcs.getNewItem().getGeneralItem(), sbcs::create);
                return sbcs.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            // Copied into a new list so the results can be used after the request returns.
            List<SBCEntitySearchItem> found = page.request(() -> {
                SBCEntityCRUD sbcs = page.component("sbcEntityCRUD");
                sbcs.getSearchCriteria().setName(name);
                sbcs.search();
                return new ArrayList<>(sbcs.getSearchResult().getItems());
            });
            // The unique name leaves the created SBC as the first hit.
            assertEquals(id, found.get(0).getId());

            page.request(() -> ((SBCEntityCRUD) page.component("sbcEntityCRUD")).beginEditing(String.valueOf(id)));
            // Reopening the item shows that the trunk group added before creation was saved with
            // the SBC.
            assertEquals(name + "tg", page.request(() -> ((SBCEntityCRUD) page.component("sbcEntityCRUD"))
                .getEditingItem().getTrunkGroups().getOriginal().get(0).getName()));
            // An endpoint of type MEDIA is added while editing, so it is stored only when the SBC
            // is saved.
            page.request(() -> {
                SBCEntityEndpointCRUD endpoints = ((SBCEntityCRUD) page.component("sbcEntityCRUD")).getEndpointCRUD();
                endpoints.beginCreation();
                endpoints.getNewItem().setName(name + "ep");
                endpoints.getNewItem().setAddress("10.0.0.8");
                endpoints.getNewItem().setType(SBCEndpointType.MEDIA);
                endpoints.create();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            // The list is read from the search result after save, and its first item is expected
            // to carry the new description.
            found = page.request(() -> {
                SBCEntityCRUD sbcs = page.component("sbcEntityCRUD");
                sbcs.getEditingItem().getGeneralItem().setDescription("changed");
                page.submit(sbcs.getEditingItem().getGeneralItem(), sbcs::save);
                return new ArrayList<>(sbcs.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            assertEquals("changed", found.get(0).getDescription());
            // Reopens the item to check that the endpoint added during editing was stored by that
            // save.
            page.request(() -> ((SBCEntityCRUD) page.component("sbcEntityCRUD")).beginEditing(String.valueOf(id)));
            assertEquals(name + "ep", page.request(() -> ((SBCEntityCRUD) page.component("sbcEntityCRUD"))
                .getEditingItem().getEndpoints().getOriginal().get(0).getName()));
            // Closes the editing item before the removal.
            page.request(() -> ((SBCEntityCRUD) page.component("sbcEntityCRUD")).cancelEditing());

            // The removal leaves the search result, still filtered by the unique name, with zero
            // rows.
            assertEquals(0, (int) page.request(() -> {
                SBCEntityCRUD sbcs = page.component("sbcEntityCRUD");
                sbcs.remove(String.valueOf(id));
                return sbcs.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
