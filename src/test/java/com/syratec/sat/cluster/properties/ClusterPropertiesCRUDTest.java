/*
 * Drives the Cluster Properties screen component through create, find, edit and remove of one
 * property, on a cluster and service center made over REST. Each step runs in its own page
 * request. After each step the page's messages show whether the Freedom notice came with the
 * confirmation.
 */
package com.syratec.sat.cluster.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.cluster.ClusterCRUDTest;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The Cluster Properties screen (clusterPropertiesCRUD). */
public class ClusterPropertiesCRUDTest {

    @Test
    public void createFindEditDelete() {
        SatServer.Client client = AuthenticatorTest.admin();
        // nanoTime keeps the name unique between runs, so the search below finds only this
        // property.
        String name = "cp" + System.nanoTime();
        long center = RestFixtures.serviceCenter(client, name);
        long cluster = ClusterCRUDTest.cluster(client, name, center);
        try (ScreenPage page = ScreenPage.signIn()) {
            // Creation mode is opened in a request of its own, before the new item is filled in
            // the next one.
            page.request(() -> ((ClusterPropertiesCRUD) page.component("clusterPropertiesCRUD")).beginCreation());
            long id = page.request(() -> {
                ClusterPropertiesCRUD properties = page.component("clusterPropertiesCRUD");
                ClusterPropertiesCRUDItem item = properties.getNewItem();
                item.setGroup("g");
                item.setName(name);
                item.setValue("v");
                // Both references are set by id only, on the objects the new item already holds.
                item.getCluster().setId(cluster);
                item.getDataCenter().setId(center);
                page.submit(item, properties::create);
                // The created id is carried out of the request so the same row can be found,
                // edited and removed.
                return properties.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed., " + FreedomUtils.MSG_FREEDOM_SUCCESSFULLY_NOTIFIED + "]",
                page.messages().toString());
            assertEquals(name, page.request(() -> {
                ClusterPropertiesCRUD properties = page.component("clusterPropertiesCRUD");
                // Searching by the test's own cluster limits the result to its property, which
                // getItemById then picks by id.
                properties.getSearchCriteria().getCluster().setId(cluster);
                properties.search();
                return properties.getItemById(id).getName();
            }));

            page.request(() -> ((ClusterPropertiesCRUD) page.component("clusterPropertiesCRUD")).beginEditing(String.valueOf(id)));
            assertEquals("w", page.request(() -> {
                ClusterPropertiesCRUD properties = page.component("clusterPropertiesCRUD");
                properties.getEditingItem().setValue("w");
                page.submit(properties.getEditingItem(), properties::save);
                // The value is read back from the component after save, so the "w" comes from the
                // saved row.
                return properties.getItemById(id).getValue();
            }));
            // a property has no Freedom fields: its change is no Freedom event
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());

            assertNull(page.request(() -> {
                ClusterPropertiesCRUD properties = page.component("clusterPropertiesCRUD");
                properties.remove(String.valueOf(id));
                // null shows the row is gone from the component's items after remove.
                return properties.getItemById(id);
            }));
            assertEquals("[\"Remove\" operation has been successfully completed., " + FreedomUtils.MSG_FREEDOM_SUCCESSFULLY_NOTIFIED + "]",
                page.messages().toString());
        }
    }
}
