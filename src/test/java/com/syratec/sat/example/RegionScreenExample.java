package com.syratec.sat.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.region.RegionCRUD;
import com.syratec.sat.region.RegionSearchItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The Regions screen driven as its JSF page drives it: the administrator signs in, and each step is one request of
 * the page to the running program, that sets the fields the page binds ({@code #{regionCRUD.newItem.name}} …),
 * calls the action its button calls ({@code #{regionCRUD.create}} …) and reads what the page shows: the search
 * result and the messages. Run as a test ({@code mvn test -Dtest=RegionScreenExample}) or its main, which prints
 * each step ({@code mvn test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.syratec.sat.example.RegionScreenExample}).
 */
public class RegionScreenExample {

    public static void main(String[] args) {
        new RegionScreenExample().createFindEditDelete();
        System.exit(0); // the program started for the example ends with it
    }

    @Test
    public void createFindEditDelete() {
        String name = "region" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            show("signed in", page.messages());

            // "New Region": the form opens with the new item; "Create" with an empty name: the form's validation
            page.request(() -> regions(page).beginCreation());
            page.request(() -> {
                RegionCRUD regions = regions(page);
                regions.getNewItem().setName("");
                page.submit(regions.getNewItem(), regions::create);
            });
            assertTrue(show("create, name empty", page.messages()).contains("\"name\" may not be null or empty"));

            // the name filled in, "Create" again
            page.request(() -> {
                RegionCRUD regions = regions(page);
                regions.getNewItem().setName(name);
                page.submit(regions.getNewItem(), regions::create);
            });
            assertEquals("\"Create\" operation has been successfully completed.", show("create", page.messages()).get(0));

            // "Search" by name: the result table
            List<RegionSearchItem> found = page.request(() -> {
                RegionCRUD regions = regions(page);
                regions.getSearchCriteria().setName(name);
                regions.search();
                return rows(regions);
            });
            assertEquals(1, show("search", found).size());
            String id = String.valueOf(found.get(0).getId());

            // the row's "Edit", a new name, "Save": the table shows the change
            page.request(() -> regions(page).beginEditing(id));
            found = page.request(() -> {
                RegionCRUD regions = regions(page);
                regions.getEditingItem().setName(name + "x");
                page.submit(regions.getEditingItem(), regions::save);
                return rows(regions);
            });
            show("save", page.messages());
            assertEquals(name + "x", show("table after save", found).get(0).getName());

            // the row's "Delete": the table is empty again
            found = page.request(() -> {
                RegionCRUD regions = regions(page);
                regions.remove(id);
                return rows(regions);
            });
            assertEquals("\"Remove\" operation has been successfully completed.", show("delete", page.messages()).get(0));
            assertTrue(show("table after delete", found).isEmpty());
        }
    }

    /** the component the page's EL names #{regionCRUD} */
    private static RegionCRUD regions(ScreenPage page) {
        return page.component("regionCRUD");
    }

    /** the rows of the result table */
    private static List<RegionSearchItem> rows(RegionCRUD regions) {
        return new ArrayList<>(regions.getSearchResult().getItems());
    }

    private static <T> List<T> show(String step, List<T> shown) {
        System.out.println(step + ": " + shown);
        return shown;
    }
}
