package com.syratec.sat.loggingproject;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.RestFixtures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The Logging Projects screen (loggingProjectCRUD: each change also notifies the Freedom services), issue 11. */
public class LoggingProjectCRUDTest {
    private static final String NOTIFIED = "Freedom services have been successfully notified about changes.";

    @Test
    public void createFindEditDelete() {
        String name = "lp" + System.nanoTime();
        long provider = RestFixtures.insert("INSERT INTO logging_provider (name) VALUES (?)", name);
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((LoggingProjectCRUD) page.component("loggingProjectCRUD")).beginCreation());
            for (String projectId : Arrays.asList(null, "p")) {
                page.request(() -> {
                    LoggingProjectCRUD projects = page.component("loggingProjectCRUD");
                    LoggingProjectCRUDItem item = projects.getNewItem();
                    item.setName(name);
                    item.setAccessToken("t");
                    item.setProjectId(projectId);
                    item.setRateLimit(10);
                    item.setActive(true);
                    item.getLoggingProvider().setId(provider);
                    page.submit(item, projects::create);
                });
                assertEquals(projectId == null ? "[\"projectId\" may not be null]"
                    : "[\"Create\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
            }

            List<LoggingProjectSearchItem> found = page.request(() -> {
                LoggingProjectCRUD projects = page.component("loggingProjectCRUD");
                projects.getSearchCriteria().setName(name);
                projects.search();
                return new ArrayList<>(projects.getSearchResult().getItems());
            });
            assertEquals(1, found.size());
            assertEquals(name, found.get(0).getLoggingProviderName());
            Long id = found.get(0).getId();

            page.request(() -> ((LoggingProjectCRUD) page.component("loggingProjectCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                LoggingProjectCRUD projects = page.component("loggingProjectCRUD");
                projects.getEditingItem().setProxyURL("http://proxy");
                page.submit(projects.getEditingItem(), projects::save);
                return new ArrayList<>(projects.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
            assertEquals("http://proxy", found.get(0).getProxyUrl());

            assertEquals(0, (int) page.request(() -> {
                LoggingProjectCRUD projects = page.component("loggingProjectCRUD");
                projects.remove(String.valueOf(id));
                return projects.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed., " + NOTIFIED + "]", page.messages().toString());
        }
        RestFixtures.insert("DELETE FROM logging_provider WHERE id = ?", provider);
    }
}
