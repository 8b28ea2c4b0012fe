/*
 * Walks the Verint Environments screen through create, search, save and remove by hand, each step
 * in its own page request. A RIS pair and a transcript API are added through the nested screens
 * while the new environment is unsaved. The stored environment is then checked to hold both URLs,
 * and the item is found by name, edited and removed.
 */
package com.syratec.sat.verintenv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.inf.interfaces.TranscriptApiLocal;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.verintenv.rispair.RisPairCRUD;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUD;

import java.util.Arrays;

import org.junit.Test;

/** The Verint Environments screen (verintEnvCRUD, with a RIS pair and a transcript API). */
public class VerintEnvCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "ve" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            // Creation begins in a request of its own; the next request adds the nested items to
            // the environment it opens.
            page.request(() -> screen(page).beginCreation());
            page.request(() -> {
                RisPairCRUD risPairs = screen(page).getRisPairCRUD();
                // The RIS pair is given a primary URL, TCP as its SIP recording transport, and the
                // OTG id "07".
                risPairs.beginCreation();
                risPairs.getNewItem().setPrimaryUrl("http://" + name + ".ris");
                risPairs.getNewItem().setPrimarySipRecTransport(SIPTransport.TCP);
                risPairs.getNewItem().setOtgId("07");
                risPairs.create();
                TranscriptApiCRUD apis = screen(page).getTranscriptApiCRUD();
                apis.beginCreation();
                apis.getNewItem().setUrl("http://" + name + ".api");
                // Both nested items are created before the environment itself is submitted.
                apis.create();
            });
            Long id = page.request(() -> {
                VerintEnvCRUD screen = screen(page);
                screen.getNewItem().getGeneralItem().setName(name);
                // The general item is the submitted form. The id of the created item keys every
                // later step.
                page.submit(screen.getNewItem().getGeneralItem(), screen::create);
                return screen.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            assertEquals(Arrays.asList("http://" + name + ".ris", "http://" + name + ".api"), page.request(() -> {
                // Reads the first RIS pair and the first transcript API of the stored environment.
                // Their URLs must be the ".ris" and ".api" ones entered above.
                VerintEnvLocal stored = Entity.VERINT_ENV.find(id);
                RisPairLocal risPair = stored.getRisPairs().iterator().next();
                TranscriptApiLocal api = stored.getTranscriptApis().iterator().next();
                return Arrays.asList(risPair.getPrimaryUrl(), api.getUrl());
            }));
            // A non-null row means the search by name found the new environment.
            assertNotNull(page.request(() -> {
                VerintEnvCRUD screen = screen(page);
                screen.getSearchCriteria().setName(name);
                screen.search();
                return screen.getItemById(id);
            }));

            // Editing is opened by the id as a string, in its own request.
            page.request(() -> screen(page).beginEditing(String.valueOf(id)));
            assertEquals("http://" + name + ".em", page.request(() -> {
                VerintEnvCRUD screen = screen(page);
                // The edit changes the enterprise management URL, and the row found by id must
                // then show it.
                screen.getEditingItem().getGeneralItem().setEnterpriseManagementUrl("http://" + name + ".em");
                page.submit(screen.getEditingItem().getGeneralItem(), screen::save);
                return screen.getItemById(id).getEnterpriseManagementUrl();
            }));
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());

            // After removal the environment must no longer be found by its id.
            assertNull(page.request(() -> {
                VerintEnvCRUD screen = screen(page);
                screen.remove(String.valueOf(id));
                return screen.getItemById(id);
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }

    /**
     * Looks up the screen component under its name in the current request.
     */
    private static VerintEnvCRUD screen(ScreenPage page) {
        return page.component("verintEnvCRUD");
    }
}
