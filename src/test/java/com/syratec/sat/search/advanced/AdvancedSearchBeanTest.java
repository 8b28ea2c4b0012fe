/*
 * Creates two zip codes whose cities differ only by an "x" suffix. An advanced search condition of
 * city EQUALS the first city narrows the result to that code. The conditions are saved as a data
 * filter, and a second sign-in applies the stored filter by id and expects the same single code.
 * Both zip codes and the filter are then removed.
 */
package com.syratec.sat.search.advanced;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.datafilter.DataFilterCRUD;
import com.syratec.sat.zipcode.ZipCodeCRUD;
import com.syratec.sat.zipcode.ZipCodeSearchItem;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The advanced search on a screen (advancedSearchBean of zipCodeCRUD), its conditions saved as a data filter. */
public class AdvancedSearchBeanTest {

    @Test
    public void conditionNarrowsSearchAndIsSavedAsDataFilter() {
        // The code is the last five digits, zero-padded. For example, n = 1234567 gives "34567"
        // and "34568". Because of the modulo, 99999 is followed by "00000", so the two codes
        // always differ.
        long n = System.nanoTime() / 10;
        String code = String.format("%05d", n % 100000);
        String other = String.format("%05d", (n + 1) % 100000);
        // Unique per run; the other code gets city + "x", which EQUALS does not match.
        String city = "c" + n;
        Long filterId;
        try (ScreenPage page = ScreenPage.signIn()) {
            for (String zip : Arrays.asList(code, other)) {
                page.request(() -> {
                    ZipCodeCRUD zipCodes = page.component("zipCodeCRUD");
                    zipCodes.beginCreation();
                    zipCodes.getNewItem().setCode(zip);
                    zipCodes.getNewItem().setCity(zip.equals(code) ? city : city + "x");
                    zipCodes.getNewItem().setUseDST(true);
                    zipCodes.getNewItem().setGmtOffset(0);
                    page.submit(zipCodes.getNewItem(), zipCodes::create);
                });
            }
            assertEquals(Arrays.asList(code), page.request(() -> {
                ZipCodeCRUD zipCodes = page.component("zipCodeCRUD");
                AdvancedSearchBean advanced = zipCodes.getAdvancedSearchBean();
                advanced.beginEditing();
                // Conditions are entered as raw JSON text, stored with saveRawTextConditions and
                // only then applied to the screen's search.
                advanced.setConditionsAsRawText("{\"conditionsGrouping\":\"ALL\",\"conditions\":"
                    + "[{\"field\":\"city\",\"operation\":\"EQUALS\",\"value\":\"" + city + "\"}]}");
                advanced.saveRawTextConditions();
                advanced.applyFilter(zipCodes, true);
                return codes(zipCodes);
            }));
            filterId = page.request(() -> {
                ZipCodeCRUD zipCodes = page.component("zipCodeCRUD");
                AdvancedSearchBean advanced = zipCodes.getAdvancedSearchBean();
                // The filter is named after n; after saving, the selected filter carries the new
                // data filter's id.
                advanced.getDataFilterCRUDItem().setName("f" + n);
                advanced.saveFilter(zipCodes);
                return advanced.getSelectedFilter().getId();
            });
            assertEquals("[Data Filter is successfully created]", page.messages().toString());
        }
        // A new page, so the result comes from the stored data filter and not from the first
        // page's state.
        try (ScreenPage page = ScreenPage.signIn()) {
            assertEquals(Arrays.asList(code), page.request(() -> {
                ZipCodeCRUD zipCodes = page.component("zipCodeCRUD");
                // Only the id is set on the selected filter before it is applied.
                zipCodes.getAdvancedSearchBean().getSelectedFilter().setId(filterId);
                zipCodes.getAdvancedSearchBean().applySelectedDataFilter(zipCodes);
                return codes(zipCodes);
            }));
            page.request(() -> {
                ZipCodeCRUD zipCodes = page.component("zipCodeCRUD");
                // Zip codes are removed by their code string.
                zipCodes.remove(code);
                zipCodes.remove(other);
                ((DataFilterCRUD) page.component("dataFilterCRUD")).remove(String.valueOf(filterId));
            });
        }
    }

    /**
     * Maps the current search result to its codes, in result order.
     */
    private static List<String> codes(ZipCodeCRUD zipCodes) {
        return zipCodes.getSearchResult().getItems().stream().map(ZipCodeSearchItem::getCode).collect(Collectors.toList());
    }
}
