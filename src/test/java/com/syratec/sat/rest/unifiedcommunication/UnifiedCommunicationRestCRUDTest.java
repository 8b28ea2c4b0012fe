/*
 * Creates two unified communications and two fields under the first through REST. It then checks a
 * filter on uiName with a metaName prefix, the descending order of the fields, and deletion of the
 * second communication.
 */
package com.syratec.sat.rest.unifiedcommunication;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static com.syratec.sat.rest.RestFixtures.unique;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONArray;
import org.junit.Test;

/** Unified communications with their fields. */
public class UnifiedCommunicationRestCRUDTest {
    private final SatServer.Client client = AuthenticatorTest.admin();

    @Test
    public void unifiedCommunicationsWithFields() {
        String name = unique("uc");
        long uc = create(client, "/api/rest/unified-communications", "{\"metaName\":\"" + name + "\",\"uiName\":\"U\"}");
        long other = create(client, "/api/rest/unified-communications", "{\"metaName\":\"" + name + "x\",\"uiName\":\"X\"}");
        // The metaName prefix with %25 spans both records, but uiName=U matches only uc.
        assertEquals(uc, items(client, "/api/rest/unified-communications?uiName=U&metaName=" + name + "%25")
                .getJSONObject(0).getLong("id"));

        String fields = "/api/rest/unified-communications/" + uc + "/fields";
        // %1$d reuses the number, so 1 gives metaName f1 and uiName F1.
        String field = "{\"unifiedCommunicationId\":" + uc + ",\"metaName\":\"f%d\",\"uiName\":\"F%1$d\"}";
        long f1 = create(client, fields, String.format(field, 1));
        create(client, fields, String.format(field, 2));
        // Descending metaName lists f2 before f1, so f1 is expected at index 1.
        JSONArray found = items(client, fields + "?order_by=-metaName");
        assertEquals(f1, found.getJSONObject(1).getLong("id"));
        // other has no fields, and its delete is expected to return 204.
        assertEquals(204, client.delete("/api/rest/unified-communications/" + other).status);
    }
}
