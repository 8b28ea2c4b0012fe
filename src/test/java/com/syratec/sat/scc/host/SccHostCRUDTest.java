package com.syratec.sat.scc.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.Platform;
import com.syratec.sat.SatServer;
import com.syratec.sat.domain.wfm.NamedStringIdValue;
import com.syratec.sat.rest.AuthenticatorTest;

import java.util.ArrayList;
import java.util.List;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.json.JSONObject;
import org.junit.Test;

/** SCC hosts kept by the SCC service, made and listed from their screen (issue 6). */
public class SccHostCRUDTest {

    @Test
    public void savedHostIsListedWithItsFarmAndDataCenter() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "scc" + System.nanoTime();
        String dataCenter = String.valueOf(new JSONObject(client.get("/api/rest/providers/" + Platform.provider(client, name)).body)
                .getLong("dataCenterId"));
        String farm = String.valueOf(Platform.farm(name));

        Platform.beginSignedInRequest();
        try {
            SccHostCRUD screen = (SccHostCRUD) Component.getInstance("sccHostCRUD");
            screen.beginCreation();
            SccHostCRUDItem host = screen.getNewItem();
            host.setAddress(name + ".local");
            host.setFarm(new NamedStringIdValue(farm, null));
            host.setDataCenter(new NamedStringIdValue(dataCenter, null));
            host.setState(new NamedStringIdValue("ACTIVE", null));
            host.setSoftwareVersion("1.0");
            screen.create();
            assertTrue(Platform.messages().toString(), Platform.messages().contains("\"Create\" operation has been successfully completed."));

            screen.getSearchCriteria().setFarmId(farm);
            screen.search();
            List<SccHostSearchItem> found = new ArrayList<>(screen.getSearchResult().getItems());
            assertEquals(1, found.size());
            assertEquals(name + ".local", found.get(0).getAddress());
            assertEquals(name, found.get(0).getFarm().getName());
            assertEquals(name, found.get(0).getDataCenter().getName());
            assertEquals("Active", found.get(0).getState().getName());
        } finally {
            Lifecycle.endRequest();
        }
    }
}
