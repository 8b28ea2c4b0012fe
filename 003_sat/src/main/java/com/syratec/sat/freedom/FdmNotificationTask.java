/*
 * Sends collected metadata events to messaging clusters in parallel, with one sub-task per
 * (cluster, events) pair, each run on the shared thread pool. The constructor stamps the creation
 * time and a process-wide id. run() then builds the sub-tasks, hands them to the pool and waits on
 * each future in turn. It logs whether any sub-task failed, how long the task waited before
 * running and how long it took. Each sub-task passes its pair to the notifier and logs its own
 * queue wait and run time.
 */
package com.syratec.sat.freedom;

import com.syratec.freedom.FreedomMetadataPublisher;
import com.syratec.freedom.FreedomNotifier;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import lombok.Getter;

class FdmNotificationTask implements Runnable {

    private static final Logger LOG = new Logger(FdmNotificationTask.class);
    /**
     * Static, so ids are unique across all instances in the process and count up from 0.
     */
    private static final AtomicLong ID_FACTORY = new AtomicLong();

    /**
     * Called once per pair with the cluster and its events; the public constructor binds it to
     * FreedomNotifier::notifyFreedom, and tests can inject another.
     */
    private final BiConsumer<FreedomMetadataPublisher.RabbitMQCluster, Collection<FreedomMetadataPublisher.Event>> notifier;
    private final AdvancedThreadPool executor;
    private final long createdAt;
    @Getter
    private final long taskId;
    private final Collection<Pair<FreedomMetadataPublisher.RabbitMQCluster, Collection<FreedomMetadataPublisher.Event>>> data;

    public FdmNotificationTask(AdvancedThreadPool executor, Collection<Pair<FreedomMetadataPublisher.RabbitMQCluster, Collection<FreedomMetadataPublisher.Event>>> data) {
        this(executor, data, FreedomNotifier::notifyFreedom);
    }

    @VisibleForTesting
    FdmNotificationTask(AdvancedThreadPool executor, Collection<Pair<FreedomMetadataPublisher.RabbitMQCluster, Collection<FreedomMetadataPublisher.Event>>> data, BiConsumer<FreedomMetadataPublisher.RabbitMQCluster, Collection<FreedomMetadataPublisher.Event>> notifier) {
        this.executor = executor;
        // Stamped here so run() can report how long the task sat in a queue before it started.
        createdAt = System.currentTimeMillis();
        taskId = ID_FACTORY.getAndIncrement();
        this.data = data;
        this.notifier = notifier;
    }

    @Override
    public void run() {
        final long startTime = System.currentTimeMillis();
        // data.size() is the number of cluster/event pairs, not the total of events inside them.
        LOG.info("run task: " + taskId + "; events to send: " + data.size() + "; in queue: " + period(createdAt));
        // Numbers the sub-tasks of this run from 0, so task 7 with two pairs logs ids "7#0" and
        // "7#1".
        AtomicInteger subTaskId = new AtomicInteger();
        try {
            boolean failed = false;
            // The stream builds every Callable before invokeAll gets them, and each future is
            // awaited in order. A failed sub-task does not stop the loop from waiting on the rest.
            for (Future<?> future : executor.invokeAll(data.stream().map(v -> createSubTask(taskId, subTaskId.getAndIncrement(), v)).collect(Collectors.toList()))) {
                try {
                    future.get();
                } catch (ExecutionException e) {
                    // The failure only changes the summary log; the cause is logged, not rethrown,
                    // so run() completes normally.
                    failed = true;
                    LOG.error("task " + taskId + " subtask failed", e.getCause());
                }
            }
            LOG.info("task " + taskId + (failed ? " failed" : " done") + " in " + period(startTime));
        } catch (InterruptedException e) {
            LOG.debug(e);
        }
    }

    private Callable<Void> createSubTask(long taskId, int subTaskId, Pair<FreedomMetadataPublisher.RabbitMQCluster, Collection<FreedomMetadataPublisher.Event>> item) {
        // Captured when the Callable is built, so its first log shows how long it waited in the
        // pool before starting.
        long queuedAt = System.currentTimeMillis();
        return () -> {
            String id = taskId + "#" + subTaskId;
            LOG.info("run subtask " + id + "; in queue: " + period(queuedAt));
            final long startTime = System.currentTimeMillis();
            try {
                notifier.accept(item.first, item.second);
            } finally {
                LOG.info("subtask " + id + " done in " + period(startTime) + " / " + period(queuedAt));
            }
            // Callable<Void> must still return a value, and null is the only Void value.
            return null;
        };
    }

    /**
     * Elapsed wall-clock time since startTime; for a start of 1000 and a current time of 1250 it
     * gives "250 msec".
     */
    private static String period(long startTime) {
        return (System.currentTimeMillis() - startTime) + " msec";
    }
}
