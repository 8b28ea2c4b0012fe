package com.syratec.sat.zipcode;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A plain CRUD screen: Zip Codes (zipCodeCRUD, keyed by the code), issue 11. */
public class ZipCodeCRUDTest {

    @Test
    public void createFindEditDelete() {
        String city = "c" + System.nanoTime();
        String code = city.substring(city.length() - 5);
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((ZipCodeCRUD) page.component("zipCodeCRUD")).beginCreation());
            for (String value : Arrays.asList("", code)) {
                page.request(() -> {
                    ZipCodeCRUD zipCodes = page.component("zipCodeCRUD");
                    zipCodes.getNewItem().setCode(value);
                    zipCodes.getNewItem().setCity(city);
                    zipCodes.getNewItem().setUseDST(true);
                    zipCodes.getNewItem().setGmtOffset(-5 * 3600000);
                    page.submit(zipCodes.getNewItem(), zipCodes::create);
                });
                assertEquals(value.isEmpty() ? "[You have to specify \"Code\"]"
                    : "[\"Create\" operation has been successfully completed.]", page.messages().toString());
            }

            assertEquals(1, (int) page.request(() -> {
                ZipCodeCRUD zipCodes = page.component("zipCodeCRUD");
                zipCodes.getSearchCriteria().setCity(city);
                zipCodes.search();
                return zipCodes.getSearchResult().getItems().size();
            }));
            page.request(() -> ((ZipCodeCRUD) page.component("zipCodeCRUD")).beginEditing(code));
            List<ZipCodeSearchItem> found = page.request(() -> {
                ZipCodeCRUD zipCodes = page.component("zipCodeCRUD");
                zipCodes.getEditingItem().setCity(city + "x");
                page.submit(zipCodes.getEditingItem(), zipCodes::save);
                return new ArrayList<>(zipCodes.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            assertEquals(code, found.get(0).getCode());
            assertEquals(city + "x", found.get(0).getCity());
            assertEquals("GMT-05:00", found.get(0).getGmtOffset());

            assertEquals(0, (int) page.request(() -> {
                ZipCodeCRUD zipCodes = page.component("zipCodeCRUD");
                zipCodes.remove(code);
                return zipCodes.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
