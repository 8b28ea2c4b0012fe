/*
 * Runs ScreenCycle on partitionGroupCRUD. The new group gets a name, the provider of a fresh
 * tenant, and that tenant as its member; it is then searched for by name and renamed. members
 * collects the group's tenant names during the edit, so the assertion after run shows the member
 * was saved with the group.
 */
package com.syratec.sat.partitiongroup;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.ArrayList;
import java.util.List;

import org.jboss.seam.Component;
import org.json.JSONObject;
import org.junit.Test;

/** The Tenant Groups screen (partitionGroupCRUD: a group of a provider's tenants). */
public class PartitionGroupCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "pg" + System.nanoTime();
        JSONObject tenant = RestFixtures.tenant(AuthenticatorTest.admin(), RestFixtures.unique("tn"));
        // The group takes the tenant's own provider, since it groups that provider's tenants.
        long provider = tenant.getLong("providerId");
        List<String> members = new ArrayList<>();
        ScreenCycle.of("partitionGroupCRUD", PartitionGroupCRUD.class)
            .fill(item -> {
                item.getGeneralItem().setName(name);
                item.getGeneralItem().getProvider().setId(provider);
                // addPartition belongs to the component rather than the item, so the live
                // component is fetched to add the tenant by name.
                PartitionGroupCRUD groups = (PartitionGroupCRUD) Component.getInstance("partitionGroupCRUD", true);
                groups.setPartitionNameToAdd(tenant.getString("name"));
                groups.addPartition(item);
            })
            .form(PartitionGroupCompositeCRUDItem::getGeneralItem)
            .search(criteria -> criteria.setName(name))
            .edit(item -> {
                // Member names are read from the edited item before the rename, giving the list
                // checked at the end.
                item.getPartitions().forEach(p -> members.add(p.getName()));
                item.getGeneralItem().setName(name + "x");
            }, PartitionGroupSearchItem::getName, name + "x")
            .run();
        assertEquals("[" + tenant.getString("name") + "]", members.toString());
    }
}
