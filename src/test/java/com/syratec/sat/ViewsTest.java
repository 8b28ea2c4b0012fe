package com.syratec.sat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.htmlunit.html.HtmlSubmitInput;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Every view of src/main/webapp (but the login page, the frame's includes and the column templates), opened by the
 * signed-in administrator; its Search, then its New pressed where it has them, and, opened again, Edit on the first
 * row of its result: each answers 200 with its form, without a JSF or EL error and without refusing the administrator.
 */
public class ViewsTest {
    private static final Path WEBAPP = Paths.get("src/main/webapp");
    /** the request parameters a view is opened with (as the page that links it gives them) */
    private static final Map<String, String> PARAMETERS = new HashMap<>();

    @Test
    public void everyViewOpensSearchesCreatesAndEditsWithoutAnError() throws Exception {
        // the tenant data page and a migration batch's page open what they are given: a new tenant, a new LM batch
        SatServer.Client client = AuthenticatorTest.admin();
        // The tenant pages need the id of an existing tenant.
        String tenant = "?partitionId=" + RestFixtures.tenant(client, RestFixtures.unique("vt")).getLong("id");
        PARAMETERS.put("/partition/partitionData.xhtml", tenant);
        PARAMETERS.put("/partition/funds/partitionFunds.xhtml", tenant);
        JSONObject batch = RestFixtures.localMigrationStarted(client, RestFixtures.unique("vb"), "HIGH");
        // The batch page needs the id of an existing batch and its state in the query string.
        PARAMETERS.put("/migrationbatch/migrationBatch.xhtml", "?batchId=" + batch.getLong("batchId") + "&state=committed");
        List<String> views;
        try (Stream<Path> files = Files.walk(WEBAPP)) {
            // Forward slashes on every system; for example, src/main/webapp/region/region.xhtml
            // becomes /region/region.xhtml.
            views = files.map(file -> "/" + WEBAPP.relativize(file).toString().replace('\\', '/'))
                .filter(view -> view.endsWith(".xhtml") && !view.startsWith("/WEB-INF/") && !view.contains("/columns/")
                    && !view.equals("/login.xhtml"))
                .sorted().collect(Collectors.toList());
        }
        try (Browser browser = Browser.admin()) {
            for (String view : views) {
                // For example, /region/region.xhtml is opened as /region/region.jsf plus its
                // parameters.
                String path = view.replace(".xhtml", ".jsf") + PARAMETERS.getOrDefault(view, "");
                check(view, browser.open(path));
                press(view, browser, "Search");
                // New is pressed on the page that Search left, not on a fresh one.
                press(view, browser, "New");
                // Opened again before Edit, so Edit is not looked for on the New form.
                check(view, browser.open(path));
                press(view, browser, "Edit");
            }
        }
    }

    private static void press(String view, Browser browser, String label) throws IOException {
        HtmlSubmitInput button = browser.button(label);
        // A view without this button skips the step.
        if (button != null) {
            browser.page = button.click();
            check(view + " after " + label, browser);
        }
    }

    private static void check(String view, Browser browser) {
        assertEquals(view + ": " + browser.text(), 200, browser.page.getWebResponse().getStatusCode());
        // Any "Exception" in the page text counts as an error page.
        assertFalse(view + ": " + browser.text(), browser.text().contains("Exception"));
        assertFalse(view + " refused (pages.xml)", browser.text().contains("Unauthorized Access"));
        assertFalse(view + " has no form", browser.page.getForms().isEmpty());
    }
}
