package com.syratec.sat;

import com.syratec.sat.internals.IJson;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jboss.seam.contexts.Context;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.contexts.Lifecycle;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * Thread pool of up to <b>maxPoolSize</b> threads (idle ones end after <b>keepAliveSec</b>) with an unbounded
 * queue, that can report its state and drop the oldest queued tasks when the queue grows too long. A task queued
 * in a user's session runs in a Seam call with that session's components (the signed-in user its audit names).
 */
public class AdvancedThreadPool extends ThreadPoolExecutor implements IJson {

    private static final Logger LOG = new Logger(AdvancedThreadPool.class);

    public AdvancedThreadPool(int maxPoolSize, int keepAliveSec, ThreadFactory threadFactory) {
        super(maxPoolSize, maxPoolSize, keepAliveSec, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        allowCoreThreadTimeOut(keepAliveSec > 0);
    }

    @Override
    public void execute(Runnable task) {
        super.execute(Contexts.isSessionContextActive() ? inSessionOfCaller(task) : task);
    }

    private static Runnable inSessionOfCaller(Runnable task) {
        Context callerSession = Contexts.getSessionContext();
        Map<String, Object> components = new LinkedHashMap<>();
        for (String name : callerSession.getNames()) {
            components.put(name, callerSession.get(name));
        }
        return () -> {
            Lifecycle.beginCall();
            try {
                components.forEach(Contexts.getSessionContext()::set);
                task.run();
            } finally {
                components.keySet().forEach(Contexts.getSessionContext()::remove); // the caller's, not the call's to end
                Lifecycle.endCall();
            }
        };
    }

    /**
     * Logs the pool's threads and queue.
     */
    public void logState() {
        LOG.info("pool: active = " + getActiveCount() + "; size = " + getPoolSize() + "; max = " + getMaximumPoolSize()
                + "; queued = " + getQueue().size() + "; completed = " + getCompletedTaskCount());
    }

    /**
     * Removes the oldest queued tasks so that at most <b>maxQueueSize</b> stay queued.
     *
     * @return the tasks removed
     */
    public List<Runnable> shrinkQueue(int maxQueueSize) {
        List<Runnable> removed = new ArrayList<>();
        while (getQueue().size() > Math.max(0, maxQueueSize)) {
            Runnable task = getQueue().poll();
            if (task == null) {
                break;
            }
            removed.add(task);
        }
        if (!removed.isEmpty()) {
            LOG.warn("queue is too long, " + removed.size() + " oldest tasks are dropped");
        }
        return removed;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return SatInternalsUtils.toJson(this);
    }
}
