/*
 * Checks that DNISManager.doImport waits on the 'import-dnises' row of the locks table and skips a
 * number that already exists. The test locks that row with SELECT ... FOR UPDATE in its own
 * transaction and starts the import on another thread. It checks that the import has not finished
 * after two seconds, then commits to release the lock. The listener passes the latest progress
 * totals and any failure message back to the test through atomic references, and releases a latch
 * when the import ends.
 */
package com.syratec.sat.dnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.NumberCategory;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.SatServer;
import com.syratec.sat.importer.CreationResult;
import com.syratec.sat.importer.IImportListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;

/** DNISManager's import: it waits for its lock (table locks), its SQL skips the numbers the homes hold, the homes find what it wrote. */
public class DNISManagerTest {

    @Test
    public void importWaitsForTheLockAndSkipsNumbersTheHomesHold() throws Exception {
        SatServer.baseUrl();
        String held = "5" + System.nanoTime() % 1000000000L;
        // This number exists before the import, so the file's first line is a duplicate and only
        // held+"1" is new.
        Entity.DNIS.getHome().create(held, 0);
        File file = File.createTempFile("dnises", ".csv");
        Files.write(file.toPath(), Arrays.asList(held, held + "1"), StandardCharsets.UTF_8);
        DNISUICRUDItem item = new DNISUICRUDItem();
        item.setGroup("imported");
        item.setNumberCategoryId(NumberCategory.TOLL_FREE.getId());
        item.setNumberCategoryName(NumberCategory.TOLL_FREE.getName());
        UserMainLocal admin = EJBFinders.findUserByName(DbSettings.get("sat.admin.name", null));
        DNISManager manager;
        // Component.getInstance is called inside a Seam call begun and ended here; the manager it
        // returns is then used on the importer thread, outside that call.
        Lifecycle.beginCall();
        try {
            manager = (DNISManager) Component.getInstance("dnisManager");
        } finally {
            Lifecycle.endCall();
        }

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<CreationResult<DNISItemsSkippedReason>> totals = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        // Only onProgress, onSuccess and onFailure record anything; the latest onProgress result
        // is the one asserted, and either end releases the latch so await returns.
        Thread importer = new Thread(() -> manager.doImport(admin, item, file, new IImportListener() {
            public void onQueuePositionChanged(long queuePosition) {
            }

            public void onParsing() {
            }

            @SuppressWarnings("unchecked")
            public void onProgress(CreationResult result, int itemsTotal) {
                totals.set(result);
            }

            public void onSuccess() {
                done.countDown();
            }

            public void onFailure(String message) {
                failure.set(message);
                done.countDown();
            }
        }));
        try (Transaction t = TransactionUtils.beginNewTransaction(); Connection c = DBCon.getAppConnection(true);
             Statement s = c.createStatement()) {
            // INSERT IGNORE ensures the lock row exists without failing when an earlier run
            // already made it; FOR UPDATE then holds it until this transaction commits.
            s.executeUpdate("INSERT IGNORE INTO locks (id) VALUES ('import-dnises')");
            s.executeQuery("SELECT id FROM locks WHERE id = 'import-dnises' FOR UPDATE").close();
            importer.start();
            // Done must still be unreleased after two seconds; if the latch were already counted
            // down, the import did not wait for the lock.
            assertFalse("another import holds the lock", done.await(2, TimeUnit.SECONDS));
            // Committing releases the row lock so the import can go on; leaving the try then
            // closes the statement, connection and transaction.
            t.commit();
        }
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertNull(failure.get());
        // Of the file's two lines, held+"1" is created (1) and held is skipped as DUPLICATED (1).
        assertEquals(1, (int) totals.get().getCreatedCount());
        assertEquals(1, (int) totals.get().getSkippedCount(DNISItemsSkippedReason.DUPLICATED));
        DNISLocal added = Entity.DNIS.getHome().findByName(held + "1").iterator().next();
        assertEquals("imported", added.getGroup());
        // The group and Toll-free category of the template item are carried onto the created
        // entity.
        assertEquals(NumberCategory.TOLL_FREE.getId(), (long) added.getNumberCategoryId());
    }
}
