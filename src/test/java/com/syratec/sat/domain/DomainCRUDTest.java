package com.syratec.sat.domain;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.SignedInCall;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.partition.Tenants;

import java.util.Arrays;
import java.util.List;

import org.jboss.seam.Component;
import org.json.JSONObject;
import org.junit.Test;

/** The Domains screen: its composite of the domain's sub-items (DomainCompositeCRUDHandler, issue 7). */
public class DomainCRUDTest {

    @Test
    public void aDomainIsFoundEditedAndSaved() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "e" + System.nanoTime();
        long domainId = Tenants.create(client, name).getLong("domainId");
        List<Object> results = SignedInCall.run(() -> {
            DomainCRUD domains = (DomainCRUD) Component.getInstance("domainCRUD");
            domains.getSearchCriteria().setName(name);
            domains.search();
            int found = domains.getSearchResult().getRowCount();
            domains.beginEditing(String.valueOf(domainId));
            domains.getEditingItem().getGeneralItem().setNotes("night shift");
            domains.save();
            return Arrays.asList(found, SignedInCall.messages());
        });
        assertEquals(Arrays.asList(1, Arrays.asList("\"Save\" operation has been successfully completed.")), results);
        assertEquals("night shift", new JSONObject(client.get("/api/rest/domains/" + domainId).body).getString("notes"));
    }
}
