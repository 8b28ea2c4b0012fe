/*
 * Drives the prefix map screen component through one signed-in page session. It queues two
 * prefixes on a new map, checks the name rule, creates the map and finds its id by search. It then
 * edits one prefix, removes the other, renames the map and reloads it to check that only the
 * edited prefix is stored. Each step runs in its own page.request, so the messages that request
 * produced can be asserted right after it.
 */
package com.syratec.sat.prefixmap;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.sat.ScreenPage;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The Prefix Maps screen (prefixMapCRUD, with its prefixes on prefixMapElementCRUD). */
public class PrefixMapCRUDTest {

    @Test
    public void createFindEditAndItsPrefixes() throws Exception {
        // System.nanoTime keeps the name unique per run, and starting with "rate_t" satisfies the
        // name rule that the refused create below checks.
        String name = "rate_t" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((PrefixMapCRUD) page.component("prefixMapCRUD")).beginCreation());
            // The prefixes are added while the map is still being created, before it has an id;
            // they are later stored with it by the map's create.
            for (String prefix : Arrays.asList("44", "1")) {
                page.request(() -> {
                    PrefixMapElementCRUD prefixes = ((PrefixMapCRUD) page.component("prefixMapCRUD")).getPrefixMapElementCRUD();
                    prefixes.beginCreation();
                    prefixes.getNewItem().setPrefix(prefix);
                    prefixes.getNewItem().setRate(0.25);
                    page.submit(prefixes.getNewItem(), prefixes::create);
                });
                // Asserted inside the loop, so each prefix's own create message is checked and a
                // failure names the step.
                assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            }
            page.request(() -> {
                PrefixMapCRUD maps = page.component("prefixMapCRUD");
                // A name of exactly "rate_" is expected to be refused with the message below, and
                // the map is not created by this submit.
                maps.getNewItem().setName("rate_");
                page.submit(maps.getNewItem(), maps::create);
            });
            assertEquals("[\"name\" must start with \"rate_\"]", page.messages().toString());

            // Create and search share one request, so the id comes straight from the search
            // result; filtering by the exact name picks this run's map, and findFirst().get()
            // throws, failing the test, if the search misses it.
            Long id = page.request(() -> {
                PrefixMapCRUD maps = page.component("prefixMapCRUD");
                maps.getNewItem().setName(name);
                page.submit(maps.getNewItem(), maps::create);
                maps.search();
                return maps.getSearchResult().getItems().stream().filter(m -> m.getName().equals(name))
                    .findFirst().get().getId();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());

            // Editing the map by id loads its stored prefixes, which the element component's edit
            // and remove below reach by list index.
            page.request(() -> ((PrefixMapCRUD) page.component("prefixMapCRUD")).beginEditing(String.valueOf(id)));
            page.request(() -> {
                PrefixMapCRUD maps = page.component("prefixMapCRUD");
                PrefixMapElementCRUD prefixes = maps.getPrefixMapElementCRUD();
                // The final assertion expects [1=0.5], so index 0 of the loaded list is prefix "1"
                // and index 1 is "44", not the order they were added in.
                prefixes.beginEditing(String.valueOf(maps.getEditingItem().getItems().getOriginal().get(0).getId()));
                prefixes.getEditingItem().setRate(0.5);
                page.submit(prefixes.getEditingItem(), prefixes::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            page.request(() -> {
                PrefixMapCRUD maps = page.component("prefixMapCRUD");
                // A remove takes effect without a submit; its message is asserted next.
                maps.getPrefixMapElementCRUD().remove(String.valueOf(maps.getEditingItem().getItems().getOriginal().get(1).getId()));
            });
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
            page.request(() -> {
                PrefixMapCRUD maps = page.component("prefixMapCRUD");
                // After this rename the map exists under name + "x", which is why cleanup drops
                // both names.
                maps.getEditingItem().setName(name + "x");
                page.submit(maps.getEditingItem(), maps::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            List<String> saved = page.request(() -> {
                PrefixMapCRUD maps = page.component("prefixMapCRUD");
                // Beginning the edit again reloads from storage, so the list reflects what was
                // saved, not what the form held.
                maps.beginEditing(String.valueOf(id));
                return maps.getEditingItem().getItems().getOriginal().stream()
                    .map(p -> p.getPrefix() + "=" + p.getRate()).collect(Collectors.toList());
            });
            assertEquals("[1=0.5]", saved.toString());
        } finally {
            // Both names are dropped in finally because the test may fail before or after the
            // rename.
            drop(name);
            drop(name + "x");
        }
    }

    /** the screen has no delete (its handler refuses it): the map goes as the stand-in keeps it, a table */
    private static void drop(String table) throws Exception {
        // IF EXISTS lets each call pass whichever name the map ended with, and also when creation
        // never happened; try-with-resources closes the statement and connection.
        try (Connection c = DbSettings.dataSource(DbSettings.appDb()).getConnection(); Statement s = c.createStatement()) {
            s.executeUpdate("DROP TABLE IF EXISTS " + table);
        }
    }
}
