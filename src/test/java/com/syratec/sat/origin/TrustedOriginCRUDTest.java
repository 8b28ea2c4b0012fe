/*
 * Drives the Trusted Origins screen's components inside signed-in pages. One test runs a full
 * create, search, edit and remove cycle through ScreenCycle. Another creates a per-account origin,
 * checking its validation messages along the way. A third imports a CSV that adds one row and
 * reports the other. Origins are built from System.nanoTime so runs don't collide, and tenants
 * come from RestFixtures through the REST API as the admin client.
 */
package com.syratec.sat.origin;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.richfaces.model.UploadItem;

/** The Trusted Origins screen (trustedOriginCRUD, trustedOriginImporter). */
public class TrustedOriginCRUDTest {

    @Test
    public void createFindEditDelete() {
        // nanoTime in the host name keeps each run's origin distinct, so the search below finds
        // only this run's item.
        String origin = "https://o" + System.nanoTime() + ".example.com";
        ScreenCycle.of("trustedOriginCRUD", TrustedOriginCRUD.class)
            .fill(item -> {
                item.setOrigin(origin);
                item.setGlobal(true);
            })
            .search(criteria -> criteria.setOrigin(origin))
            .edit(item -> item.setOrigin(origin + ":8443"), TrustedOriginSearchItem::getOrigin, origin + ":8443")
            .run();
    }

    @Test
    public void originOfAnAccountNeedsTheAccountAndAUrl() {
        // A fresh tenant whose id is the account that a non-global origin is bound to.
        JSONObject tenant = RestFixtures.tenant(AuthenticatorTest.admin(), RestFixtures.unique("tn"));
        long account = tenant.getLong("id");
        String origin = "https://o" + System.nanoTime() + ".example.com";
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((TrustedOriginCRUD) page.component("trustedOriginCRUD")).beginCreation());
            // Each step is {account marker, origin, expected message}. With no account the
            // required check fails. With an account but a non-URL the URL check fails. Only the
            // third step, with both, creates the origin. step[0] only marks null versus set, and
            // its text is not used.
            for (String[] step : Arrays.asList(new String[] {null, origin, "Account: Validation Error: Value is required."},
                    new String[] {"", "no url", "\"no url\" isn't a valid URL"},
                    new String[] {"", origin, "\"Create\" operation has been successfully completed."})) {
                page.request(() -> {
                    TrustedOriginCRUD origins = page.component("trustedOriginCRUD");
                    origins.getNewItem().setGlobal(false);
                    // Null leaves the account empty, which gives the first step its required-value
                    // error.
                    origins.getNewItem().setPartitionId(step[0] == null ? null : account);
                    origins.getNewItem().setOrigin(step[1]);
                    page.submit(origins.getNewItem(), origins::create);
                });
                // The whole message list is compared, so each request must leave exactly the one
                // expected message.
                assertEquals("[" + step[2] + "]", page.messages().toString());
            }

            // Searching by the tenant's name must return just the origin the third step created,
            // since the failed steps saved nothing.
            List<TrustedOriginSearchItem> found = page.request(() -> {
                TrustedOriginCRUD origins = page.component("trustedOriginCRUD");
                origins.getSearchCriteria().setPartitionName(tenant.getString("name"));
                origins.search();
                return new ArrayList<>(origins.getSearchResult().getItems());
            });
            assertEquals(1, found.size());
            // Origin, account id and global flag are joined into one string so a failed assertion
            // shows all three.
            assertEquals(origin + " " + account + " false", found.get(0).getOrigin() + " " + found.get(0).getPartitionId()
                + " " + found.get(0).getGlobal());
            page.request(() -> ((TrustedOriginCRUD) page.component("trustedOriginCRUD"))
                .remove(String.valueOf(found.get(0).getId())));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }

    @Test
    public void importAddsTheGoodOriginAndReportsTheUnknownAccount() throws Exception {
        // The tenant's name is what the CSV's Account column holds.
        String account = RestFixtures.tenant(AuthenticatorTest.admin(), RestFixtures.unique("tn")).getString("name");
        String origin = "https://i" + System.nanoTime() + ".example.com";
        File csv = File.createTempFile("origins", ".csv");
        csv.deleteOnExit();
        Files.write(csv.toPath(), ("Origin,Account\n" + origin + "," + account + "\nhttps://x.example.com," + account
            + "x\n").getBytes(StandardCharsets.UTF_8));
        try (ScreenPage page = ScreenPage.signIn()) {
            // loadHeader reads the first CSV line into the column list that the mapping below
            // chooses from.
            assertEquals("[Origin, Account]", page.request(() -> {
                TrustedOriginImporter importer = page.component("trustedOriginImporter");
                importer.getUploadData().add(new UploadItem(csv.getName(), (int) csv.length(), "text/csv", csv));
                importer.loadHeader();
                return importer.getColumns().toString();
            }));
            page.request(() -> {
                TrustedOriginImporter importer = page.component("trustedOriginImporter");
                importer.setOriginColumn("Origin");
                importer.setRelatedFieldColumn("Account");
                importer.setRelationField(RelationField.ACCOUNT_NAME);
                importer.importTrustedOrigins();
            });
            // The bad row is reported with its CSV line number (3, counting the header), then the
            // totals; the good row is still added.
            assertEquals("[CSV parsing failure at line 3. Column \"Account\": There is no Account with name \"" + account
                + "x\", Trusted origins added: 1. Failed: 1.]", page.messages().toString());
            // Only the good origin is listed for the tenant.
            assertEquals("[" + origin + "]", page.request(() -> {
                TrustedOriginCRUD origins = page.component("trustedOriginCRUD");
                origins.getSearchCriteria().setPartitionName(account);
                origins.search();
                List<String> found = new ArrayList<>();
                origins.getSearchResult().getItems().forEach(item -> found.add(item.getOrigin()));
                return found.toString();
            }));
        }
    }
}
