/*
 * Application-scoped component that queues per-domain synchronizations through SonusSBCService
 * onto a single worker thread, which is created in create and stopped in destroy, so tasks run one
 * at a time in submission order. Each task gets a sequential id from a shared counter; the id
 * appears in the logs, and dumpState reports the executor and the next id. DNIS synchronization
 * bypasses the queue and runs on the caller's thread.
 */
package com.syratec.sat.domain;

import com.syratec.helper.ConsumerEx;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.sonus.SonusSBCService;
import com.syratec.util.Logger;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Name("sonusSbcManager")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SonusSbcManager implements IDumpState {
    private static final Logger LOG = new Logger(SonusSbcManager.class);

    private AtomicLong taskIdFactory = new AtomicLong(0);

    @In
    private SatThreadFactory satThreadFactory;

    /**
     * Called by every queued task with its domain id; any exception it throws is caught and logged
     * by the task, so the worker thread keeps serving the queue.
     */
    private ConsumerEx<Long, Exception> synchronizer = (domainId) -> SonusSBCService.synchronizeDomain(domainId);

    private ThreadPoolExecutor executor;

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        // One core thread, at most one thread, and an unbounded queue: submissions are not
        // rejected while the executor runs, and they pile up if synchronizations are slow.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), satThreadFactory.newThreadFactory("sonusSbcManager"));
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        // shutdownNow interrupts the running task and discards the queued ones, so pending
        // synchronizations are lost on destroy.
        executor.shutdownNow();
    }

    public void synchronizeDomain(long domainId) {
        final long taskId = taskIdFactory.getAndIncrement();
        LOG.entering(Level.INFO, "synchronizeDomain", domainId, taskId);
        // Captured at submit time so the task can log how long it waited in the queue.
        final long time = System.currentTimeMillis();
        executor.execute(() -> {
            final long startTime = System.currentTimeMillis();
            LOG.info("executing task: " + taskId + "; time in queue: " + (startTime - time));

            try {
                synchronizer.accept(domainId);
            } catch (Exception e) {
                LOG.error(e);
            } finally {
                LOG.info("task done: " + taskId + "; exec time: " + (System.currentTimeMillis() - startTime));
            }
        });
    }

    public void synchronizeDnises(Set<Long> dnisIds) {
        LOG.entering(Level.INFO, "synchronizeDnises", dnisIds);
        SonusSBCService.synchronizeDnis(dnisIds);
    }

    @Override
    public JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");
        final JSONObject json = new JSONObject();

        json.put("dumpTimestamp", System.currentTimeMillis());
        json.put("executor", SatInternalsUtils.toJson(executor));

        json.put("taskId", taskIdFactory.get());

        return json;
    }
}
