/*
 * Creates a company with two properties, then a second company told to copy the first one's
 * properties. It checks that the copy has both properties, found by its id and by its name.
 */
package com.syratec.sat.rest.company;

import static com.syratec.sat.rest.RestFixtures.create;
import static com.syratec.sat.rest.RestFixtures.items;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.SatServer;
import com.syratec.sat.rest.AuthenticatorTest;

import org.json.JSONObject;
import org.junit.Test;

/** Companies and their properties; a new company may copy another's properties. */
public class CompanyRestCRUDTest {

    @Test
    public void companiesAndTheirProperties() {
        SatServer.Client client = AuthenticatorTest.admin();
        String p = "co" + System.nanoTime();
        long company = create(client, "/api/rest/companies", new JSONObject().put("name", p + "a"));
        JSONObject property = new JSONObject().put("companyId", company).put("value", "v");
        create(client, "/api/rest/company-properties", property.put("name", "x"));
        create(client, "/api/rest/company-properties", property.put("name", "y"));

        // copyCompanyPropertiesFromCompanyId makes the new company receive x and y; descending
        // name order returns y first.
        long copy = create(client, "/api/rest/companies",
                new JSONObject().put("name", p + "b").put("copyCompanyPropertiesFromCompanyId", company));
        assertEquals("y", items(client, "/api/rest/company-properties?companyId=" + copy + "&order_by=-name")
                .getJSONObject(0).getString("name"));
        assertEquals(2, items(client, "/api/rest/company-properties?companyName=" + p + "b").length());
        // Both companies share the prefix p, so the name pattern finds exactly two.
        assertEquals(2, items(client, "/api/rest/companies?name=" + p + "%25").length());
    }
}
