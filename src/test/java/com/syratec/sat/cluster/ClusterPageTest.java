/*
 * Checks the Clusters page end to end through a browser. Two disabled clusters are made over REST
 * in a fresh region, both are ticked and enabled, and then the confirmation panel, the success
 * notice and the refreshed table are checked in turn.
 */
package com.syratec.sat.cluster;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.json.JSONObject;
import org.junit.Test;

/** The Clusters page: an action chosen for two ticked clusters is confirmed in its panel and performed on both. */
public class ClusterPageTest {

    @Test
    public void enableIsPerformedOnTwoTickedClusters() {
        String name = RestFixtures.unique("cp");
        SatServer.Client client = AuthenticatorTest.admin();
        // The region's unique name is later typed into the search, so only this test's clusters
        // come back.
        long region = RestFixtures.create(client, "/api/rest/regions", new JSONObject().put("name", name).put("usa", true));
        JSONObject cluster = new JSONObject().put("role", "VCC").put("regionId", region).put("version", "1.0")
            .put("state", "DISABLED").put("virtualHost", "vh").put("port", 80);
        // The same JSONObject serves both clusters; put replaces the name, giving the suffixes "a"
        // and "b".
        RestFixtures.create(client, "/api/rest/clusters", cluster.put("name", name + "a"));
        RestFixtures.create(client, "/api/rest/clusters", cluster.put("name", name + "b"));

        try (Browser browser = Browser.admin()) {
            browser.open("/cluster/cluster.jsf").fill("search:regionId", name).press("search:search");
            // Rows 0 and 1 are the two clusters found by the region search; the action is chosen
            // only after both boxes are ticked.
            browser.press("result:table:0:selected").press("result:table:1:selected")
                .fill("result:action", "Enable").press("result:performAction");
            assertTrue(browser.text(), browser.text().contains("Enable on the clusters: " + name + "a " + name + "b"));

            browser.press("actionForm:confirm");
            assertTrue(browser.text(), browser.text().contains("Action \"Enable\" have been successfully performed on 2 Cluster(s)"));
            // Runs of whitespace collapse to single spaces, so a row reads as "<name>a VCC <name>
            // 1.0".
            String table = browser.page.getHtmlElementById("result:table").asNormalizedText().replaceAll("\\s+", " ");
            // With no "Disabled" left in the table, neither cluster still shows as disabled.
            assertTrue(table, table.contains(name + "a VCC " + name + " 1.0") && !table.contains("Disabled"));
        }
    }
}
