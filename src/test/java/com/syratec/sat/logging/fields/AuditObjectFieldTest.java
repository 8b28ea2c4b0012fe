/*
 * Changes a zip code in two ways, through the zipCodeCRUD component in a signed-in screen session
 * and through the REST API. It then reads the audit rows for that zip code through the
 * auditObjectField component and checks for the expected user, object, field, old-value and
 * new-value lines. Both tests share auditedFields, which flattens each row into one string so that
 * rows can be checked with contains.
 */
package com.syratec.sat.logging.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.zipcode.ZipCodeCRUD;

import java.util.ArrayList;
import java.util.List;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.json.JSONObject;
import org.junit.Test;

/** A change made through SAT's auditable CRUD handlers, read back on the audit screen of changed fields. */
public class AuditObjectFieldTest {
    private static final String ADMIN = DbSettings.get("sat.admin.name", null);
    /**
     * The digits of nanoTime from index 6 on serve as both the zip code and the audited object id,
     * so each test instance audits its own object.
     */
    private final String code = String.valueOf(System.nanoTime()).substring(6);

    @Test
    public void changeOnTheZipCodeScreenIsAudited() {
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> {
                ZipCodeCRUD crud = page.component("zipCodeCRUD");
                crud.beginCreation();
                crud.getNewItem().setCode(code);
                crud.getNewItem().setCity("Old Town");
                crud.getNewItem().setUseDST(true);
                // The offset is given in milliseconds, so -5 hours is -18,000,000.
                crud.getNewItem().setGmtOffset(-5 * 3_600_000);
                crud.create();
                // The zip code just created is edited by its code, so the save records City going
                // from Old Town to New Town.
                crud.beginEditing(code);
                crud.getEditingItem().setCity("New Town");
                crud.save();
            });
        }
        List<String> rows = auditedFields();
        // Exactly four audit rows must exist for this code, and three of them are checked by text
        // below.
        assertEquals(rows.toString(), 4, rows.size());
        assertTrue(rows.toString(), rows.contains(ADMIN + " Zip Code " + code + " City: Old Town -> New Town"));
        assertTrue(rows.toString(), rows.contains(ADMIN + " Zip Code " + code + " City: null -> Old Town"));
        assertTrue(rows.toString(), rows.contains(ADMIN + " Zip Code " + code + " Use DST: null -> true"));
    }

    @Test
    public void changeThroughTheRestApiIsAudited() {
        SatServer.Client client = AuthenticatorTest.admin();
        client.post("/api/rest/zipcodes", "{\"code\":\"" + code + "\",\"city\":\"Old\",\"useDST\":false,\"gmtOffset\":0}");
        // The stored zip code is read back with only useDST flipped, so the PUT resends the other
        // fields unchanged and one change, from false to true, is audited.
        JSONObject zipCode = new JSONObject(client.get("/api/rest/zipcodes/" + code).body).put("useDST", true);
        assertEquals(200, client.put("/api/rest/zipcodes/" + code, zipCode.toString()).status);
        assertTrue(auditedFields().contains(ADMIN + " Zip Code " + code + " Use DST: false -> true"));
    }

    /** the rows the audit screen lists for the zip code: who, which object, which field, old and new value */
    private List<String> auditedFields() {
        // Component.getInstance needs active Seam contexts outside a page request. beginCall sets
        // them up, and endCall in the finally block tears them down even if the search throws.
        Lifecycle.beginCall();
        try {
            AuditObjectField audit = (AuditObjectField) Component.getInstance("auditObjectField");
            audit.getSearchCriteria().setObjectId(code);
            audit.search();
            List<String> rows = new ArrayList<>();
            for (AuditObjectFieldSearchItem i : audit.getSearchResult().getItems()) {
                rows.add(i.getUserName() + " " + i.getMetaObjectName() + " " + i.getObjectId() + " "
                        + i.getMetaFieldName() + ": " + i.getOldValue() + " -> " + i.getNewValue());
            }
            return rows;
        } finally {
            Lifecycle.endCall();
        }
    }
}
