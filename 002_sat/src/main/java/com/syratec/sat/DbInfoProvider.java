package com.syratec.sat;

import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.internals.IJson;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.log4j.Level;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * Dynamic db info provider class, helper to periodically request some information from database and update interested listeners with it.
 */
public final class DbInfoProvider<T> {
    private static final Logger LOG = new Logger(DbInfoProvider.class);
    private final Object lock = new Object();
    private final Map<Listener<T>, ListenerInfo<T>> listeners = new HashMap<>();
    private final ScheduledThreadPoolExecutor executor;
    private final long requestPeriodSec;
    private final DynamicInfoHeartbeatInterval heartbeatInterval;

    /**
     * Constructs provider.
     *
     * @param providerName                      provider name, used for thread naming
     * @param requestPeriodSecConfigProperty    name of request period dynamic config property
     * @param defRequestPeriodSec               default value for request period in case if config property is not set
     * @param infoProvider                      functor to be used to load data
     */
    public DbInfoProvider(String providerName, String requestPeriodSecConfigProperty, int defRequestPeriodSec, Function<Set<Long>, Map<Long, T>> infoProvider) {
        // Read once at construction, so config changes need a new provider. Clamped to at least 1,
        // since scheduleAtFixedRate rejects a period of zero or less.
        requestPeriodSec = getRequestPeriodSec(requestPeriodSecConfigProperty, defRequestPeriodSec);
        heartbeatInterval = new DynamicInfoHeartbeatInterval();
        SatThreadFactory satThreadFactory = SeamUtils.getComponent(SatThreadFactory.class);
        executor = new ScheduledThreadPoolExecutor(1, satThreadFactory.newThreadFactory(providerName));
        // Single worker thread at a fixed rate starting at once, so runs never overlap; if a run
        // takes longer than the period, the next run starts late instead of running in parallel.
        executor.scheduleAtFixedRate(new Task(infoProvider), 0, requestPeriodSec, TimeUnit.SECONDS);
    }

    /**
     * Returns heartbeat interval.
     * Listeners are expected to update it periodically if don`t want to be removed from provider as not active listeners.
     */
    public long getHeartbeatIntervalSec() {
        return heartbeatInterval.getHeartbeatIntervalSec();
    }

    /**
     * Returns requests period.
     */
    public long getRequestPeriodSec() {
        return requestPeriodSec;
    }

