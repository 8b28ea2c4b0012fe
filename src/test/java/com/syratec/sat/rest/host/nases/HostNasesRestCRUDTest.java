package com.syratec.sat.rest.host.nases;

import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

/** Host-NAS links written through the host's relationship, read by SAT's SQL (Many2ManySearcher, DomainHostUtils), and back (issue 4). */
public class HostNasesRestCRUDTest {

    @Test
    public void linksWrittenThroughTheHostAreReadBySql() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "n" + System.nanoTime();
        HostLocal host = Entity.SERVER.getHome().create(name, null);
        NASLocal a = Entity.NAS.getHome().create(name + "a", "10.0.0.1", "/mnt/a", "/a", null, 3, 0, 0, 0);
        NASLocal b = Entity.NAS.getHome().create(name + "b", "10.0.0.2", "/mnt/b", "/b", null, 3, 0, 0, 0);
        host.getNases().add(a);
        host.getNases().add(b);

        JSONArray page = items(client, "/api/rest/host-nases?hostId=" + host.getId()
                + "&order_by=-nasId&query_offset=0&query_limit=1");
        assertEquals(1, page.length());
        assertEquals(host.getId() + "<=>" + b.getId(), page.getJSONObject(0).getString("id"));
        assertTrue(relations().contains(host.getId() + "~" + a.getId()));

        assertEquals(204, client.delete("/api/rest/host-nases/" + host.getId() + "%3C%3D%3E" + a.getId()).status);
        assertEquals(Collections.singletonList(b), new ArrayList<>(host.getNases()));
        assertFalse(relations().contains(host.getId() + "~" + a.getId()));
    }

    private static List<String> relations() {
        return Arrays.asList(DomainHostUtils.retrieveHostNasRelations().split("\\|"));
    }
}
