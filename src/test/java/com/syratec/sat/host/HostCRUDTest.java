package com.syratec.sat.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.CreateException;

import org.junit.Test;

/** A composite screen: Hosts (hostCRUD: general fields, roles and the domain host parts in one item). */
public class HostCRUDTest {

    /** a provider in a new data center, as the EJB module holds them */
    public static long provider(String name) throws CreateException {
        // The provider and its new "-dc" data center are committed before the id is returned, so
        // later screen requests can see them.
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            long id = Entity.PROVIDER.getHome().create(name, Entity.DATA_CENTER.getHome().create(name + "-dc")).getId();
            t.commit();
            return id;
        }
    }

    /** a host created on the Hosts screen; its id */
    public static Long host(ScreenPage page, String name, long providerId, HostRole... roles) {
        return page.request(() -> {
            HostCRUD hosts = page.component("hostCRUD");
            hosts.beginCreation();
            HostGeneralCRUDItem general = hosts.getNewItem().getGeneralItem();
            general.setName(name);
            general.setProviderId(providerId);
            // Each role becomes a NamedIdObject made of its DB primary key and its enum name.
            general.setRoles(Arrays.stream(roles).map(r -> NamedIdObject.Factory.create(r.getDbPK(), r.name()))
                .collect(Collectors.toList()));
            // Only the general part of the composite item is submitted, with create as the action.
            page.submit(general, hosts::create);
            return hosts.getLastCreatedItemId();
        });
    }

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "h" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            long provider = provider(name);

            Long id = host(page, name, provider, HostRole.CORE);
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            List<HostSearchItem> found = page.request(() -> {
                HostCRUD hosts = page.component("hostCRUD");
                hosts.getSearchCriteria().setName(name);
                hosts.search();
                return new ArrayList<>(hosts.getSearchResult().getItems());
            });
            assertEquals(id, found.get(0).getId());
            // The host reports the data center of the provider it was created under.
            assertEquals(name + "-dc", found.get(0).getDataCenterName());
            // Creating the host through the screen also gives its server entity a domain host.
            assertTrue(page.request(() -> Entity.SERVER.find(id).getDomainHost() != null));

            page.request(() -> ((HostCRUD) page.component("hostCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                HostCRUD hosts = page.component("hostCRUD");
                hosts.getEditingItem().getGeneralItem().setComments("changed");
                page.submit(hosts.getEditingItem().getGeneralItem(), hosts::save);
                // The search result still carries the earlier name criterion, so its first row is
                // this host, now with the saved comments.
                return new ArrayList<>(hosts.getSearchResult().getItems());
            });
            assertEquals("changed", found.get(0).getComments());

            assertEquals(0, (int) page.request(() -> {
                HostCRUD hosts = page.component("hostCRUD");
                hosts.remove(String.valueOf(id));
                // After remove, the result keeps the name criterion and must have 0 rows.
                return hosts.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