    /**
     * Stops provider.
     */
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        executor.shutdownNow();
    }

    /**
     * Returns provider state as json object.
     */
    public JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");
        synchronized (lock) {
            final JSONObject json = new JSONObject();
            json.put("dumpTimestamp", System.currentTimeMillis());
            json.put("listeners", SatInternalsUtils.toJson(listeners.values()));
            json.put("executor", SatInternalsUtils.toJson(executor));
            json.put("requestPeriodSec", requestPeriodSec);
            json.put("heartbeatInterval", heartbeatInterval.dumpState());
            return json;
        }
    }

    /**
     * Add listener for to provider for given items ids set.
     * Notes: on each request db info provider should call 'Listener::dbInfoUpdated' method,
     * providing single map with all updated values, e.g. map with DB items containing all item ids requested by the listener.
     * Listener in that case should keep it's own last state (e.g. last processed map from provider) itself. This approach allows to keep provider logic simple and generic and
     * move controlling state of all db items to listener.
     */
    public void addListener(Listener<T> listener, Set<Long> itemsIds) {
        LOG.entering("addListener", listener, itemsIds);
        synchronized (lock) {
            // The ids are copied, so later changes to the caller's set have no effect. Calling
            // again for the same listener replaces its entry and resets its timestamp, which is
            // how a listener keeps itself alive. The timeout supplier is read on every expiry
            // check, so config changes also apply to existing listeners.
            listeners.put(listener, new ListenerInfo<T>(listener, new HashSet<>(itemsIds), () -> heartbeatInterval.getListenerExpirationTimeotMSec()));
        }
    }

    /**
     * Remove listener for items ids from provider.
     */
    public void removeListener(Listener<T> listener) {
        LOG.entering("removeListener", listener);
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns a snapshot list, so callbacks run outside the lock and listeners may add or remove
     * themselves from inside dbInfoUpdated without a ConcurrentModificationException.
     */
    private Collection<ListenerInfo<T>> getListeners() {
        Collection<ListenerInfo<T>> result = new ArrayList<>();
        synchronized (lock) { //it"s better to remove all invalid listeners before as single operation than one by one once info should be updated
            for (Iterator<ListenerInfo<T>> i = listeners.values().iterator(); i.hasNext(); ) {
                ListenerInfo<T> info = i.next();
                if (info.isExpired()) {
                    i.remove();
                }
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Return db info listener interest for DB info.
     */
    public interface Listener<T> {
        /**
         * @param dbInfo map with just db item that has updated status, not all existing.
         *               For some listeners may be necessary to compare received data map with stored self db map and update it with received db data to get an up to date state.
         */
        void dbInfoUpdated(Map<Long, T> dbInfo);
    }

    private static final class ListenerInfo<T> implements IJson {
        private final Listener<T> listener;
        private final Set<Long> ids;
        /**
         * Set once per entry; only a new addListener call for the listener gives a fresh
         * timestamp.
         */
        private final long timestamp = System.currentTimeMillis();
        private final Supplier<Long> expirationTimeoutMsec;

        public ListenerInfo(Listener<T> listener, Set<Long> ids, Supplier<Long> expirationTimeoutMsec) {
            this.ids = ids;
            this.listener = listener;
            this.expirationTimeoutMsec = expirationTimeoutMsec;
        }

        public boolean isExpired() {
            // Example: with a 60 s heartbeat the timeout is 90000 ms, so an entry older than 90 s
            // is expired.
            return System.currentTimeMillis() - timestamp > expirationTimeoutMsec.get();
        }

        public Listener<T> getListener() {
            return listener;
        }

        public Set<Long> getIds() {
            return ids;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }

        @Override
        public JSONObject toJson() throws JSONException {
            final JSONObject json = new JSONObject();
            json.put("timestamp", timestamp);
            json.put("listener", listener);
            json.put("itemsIds", ids);
            return json;
        }
    }

    private final class Task implements Runnable {
        private final Function<Set<Long>, Map<Long, T>> infoProvider;

        public Task(Function<Set<Long>, Map<Long, T>> infoProvider) {
            this.infoProvider = infoProvider;
        }

        @Override
        public void run() {
            try {
                Set<Long> ids = new HashSet<>();
                Collection<ListenerInfo<T>> listeners = getListeners();
                // One query for the union of all listeners' ids; it may be empty, and the functor
                // is still called.
                listeners.forEach(info -> ids.addAll(info.getIds()));
                Map<Long, T> dbInfo = infoProvider.apply(ids);
                // Every listener receives the whole map, including ids other listeners asked for.
                // An empty result notifies no one. A null result throws NullPointerException,
                // which the outer catch logs.
                if (!dbInfo.isEmpty()) {
                    for (ListenerInfo<T> listener : listeners) {
                        // A failing listener is logged and skipped so the remaining listeners are
                        // still notified.
                        try {
                            listener.getListener().dbInfoUpdated(dbInfo);
                        } catch (RuntimeException e) {
                            LOG.debug("db info listener failure, listener = " + listener + "; error: " + e);
                            LOG.trace(e);
                        }
                    }
                }
            } catch (RuntimeException e) {
                LOG.error("failed to request db info: " + e.toString());
                LOG.trace(e);
            }
        }
    }

    private static long getRequestPeriodSec(String configProperty, int defaultValue) {
        final long MIN_VALUE = 1L;
        long requestPeriodSec = LocalHomes.getVccConfigHome(true).getIntValue(configProperty, defaultValue);
        if (requestPeriodSec < MIN_VALUE) {
            LOG.error(configProperty + " value can't be less than " + MIN_VALUE);
            requestPeriodSec = MIN_VALUE;
        }
        return LOG.exitAndReturn(Level.INFO, "getRequestPeriodSec", requestPeriodSec);
    }
}
