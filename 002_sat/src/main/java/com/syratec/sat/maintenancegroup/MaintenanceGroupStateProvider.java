/*
 * Polls the maintenance status of maintenance groups on a shared scheduled thread pool and pushes
 * each result to the listeners subscribed to that group. addListener registers a listener with its
 * group ids. For each group it either starts one fixed-rate Task or, if one already exists,
 * refreshes that task's timestamp. removeListener terminates the tasks that no remaining listener
 * needs. Each Task finds the group's primary core host, asks its maintenance switchover MBean for
 * status over a remote call and maps the answer to MaintenanceStateInfo, turning failures into an
 * error-message info. Listeners and tasks age out after the heartbeat's expiration timeout, and
 * one lock guards both maps.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.RemoteUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.maintenance.MaintenanceStatus;
import com.syratec.inf.maintenance.jmx.MaintenanceSwitchoverServiceMBean;
import com.syratec.jmx.MBeanUtils;
import com.syratec.sat.DynamicInfoHeartbeatInterval;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.internals.IJson;
import com.syratec.sat.internals.SatInternalsUtils;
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
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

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

@Name("maintenanceGroupStateProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MaintenanceGroupStateProvider implements IDumpState {
    private static final Logger LOG = new Logger(MaintenanceGroupStateProvider.class);
    private static final String ROOT_PATH = "com.syratec.sat.maintenancegroup.MaintenanceGroupStateProvider";

    /**
     * Shared by all instances, so every Task gets a distinct number in its log id.
     */
    private static final AtomicLong TASK_ID_FACTORY = new AtomicLong(0);
    /**
     * Floor for requestPeriodMsec; getIntProperty raises smaller configured values to this.
     */
    private static int MIN_REQUEST_PERIOD_MSEC = 100;
    private static int DEF_REQUEST_PERIOD_MSEC = 1000;
    /**
     * Used when no threadPoolSize is configured; the floor for that setting is 1.
     */
    private static int DEF_THREAD_POOL_SIZE = 40;

    /**
     * Guards listeners and tasks. Task.timestamp is volatile instead, so executor threads can read
     * it without taking this lock.
     */
    private final Object lock = new Object();
    /**
     * Supplies the expiration timeout against which both listener and task expiry are measured.
     */
    private final DynamicInfoHeartbeatInterval heartbeatInterval = new DynamicInfoHeartbeatInterval();
    /**
     * One entry per listener. Adding the same listener again replaces its entry, which resets its
     * group set and timestamp.
     */
    private final Map<Listener, ListenerInfo> listeners = new HashMap<>();
    /**
     * Keyed by maintenance group id, so at most one polling task per group is kept here, however
     * many listeners watch it.
     */
    private final Map<Long, Task> tasks = new HashMap<>();
    @In
    private SatThreadFactory satThreadFactory;
    private ScheduledThreadPoolExecutor executor;

    public long getDynamicInfoHeartbeatIntervalSec() {
        return heartbeatInterval.getHeartbeatIntervalSec();
    }

    /**
     * Runs when Seam creates this application-scoped component; satThreadFactory must already be
     * injected because it is used here. The pool size comes from the threadPoolSize setting and is
     * at least 1.
     */
    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        executor = new ScheduledThreadPoolExecutor(
                getIntProperty("threadPoolSize", DEF_THREAD_POOL_SIZE, 1),
                satThreadFactory.newThreadFactory("MaintenanceGroupStateProvider"));
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        // Attempts to interrupt running polls and drops every scheduled run, so no further updates
        // reach listeners.
        executor.shutdownNow();
    }

    @Override
    public JSONObject dumpState() {
        LOG.entering(Level.INFO, "dumpState");
        // The lock is held for the whole dump, so listeners, tasks and executor are serialized as
        // one consistent snapshot.
        synchronized (lock) {
            try {
                final JSONObject json = new JSONObject();
                json.put("dumpTimestamp", System.currentTimeMillis());
                json.put("listeners", SatInternalsUtils.toJson(listeners.values()));
                json.put("tasks", SatInternalsUtils.toJson(tasks.values()));
                json.put("executor", SatInternalsUtils.toJson(executor));
                return json;
            } catch (JSONException e) {
                // dumpState declares no checked exceptions, so the JSONException is wrapped.
                throw new RuntimeException(e);
            }
        }
    }

    void addListener(Listener listener, Set<Long> maintenanceGroupsIds) {
        LOG.entering("addListener", listener, maintenanceGroupsIds);
        // Read before taking the lock because it consults configuration. It applies only to tasks
        // created by this call, not to tasks already running.
        final long requestPeriodMsec =
                getIntProperty("requestPeriodMsec", DEF_REQUEST_PERIOD_MSEC, MIN_REQUEST_PERIOD_MSEC);
        synchronized (lock) {
            // The id set is copied, so later changes to the caller's set do not alter the
            // subscription.
            listeners.put(listener, new ListenerInfo(
                    listener,
                    new HashSet<>(maintenanceGroupsIds),
                    () -> heartbeatInterval.getListenerExpirationTimeotMSec()));

            final Collection<Task> newTasks = new ArrayList<>();
            for (long maintenanceGroupId : maintenanceGroupsIds) {
                Task task = tasks.get(maintenanceGroupId);
                if (task != null) {
                    // An existing task for the group is kept and only its expiry clock restarts,
                    // so calling addListener again works as a heartbeat.
                    task.updateTimestamp();
                    continue;
                }
                newTasks.add(new Task(maintenanceGroupId, requestPeriodMsec));
            }
            for (Task task : newTasks) {
                tasks.put(task.getMaintenanceGroupId(), task);
                // An initial delay of 0 starts the first poll at once, and later runs start
                // requestPeriodMsec apart: with the 1000 ms default they begin at 0, 1000 and 2000
                // ms. A run that throws ends its series, and that is how expired tasks stop.
                executor.scheduleAtFixedRate(task, 0, requestPeriodMsec, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Listeners that are not registered are ignored. Tasks stay alive for any group still watched
     * by a remaining listener. For example, if the removed listener watched groups 1 and 2 and
     * another listener still watches 2, only task 1 is terminated.
     */
    public void removeListener(Listener listener) {
        LOG.entering("removeListener", listener);
        synchronized (lock) {
            ListenerInfo removedInfo = listeners.remove(listener);
            if (removedInfo == null) {
                return;
            }
            Set<Long> maintenanceGroupsIds = new HashSet<>();
            for (ListenerInfo info : listeners.values()) {
                maintenanceGroupsIds.addAll(info.getMaintenanceGroupsIds());
            }
            for (long maintenanceGroupId : removedInfo.getMaintenanceGroupsIds()) {
                if (maintenanceGroupsIds.contains(maintenanceGroupId)) {
                    continue;
                }
                Task task = tasks.get(maintenanceGroupId);
                if (task == null) {
                    continue;
                }
                // terminate only zeroes the timestamp. The task leaves the map and stops on its
                // next run, when it finds itself expired.
                task.terminate();
            }
        }
    }

    /**
     * Checks expiry without the lock first, so live tasks pay no locking cost. It checks again
     * under the lock because addListener may have refreshed the timestamp in between. A true
     * result means the task was removed from the map and the caller must stop it.
     */
    boolean removeTaskIfExpired(Task task) {
        if (task.isExpired()) {
            synchronized (lock) {
                if (!task.isExpired()) {
                    return false;
                }
                LOG.info("task expired: " + task);
                tasks.remove(task.getMaintenanceGroupId());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns a copy, so Task.run delivers updates outside the lock. Expired listener entries are
     * dropped here as a side effect. Apart from this, only removeListener removes entries, and
     * addListener replaces them.
     */
    private Collection<Listener> getListeners(long maintenanceGroupId) {
        final Collection<Listener> result = new ArrayList<>();
        synchronized (lock) {
            final Iterator<ListenerInfo> i = listeners.values().iterator();
            while (i.hasNext()) {
                final ListenerInfo info = i.next();
                if (info.isExpired()) {
                    i.remove();
                    continue;
                }
                if (info.getMaintenanceGroupsIds().contains(maintenanceGroupId)) {
                    result.add(info.getListener());
                }
            }
        }
        return result;
    }

    /**
     * Looks up ROOT_PATH plus the property name in the config home from
     * LocalHomes.getVccConfigHome, using defaultValue as the fallback. The result is then clamped
     * to minValue with a warning: for example, a configured requestPeriodMsec of 50 yields 100.
     */
    private static int getIntProperty(String propertyName, int defaultValue, int minValue) {
        final String path = ROOT_PATH + "." + propertyName;
        int value = LocalHomes.getVccConfigHome(true).getIntValue(path, defaultValue);
        if (value < minValue) {
            LOG.warn(path + " value can't be less than " + minValue);
            value = minValue;
        }
        LOG.debug("getIntProperty(): propertyName = " + propertyName + "; value = " + value);
        return value;
    }

    /**
     * One polling job per maintenance group, run at a fixed rate. It lives while addListener keeps
     * refreshing its timestamp within the expiration timeout; otherwise it removes itself.
     */
    private final class Task implements Runnable, IJson {
        public Task(long maintenanceGroupId, long requestPeriodMsec) {
            // The log id combines a counter shared by all instances with the group id, for example
            // {taskId=7; mgId=42}.
            taskId = "{taskId=" + TASK_ID_FACTORY.getAndIncrement() + "; mgId=" + maintenanceGroupId + "}";
            this.maintenanceGroupId = maintenanceGroupId;
            this.requestPeriodMsec = requestPeriodMsec;
            // Starting the clock at creation keeps a new task from counting as expired before its
            // first run.
            updateTimestamp();
            LOG.debug(getLogMsg("task created"));
        }

        public long getMaintenanceGroupId() {
            return maintenanceGroupId;
        }

        public void updateTimestamp() {
            timestamp = System.currentTimeMillis();
            LOG.debug(getLogMsg("task timestamp updated: " + timestamp));
        }

        public void terminate() {
            LOG.debug(getLogMsg("task terminated: " + timestamp));
            // Zero lies far in the past, so isExpired turns true at once and the next run removes
            // the task.
            timestamp = 0;
        }

        @Override
        public void run() {
            LOG.debug(getLogMsg("start task: " + timestamp));
            // Checked before polling, so a terminated or stale task makes no remote call. The
            // exception thrown here ends the fixed-rate series.
            terminateTaskIfExpired();
            MaintenanceStateInfo stateInfo;
            try {
                stateInfo = getStateInfo(maintenanceGroupId);
            } catch (KnownException | RuntimeException e) {
                LOG.debug(getLogMsg("can't request maintenance state: " + e));
                LOG.trace(taskId, e);
                stateInfo =
                        new MaintenanceStateInfo(e.getMessage() != null ? e.getMessage() : e.getClass().getName());
            }
            for (Listener listener : getListeners(maintenanceGroupId)) {
                // Each listener is called inside its own try, so one failing listener neither
                // skips the others nor stops the task.
                try {
                    listener.stateUpdated(maintenanceGroupId, stateInfo);
                } catch (RuntimeException e) {
                    LOG.debug("task listener failure, listener = " + listener + "; error: " + e);
                    LOG.trace(taskId, e);
                }
            }
            LOG.debug(getLogMsg("task done: " + timestamp));
            // Checked again after delivery, so a task that expired during a slow poll stops
            // without waiting another period.
            terminateTaskIfExpired();
        }

        /**
         * Resolves the group's primary core host name through EJBFinders, then calls
         * getMaintenanceStatus on that host's MaintenanceSwitchover MBean through
         * RemoteUtils.remoteCall. The stage number is mapped with MaintenanceState.getById, and
         * the other status fields are passed through unchanged.
         */
        private MaintenanceStateInfo getStateInfo(long maintenanceGroupId) throws KnownException {
            final String hostName = EJBFinders.findMaintenanceGroupById(maintenanceGroupId)
                    .getPrimaryCoreHost()
                    .getHost()
                    .getName();
            final MaintenanceStatus status = RemoteUtils.remoteCall(hostName, "five9.inf:service=MaintenanceSwitchover",
                    () -> MBeanUtils.getInterface(hostName, "five9.inf:service=MaintenanceSwitchover",
                            MaintenanceSwitchoverServiceMBean.class).getMaintenanceStatus());
            return new MaintenanceStateInfo(
                    MaintenanceState.getById(status.getStage()),
                    status.getTimeout(),
                    status.getRemainingAgentsCount(),
                    status.getRemainingCallsNumber(),
                    status.isMaxSwitchoverTimerStarted(),
                    status.getMessage());
        }

        boolean isExpired() {
            // For example, with a 60000 ms timeout, a task last refreshed at t=1000 counts as
            // expired from t=61001 on.
            return timestamp < System.currentTimeMillis() - heartbeatInterval.getListenerExpirationTimeotMSec();
        }

        private void terminateTaskIfExpired() {
            if (removeTaskIfExpired(this)) {
                throw new RuntimeException("terminate expired task execution");
            }
        }

        private String getLogMsg(String msg) {
            return taskId + " " + msg;
        }

        @Override
        public String toString() {
            return "Task [taskId=" + taskId + ", timestamp=" + timestamp + ", requestPeriodMsec=" + requestPeriodMsec
                    + "]";
        }

        @Override
        public JSONObject toJson() throws JSONException {
            final JSONObject json = new JSONObject();
            json.put("taskId", taskId);
            json.put("timestamp", timestamp);
            json.put("requestPeriodMsec", requestPeriodMsec);
            return json;
        }
        private final String taskId;
        private final long maintenanceGroupId;
        private final long requestPeriodMsec;
        private volatile long timestamp;
    }

    /**
     * Its timestamp is fixed at construction and never refreshed, so a listener expires one full
     * timeout after its latest addListener. The timeout is read through the supplier on every
     * check rather than stored.
     */
    private static final class ListenerInfo implements IJson {
        public ListenerInfo(Listener listener, Set<Long> maintenanceGroupsIds, Supplier<Long> expirationTimeoutMsec) {
            this.maintenanceGroupsIds = maintenanceGroupsIds;
            this.listener = listener;
            this.expirationTimeoutMsec = expirationTimeoutMsec;
        }

        public boolean isExpired() {
            return timestamp < System.currentTimeMillis() - expirationTimeoutMsec.get();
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
            final JSONObject json = new JSONObject();
            json.put("timestamp", timestamp);
            json.put("listener", listener);
            json.put("maintenanceGroupsIds", maintenanceGroupsIds);
            return json;
        }

        private final Listener listener;
        private final Set<Long> maintenanceGroupsIds;
        private final long timestamp = System.currentTimeMillis();
        private final Supplier<Long> expirationTimeoutMsec;
    }

    /**
     * Called from executor threads, outside the lock, once per poll for each group the listener
     * subscribed to. Runtime exceptions it throws are logged and ignored.
     */
    public interface Listener {
        void stateUpdated(long maintenanceGroupId, MaintenanceStateInfo stateInfo);
    }
}
