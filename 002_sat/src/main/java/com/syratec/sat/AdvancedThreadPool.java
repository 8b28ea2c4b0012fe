package com.syratec.sat;

import com.syratec.sat.internals.IJson;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * Thread pool of up to <b>maxPoolSize</b> threads (idle ones end after <b>keepAliveSec</b>) with an unbounded
 * queue, that can report its state and drop the oldest queued tasks when the queue grows too long.
 */
public class AdvancedThreadPool extends ThreadPoolExecutor implements IJson {

    private static final Logger LOG = new Logger(AdvancedThreadPool.class);

    public AdvancedThreadPool(int maxPoolSize, int keepAliveSec, ThreadFactory threadFactory) {
        super(maxPoolSize, maxPoolSize, keepAliveSec, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        allowCoreThreadTimeOut(keepAliveSec > 0);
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
