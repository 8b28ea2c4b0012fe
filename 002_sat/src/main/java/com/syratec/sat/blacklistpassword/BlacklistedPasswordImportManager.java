/*
 * Queues uploaded blacklisted-password files for import on a shared thread pool and reports its
 * state as JSON. Each runAsyncImport call takes the next task number, registers the caller's
 * listener under it in a map shared by all tasks, and tells the listener its queue position. It
 * then builds an ImportTask from the batch settings read now, the running-task counter, a function
 * that writes items through the injected creator, and a supplier that wraps the file as a data
 * provider. dumpState reports the pool, settings, counters and listeners for diagnostics.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.cc.conf.CachedValue;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.importer.IImportListener;
import com.syratec.sat.importer.ImportTask;
import com.syratec.sat.importer.ImportTaskInfo;
import com.syratec.sat.internals.IDumpState;
import com.syratec.util.Logger;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Scope(ScopeType.APPLICATION)
@Name("blacklistedPasswordImportManager")
@AutoCreate
public class BlacklistedPasswordImportManager implements IDumpState {
  private static final Logger LOG = new Logger(BlacklistedPasswordImportManager.class);

  private static final String PROPERTY_ROOT = "com.syratec.sat.blacklistpassword.BlackListPasswordImportManagerImpl";
  private static final VccConfig VCC_CONFIG = new VccConfig(PROPERTY_ROOT);
  /**
   * Lifetime given to each CachedValue below: one minute, i.e. 60000 ms.
   */
  private static final long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(1);

  private static final int DEFAULT_BATCH_INSERT_RECORDS_COUNT = 2000;

  private static final int DEFAULT_INTER_TRANSACTION_SLEEP_MSEC = 100;

  /**
   * Records per batch insert and the pause between transactions, taken from configuration with
   * defaults of 2000 records and 100 ms.
   */
  private CachedValue<Integer> batchInsertRecordsCount = new CachedValue<>(CONFIG_CACHE_TTL_MSEC,
          () -> VCC_CONFIG.getIntProperty("batchInsertRecordsCount", DEFAULT_BATCH_INSERT_RECORDS_COUNT));
  private CachedValue<Integer> interTransactionSleepMsec = new CachedValue<>(CONFIG_CACHE_TTL_MSEC,
          () -> VCC_CONFIG.getIntProperty("interTransactionSleepMsec", DEFAULT_INTER_TRANSACTION_SLEEP_MSEC));

  @In
  private AdvancedThreadPool blacklistPasswordImportThreadPool;

  @In
  private BlacklistedPasswordCreator blacklistedPasswordCreator;

  /**
   * Listeners keyed by task number; the same map instance is handed to every ImportTask.
   */
  private ConcurrentMap<Long, IImportListener> listeners = new ConcurrentHashMap<>();

  /**
   * Each get() returns the next number, starting at 1, so task numbers are unique and increasing.
   */
  private Supplier<Long> taskIndexFactory = new AtomicLong(0)::incrementAndGet;
  /**
   * Passed into every ImportTaskInfo and also subtracted from the task number to compute queue
   * positions.
   */
  private final AtomicLong runningTaskCounter = new AtomicLong(0);

  public void runAsyncImport(File file, IImportListener listener, BlacklistedPasswordMatchType matchType) {
    LOG.entering(Level.INFO, "runAsyncImport", file, listener, matchType);

    long taskIndex = taskIndexFactory.get();
    listeners.put(taskIndex, listener);

    // Example: task number 5 queued while the counter reads 2 gives queue position 3.
    long queuePos = taskIndex - runningTaskCounter.get();
    listener.onQueuePositionChanged(queuePos);

    LOG.debug("queuing task " + taskIndex);

    // Both settings are read once here, so a configuration change affects only tasks queued
    // afterwards.
    ImportTaskInfo info = new ImportTaskInfo(taskIndex, batchInsertRecordsCount.get(), interTransactionSleepMsec.get(), runningTaskCounter);
    blacklistPasswordImportThreadPool.logState();

    // The lambda captures this local, so the pool thread uses the creator present at queuing time
    // and never reads the field itself.
    BlacklistedPasswordCreator blacklistedPasswordCreatorThreadSafeCopy = blacklistedPasswordCreator;
    // The file is wrapped in a data provider only when ImportTask calls the supplier, not at
    // queuing time.
    ImportTask<String> importTask = new ImportTask<>(info, listeners,
            items -> blacklistedPasswordCreatorThreadSafeCopy.createItems(matchType, items),
            () -> new BlacklistedPasswordDataProvider(file));

    blacklistPasswordImportThreadPool.execute(importTask);
  }

  @Override
  public JSONObject dumpState() throws JSONException {
    LOG.entering(Level.INFO, "dumpState");

    JSONObject json = new JSONObject();
    json.put("dumpTimestamp", System.currentTimeMillis());

    json.put("executor", blacklistPasswordImportThreadPool.toJson());

    json.put("batchInsertRecordsCount", batchInsertRecordsCount.get());
    json.put("interTransactionSleepMsec", interTransactionSleepMsec.get());
    json.put("taskIndexFactory", taskIndexFactory.get());
    json.put("runningTaskCounter", runningTaskCounter.get());

    json.put("listeners-size", listeners.size());
    json.put("listeners", listeners);

    return json;
  }

}
