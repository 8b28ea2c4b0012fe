/*
 * Runs one queued import. It takes its own listener out of the shared map of waiting imports,
 * counts itself as running, and tells the remaining waiters their new queue position. It then
 * reads items from a provider in batches of the configured size and hands each batch to the item
 * creator. Results are merged into one running total, progress is reported after every batch, and
 * the task pauses between batches that created something. Failures are reported through onFailure
 * with a message, and onSuccess is then called whether or not a failure was reported.
 */
package com.syratec.sat.importer;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;
import com.google.common.collect.Iterators;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

public class ImportTask<TItem> implements Runnable {
    private static final Logger LOG = new Logger(ImportTask.class);

    private final ImportTaskInfo info;
    private final ConcurrentMap<Long, IImportListener> listeners;
    private IItemCreator<TItem> itemCreator;
    private IDataProviderFactory<TItem> dataProviderFactory;
    private final ISleeper sleeper;

    public ImportTask(
            final ImportTaskInfo info,
            ConcurrentMap<Long, IImportListener> listeners,
            IItemCreator<TItem> itemCreator,
            IDataProviderFactory<TItem> dataProviderFactory) {
        this(info,
                listeners,
                itemCreator,
                dataProviderFactory,
                (value) -> Thread.sleep(value));
    }

    ImportTask(
            final ImportTaskInfo info,
            ConcurrentMap<Long, IImportListener> listeners,
            IItemCreator<TItem> itemCreator,
            IDataProviderFactory<TItem> dataProviderFactory,
            ISleeper threadSleep) {
        this.info = info;
        this.listeners = listeners;
        this.itemCreator = itemCreator;
        this.dataProviderFactory = dataProviderFactory;
        this.sleeper = threadSleep;
    }

    @Override
    public void run() {
        LOG.debug("executing task " + info.getTaskIndex());
        long startTime = System.currentTimeMillis();
        IImportListener listener = listeners.remove(info.getTaskIndex());
        info.getRunningTaskCounter().incrementAndGet();
        // A waiter's queue position is its index minus the running count, so index 7 with 5 tasks
        // counted as running reports position 2.
        listeners.forEach((index,l) -> l.onQueuePositionChanged(index - info.getRunningTaskCounter().get()));
        try (final IDataProvider<TItem> dataProvider = dataProviderFactory.get()) {

            final CreationResult totals = new CreationResult<>(0);

            final int totalRecordsCount = dataProvider.getCount();

            // Progress is reported once with zero counts before any batch, so the total is known
            // from the start.
            listener.onProgress(totals, totalRecordsCount);

            // Guava splits the iterator into lists of batchSize items, with the last one possibly
            // shorter; 250 items at size 100 give batches of 100, 100 and 50.
            for (Iterator<List<TItem>> iterator = Iterators.partition(dataProvider.iterator(), info.getBatchSize()); iterator.hasNext();){
                final List<TItem> items = iterator.next();
                final CreationResult result = itemCreator.createItems(items);
                totals.add(result);
                LOG.info("Partial result is " + result + ". Processed in " + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime) + " seconds");
                listener.onProgress(totals, totalRecordsCount);

                // There is no pause after the last batch, or after a batch that created nothing.
                if (iterator.hasNext() && result.getCreatedCount() > 0) {
                    final int sleepTime = info.getTransactionSleepMsec();
                    LOG.debug("going to sleep for " + sleepTime + " msec to reduce db load");
                    sleeper.sleep(sleepTime);
                }
            }
        } catch (IOException | RuntimeException e) {
            LOG.error(e);
            listener.onFailure(getInternalErrorMsg(e));
        } catch (KnownException e) {
            LOG.error(e);
            listener.onFailure(e.getMessage());
        } catch (InterruptedException e) {
            LOG.info(e);
            listener.onFailure("Import process was interrupted");
        }

        LOG.info("importTime = " + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime) + " seconds");
        listener.onSuccess();
    }

    public static String getInternalErrorMsg(Exception e) {
        return String.format("Internal error: %1$s", e.getMessage());
    }

    public interface IDataProviderFactory<TItem> {
        IDataProvider<TItem> get() throws KnownException;
    }

    interface ISleeper {
        void sleep(long millis) throws InterruptedException;
    }
}
