/*
 * Tests importing an uploaded text file of passwords on the Blacklisted Passwords screen. The file
 * is written to a temp file and added to the importer's upload list, and then the import is
 * started. Because the import finishes later, the test refreshes the importer's info in repeated
 * requests until its state is DONE. It then checks the counts, finds the added rows through
 * blackListPasswordCRUD, and removes them.
 */
package com.syratec.sat.blacklistpassword;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.importer.ImportState;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.richfaces.model.UploadItem;

/** The Blacklisted Passwords screen's import of an uploaded file (blacklistedPasswordImporter). */
public class BlacklistedPasswordImporterTest {

    @Test
    public void uploadedPasswordsAreAdded() throws Exception {
        String p = "ip" + System.nanoTime();
        File file = File.createTempFile(p, ".txt");
        file.deleteOnExit();
        // Three lines with one repeat: a and b are expected to be added and the second a to be
        // counted as a duplicate, giving total 3, added 2, duplicated 1.
        Files.write(file.toPath(), Arrays.asList(p + "a", p + "b", p + "a"), StandardCharsets.UTF_8);
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((BlacklistedPasswordImporter) page.component("blacklistedPasswordImporter")).openImport());
            page.request(() -> {
                BlacklistedPasswordImporter importer = page.component("blacklistedPasswordImporter");
                // The upload item carries the file's name, its length cast to int, a text/plain
                // type and the file itself.
                importer.getUploadData().add(new UploadItem(file.getName(), (int) file.length(), "text/plain", file));
                importer.importBlacklistedPasswords();
            });
            // No page message after the import starts means the upload was accepted.
            assertEquals("[]", page.messages().toString());
            String counts = null;
            // The importer is polled at most 100 times, 100 ms apart (about ten seconds); counts
            // stays null until the state is DONE.
            for (int i = 0; i < 100 && counts == null; i++) {
                Thread.sleep(100);
                counts = page.request(() -> {
                    BlacklistedPasswordImporter importer = page.component("blacklistedPasswordImporter");
                    importer.refreshImportInfo();
                    // The failure message is appended as is, so an import with no failure shows up
                    // as null at the end of the string.
                    return importer.getState() != ImportState.DONE ? null : "total " + importer.getTotalCount()
                        + ", added " + importer.getAddedCount() + ", duplicated " + importer.getIgnoredCount()
                        + ", invalid " + importer.getInvalidCount() + ", " + importer.getFailureMsg();
                });
            }
            // If the import never reaches DONE, counts is still null and this assertion fails.
            assertEquals("total 3, added 2, duplicated 1, invalid 0, null", counts);

            List<Long> added = page.request(() -> {
                BlacklistedPasswordCRUD passwords = page.component("blackListPasswordCRUD");
                // The pattern is p followed by %, which must match exactly the two added
                // passwords, pa and pb.
                passwords.getSearchCriteria().setPattern(p + "%");
                passwords.search();
                return passwords.getSearchResult().getItems().stream().map(BlacklistedPasswordSearchItem::getId)
                    .collect(Collectors.toList());
            });
            assertEquals(2, added.size());
            page.request(() -> {
                BlacklistedPasswordCRUD passwords = page.component("blackListPasswordCRUD");
                // Each found row is removed by its id as a string.
                added.forEach(id -> passwords.remove(String.valueOf(id)));
            });
        }
    }
}
