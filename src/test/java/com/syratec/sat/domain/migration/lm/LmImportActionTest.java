/*
 * Imports a one-row CSV naming a domain and its target PDC host through lmImportAction and checks
 * the target host of the parsed item. It then performs the action to create a migration batch
 * under a unique name. Finally it queries MigrationBatch by that name and reads back the batch's
 * domain-to-target-host pairs.
 */
package com.syratec.sat.domain.migration.lm;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.rest.RestFixtures;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.stream.Collectors;

import org.junit.Test;
import org.richfaces.model.UploadItem;

/** A local-migration batch imported from a CSV file (lmImportAction). */
public class LmImportActionTest {

    @Test
    public void importedDomainsGoIntoANewBatch() throws Exception {
        SatServer.Client client = AuthenticatorTest.admin();
        String name = "lmi" + System.nanoTime();
        long provider = RestFixtures.provider(client);
        // Two core hosts of one provider: the domain is created on host "a", and host "b" is the
        // target whose id is asserted at the end.
        RestFixtures.host(client, name + "a", provider, "core");
        long target = RestFixtures.host(client, name + "b", provider, "core");
        long domain = RestFixtures.domain(name, name + "a", 0);
        File csv = File.createTempFile(name, ".csv");
        csv.deleteOnExit();
        // The header names the columns; the row gives the item id as "d" plus the domain id and
        // the target PDC host, and leaves the BDC host and both farm names empty.
        Files.write(csv.toPath(), ("Item Id,Target PDC Host Name,Target BDC Host Name,Target PDC Farm Name,"
            + "Target BDC Farm Name\nd" + domain + "," + name + "b,,,\n").getBytes(StandardCharsets.UTF_8));
        try (ScreenPage page = ScreenPage.signIn()) {
            assertEquals(name + "b", page.request(() -> {
                LmImportAction lm = page.component("lmImportAction");
                lm.openImport();
                lm.getUploadData().add(new UploadItem(csv.getName(), (int) csv.length(), "text/csv", csv));
                lm.doImport();
                // The first imported item's target PDC host name, expected to be host "b".
                return lm.getItems().iterator().next().getTargetPDCHost().getName();
            }));
            assertEquals("[]", page.messages().toString());
            page.request(() -> {
                LmImportAction lm = page.component("lmImportAction");
                // The batch is named with the unique name so that the query below finds only this
                // batch.
                lm.getActionParams().getMigrationBatch().setBatchName(name);
                lm.perform();
                return null;
            });
            assertEquals("[]", page.messages().toString());
            // Expected "[domainId>targetHostId]": one batch holding one domain, mapped to host
            // "b".
            assertEquals("[" + domain + ">" + target + "]", page.request(() -> {
                Collection<MigrationBatchLocal> batches = Entity.MIGRATION_BATCH.getHome().executeQL(
                    "SELECT OBJECT(mb) FROM MigrationBatch AS mb WHERE mb.name = ?1", new Object[] {name});
                return batches.stream().flatMap(b -> b.getMigrationBatchDomains().stream())
                    .map(u -> u.getDomain().getId() + ">" + u.getTargetHost().getId()).collect(Collectors.toList())
                    .toString();
            }));
        }
    }
}
