package com.syratec.sat.clustermember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.cluster.ClusterCRUDTest;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The Cluster Members screen (clusterMemberCRUD). */
public class ClusterMemberCRUDTest {

    @Test
    public void createFindEditDelete() {
        SatServer.Client client = AuthenticatorTest.admin();
        // nanoTime keeps the member name unique, so the search and the assertions match only this
        // member.
        String name = "cm" + System.nanoTime();
        long center = RestFixtures.serviceCenter(client, name);
        long cluster = ClusterCRUDTest.cluster(client, name, center);
        try (ScreenPage page = ScreenPage.signIn()) {
            // Creation mode is opened in a request of its own, before the new item is filled in
            // the next one.
            page.request(() -> ((ClusterMemberCRUD) page.component("clusterMemberCRUD")).beginCreation());
            long id = page.request(() -> {
                ClusterMemberCRUD members = page.component("clusterMemberCRUD");
                ClusterMemberCRUDItem item = members.getNewItem();
                item.setName(name);
                item.setHost("h1");
                item.setPort(5060);
                item.setState("DISABLED");
                // The member is tied to the test's cluster and data center by id.
                item.setClusterId(cluster);
                item.setDataCenterId(center);
                page.submit(item, members::create);
                return members.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed., " + FreedomUtils.MSG_FREEDOM_SUCCESSFULLY_NOTIFIED + "]",
                page.messages().toString());
            assertEquals(name, page.request(() -> {
                ClusterMemberCRUD members = page.component("clusterMemberCRUD");
                // The search is narrowed to the test's cluster; getItemById then picks the member
                // by the created id.
                members.getSearchCriteria().setClusterId(cluster);
                members.search();
                return members.getItemById(id).getName();
            }));

            page.request(() -> ((ClusterMemberCRUD) page.component("clusterMemberCRUD")).beginEditing(String.valueOf(id)));
            assertEquals("h2", page.request(() -> {
                ClusterMemberCRUD members = page.component("clusterMemberCRUD");
                // Only the host changes, from "h1" to "h2"; the value read back after save shows
                // what was stored.
                members.getEditingItem().setHost("h2");
                page.submit(members.getEditingItem(), members::save);
                return members.getItemById(id).getHost();
            }));
            // Unlike a cluster property, a member change does reach Freedom, so its notice follows
            // the save confirmation.
            assertEquals("[\"Save\" operation has been successfully completed., " + FreedomUtils.MSG_FREEDOM_SUCCESSFULLY_NOTIFIED + "]",
                page.messages().toString());

            assertNull(page.request(() -> {
                ClusterMemberCRUD members = page.component("clusterMemberCRUD");
                members.remove(String.valueOf(id));
                // null means the removed member no longer appears among the component's items.
                return members.getItemById(id);
            }));
            // the handler asks the removed member's cluster whether Freedom wants the event: the member is gone, so no event
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
