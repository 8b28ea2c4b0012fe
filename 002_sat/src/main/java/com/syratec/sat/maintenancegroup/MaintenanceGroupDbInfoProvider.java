/*
 * Polls the database for maintenance group info and pushes it to registered listeners. On creation
 * a single-thread executor runs Task at a fixed rate, with the period read from config, 1000 ms by
 * default and at least 100 ms. Each run takes a snapshot of listeners, drops expired ones, merges
 * their group ids and loads all those groups with one query in a new transaction. Every requested
 * id gets an entry: real info, a "no such group" message, or the query's error text. Listeners
 * stay registered only while re-added within the heartbeat-based expiration timeout, and the lock
 * guards the listener map for both the poller and dumpState.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.DynamicInfoHeartbeatInterval;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.internals.IJson;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.ejb.FinderException;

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

@Name("maintenanceGroupDbInfoProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MaintenanceGroupDbInfoProvider implements IDumpState {

    private static final Logger LOG = new Logger(MaintenanceGroupDbInfoProvider.class);
    private static final String ROOT_PATH = "com.syratec.sat.maintenancegroup.MaintenanceGroupDbInfoProvider";

    private static final String REQUEST_PERIOD_CFG_PATH = ROOT_PATH + ".requestPeriodMsec";
    /**
     * Fallback handed to the config lookup when no period is set.
     */
    private static int DEF_REQUEST_PERIOD_MSEC = 1_000;

    /**
     * Guards the listeners map; the poll thread and callers of add, remove and dumpState all go
     * through it.
     */
    private final Object lock = new Object();
    /**
     * Supplies the listener expiration timeout, which ListenerInfo reads on every expiry check.
     */
    private final DynamicInfoHeartbeatInterval heartbeatInterval = new DynamicInfoHeartbeatInterval();
    /**
     * Keyed by listener, so adding the same listener again replaces its ids and resets its
     * timestamp.
     */
    private final Map<Listener, ListenerInfo> listeners = new HashMap<>();

    /**
     * One core thread; fixed-rate runs of the same task never overlap, so a slow run delays the
     * next one.
     */
    private ScheduledThreadPoolExecutor executor;
    private long requestPeriodMsec;

    @In
    private SatThreadFactory satThreadFactory;

    public long getDynamicInfoHeartbeatIntervalSec() {
        return heartbeatInterval.getHeartbeatIntervalSec();
    }

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        // The period is read only once here, so a later config change takes effect only when the
        // component is created again.
        requestPeriodMsec = getRequestPeriodMsec();
        executor = new ScheduledThreadPoolExecutor(1, satThreadFactory.newThreadFactory("MaintenanceGroupDbInfoProvider"));
        // Initial delay 0, so the first poll starts at once.
        executor.scheduleAtFixedRate(new Task(), 0, requestPeriodMsec, TimeUnit.MILLISECONDS);
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        // shutdownNow interrupts a poll in progress and cancels all later runs.
        executor.shutdownNow();
    }

    @Override
    public JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");

        JSONObject json;
        synchronized (lock) {
            json = new JSONObject();
            json.put("dumpTimestamp", System.currentTimeMillis());
            json.put("listeners", SatInternalsUtils.toJson(listeners.values()));
            json.put("executor", SatInternalsUtils.toJson(executor));
            json.put("requestPeriodMsec", requestPeriodMsec);
        }
        return json;
    }

    void addListener(Listener listener, Set<Long> maintenanceGroupsIds) {
        LOG.entering("addListener", listener, maintenanceGroupsIds);
        synchronized (lock) {
            // The ids are copied, so later changes to the caller's set do not affect polling; the
            // supplier is evaluated lazily, so a changed heartbeat interval also applies to
            // listeners already registered.
            listeners.put(listener, new ListenerInfo(listener, new HashSet<>(maintenanceGroupsIds), () -> heartbeatInterval.getListenerExpirationTimeotMSec()));
        }
    }

    public void removeListener(Listener listener) {
        LOG.entering("removeListener", listener);
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /**
     * Copies the listeners under the lock so the poll thread can call them without holding it;
     * expired entries are removed from the map through the iterator.
     */
    private Collection<ListenerInfo> getListeners() {
        Collection<ListenerInfo> result = new ArrayList<>();
        synchronized (lock) {
            for (Iterator<ListenerInfo> i = listeners.values().iterator(); i.hasNext(); ) {
                ListenerInfo info = i.next();
                if (info.isExpired()) {
                    i.remove();
                }
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Example: a configured 50 logs an error and returns 100, while 250 is returned unchanged.
     */
    private static long getRequestPeriodMsec() {
        final long MIN = 100;
        String path = REQUEST_PERIOD_CFG_PATH;
        long requestPeriodMsec = LocalHomes.getVccConfigHome(true).getIntValue(REQUEST_PERIOD_CFG_PATH, DEF_REQUEST_PERIOD_MSEC);
        if (requestPeriodMsec < MIN) {
            LOG.error(path + " value can't be less than " + MIN);
            requestPeriodMsec = MIN;
        }
        return LOG.exitAndReturn(Level.INFO, "getRequestPeriodMsec", requestPeriodMsec);
    }

    private final class Task implements Runnable {

        @Override
        public void run() {
            try {
                // Example: listener A wants {1,2} and B wants {2,3}; one query loads {1,2,3} and
                // both listeners get the whole map.
                Collection<ListenerInfo> infos = getListeners();
                Set<Long> maintenanceGroupsIds = new HashSet<>();
                infos.forEach(i -> maintenanceGroupsIds.addAll(i.getMaintenanceGroupsIds()));

                Map<Long, MaintenanceDbInfo> maintenanceGroupsDbInfo = getMaintenanceDbInfo(maintenanceGroupsIds);
                // The map is empty only when no ids were requested, so listeners with empty id
                // sets receive no callback.
                if (!maintenanceGroupsDbInfo.isEmpty()) {
                    for (ListenerInfo info : infos) {
                        try {
                            info.getListener().dbInfoUpdated(maintenanceGroupsDbInfo);
                        } catch (RuntimeException e) {
                            LOG.debug("maintenance db info listener failure, listener = " + info + "; error: " + e);
                            LOG.trace(e);
                        }
                    }
                }
            } catch (RuntimeException e) {
                LOG.trace(e);
                LOG.error("failed to request maintenance groups db info: " + e.toString());
            }
        }

        private Map<Long, MaintenanceDbInfo> getMaintenanceDbInfo(Set<Long> maintenanceGroupsIds) {
            LOG.entering(Level.TRACE, "getMaintenanceDbInfo", maintenanceGroupsIds);
            if (maintenanceGroupsIds.isEmpty()) {
                return Collections.emptyMap();
            }
            QLBuilder ql = new QLBuilder();
            // Matches mg.id against every requested id through bound parameters taken later from
            // ql.getParamsArray().
            ql.addEqualsToAnyCondition("mg.id", maintenanceGroupsIds);
            String query = QLUtils.getSelectQuery("MaintenanceGroup", "mg", ql.getQLCondition());
            // try-with-resources closes the transaction on every path, including the finder error
            // path.
            try (Transaction t = TransactionUtils.beginNewTransaction()) {
                Map<Long, MaintenanceDbInfo> result = new HashMap<>();
                Collection<MaintenanceGroupLocal> groups = LocalHomes.getMaintenanceGroupHome(true).executeQL(query, ql.getParamsArray());
                groups.forEach(g -> {
                    MaintenanceDbInfo info = result.put(g.getId(), new MaintenanceDbInfo(g));
                });
                // Ids the query did not return get a message entry, e.g. a missing id 7 maps to
                // "There is no Maintenance Group with id = 7".
                for (Long maintenanceGroupId : maintenanceGroupsIds) {
                    if (!result.containsKey(maintenanceGroupId)) {
                        result.put(maintenanceGroupId, new MaintenanceDbInfo("There is no Maintenance Group with id = " + maintenanceGroupId));
                    }
                }
                return LOG.exitAndReturn(Level.TRACE, "getMaintenanceDbInfo", result);
            } catch (FinderException | RuntimeException e) {
                LOG.debug("can't request maintenance groups db info", e);
                // Uses the class name when the exception has no message, and gives that same error
                // entry to every requested id.
                String errorMessage = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
                Map<Long, MaintenanceDbInfo> result = new HashMap<>();
                maintenanceGroupsIds.forEach(id -> {
                    MaintenanceDbInfo info = result.put(id, new MaintenanceDbInfo(errorMessage));
                });
                return LOG.exitAndReturn(Level.TRACE, "getMaintenanceDbInfo", result);
            }
        }
    }

    /**
     * A listener's registration: the group ids it wants and the time it was added, used to decide
     * expiry.
     */
    private static final class ListenerInfo implements IJson {

        private final Listener listener;
        private final Set<Long> maintenanceGroupsIds;
        private final long timestamp = System.currentTimeMillis();
        private final Supplier<Long> expirationTimeoutMsec;

        public ListenerInfo(Listener listener, Set<Long> maintenanceGroupsIds, Supplier<Long> expirationTimeoutMsec) {
            this.maintenanceGroupsIds = maintenanceGroupsIds;
            this.listener = listener;
            this.expirationTimeoutMsec = expirationTimeoutMsec;
        }

        public boolean isExpired() {
            // Example: with a 30000 ms timeout, an entry added 31000 ms ago is expired and is
            // dropped on the next poll.
            return System.currentTimeMillis() - timestamp > expirationTimeoutMsec.get();
        }

        public Listener getListener() {
            return listener;
        }

        public Set<Long> getMaintenanceGroupsIds() {
            return maintenanceGroupsIds;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("timestamp", timestamp);
            json.put("listener", listener);
            json.put("maintenanceGroupsIds", maintenanceGroupsIds);
            return json;
        }

    }

    public interface Listener {

        /**
         * Called on the executor thread with info for every id requested by any listener, keyed by
         * group id.
         */
        void dbInfoUpdated(Map<Long, MaintenanceDbInfo> maintenanceGroupsDbInfo);
    }

}
