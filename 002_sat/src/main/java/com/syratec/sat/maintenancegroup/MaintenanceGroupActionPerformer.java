/*
 * Runs maintenance-group actions asynchronously and tracks their state. perform claims the group
 * in actionsInProgress, records a QUEUED ActionInfo in states and puts a Request on a queue; a
 * monitor thread started in create takes each request and hands it to a pool thread. The pool
 * thread resolves the group's primary host name from the database, then calls the action on that
 * host's switchover MBean, reporting EXECUTING, SUCCESS or FAILED through RequestListenerImpl.
 * Completion or failure frees the group for its next action, and every state change notifies the
 * registered listeners with the group id.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.concurrent.F9ThreadFactory;
import com.syratec.inf.RemoteUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.maintenance.jmx.MaintenanceSwitchoverServiceMBean;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.internals.IJson;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.util.Executable;
import com.syratec.util.FieldAppender;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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

/**
 * Performs actions on maintenance group by sent pre-defined MBean commands. Each action is performed in separate thread by
 * command MBean of essential Core Host. Each action request represented as {@link MaintenanceGroupAction} via abstract class {@link
 * MaintenanceGroupAbstractAction}. Only one action per maintenance group can be processing at the moment.
 *
 */
@Name("maintenanceGroupActionPerformer")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MaintenanceGroupActionPerformer implements IDumpState {

    private static final Logger LOG = new Logger(MaintenanceGroupActionPerformer.class);
    /**
     * Idle pool threads exit after this many seconds, and since the core size is zero the pool
     * shrinks to no threads when quiet.
     */
    private static final int THREAD_KEEP_ALIVE_SEC = 60;

    private final ListenersProxy<MaintenanceGroupActionListener> listeners = ListenersProxy.create(MaintenanceGroupActionListener.class);
    private BlockingQueue<Request> requestsQueue = new LinkedBlockingQueue<>();
    /**
     * Keyed by group id; a key is present from perform until the request completes or fails, which
     * keeps at most one action per group queued or running.
     */
    private ConcurrentMap<Long, MaintenanceGroupAction> actionsInProgress = new ConcurrentHashMap<>();
    private final RequestListener listener = new RequestListenerImpl();
    /**
     * Holds the latest ActionInfo for each group, finished ones included; the next perform for a
     * group replaces the entry, and nothing here removes it.
     */
    private final Map<Long, ActionInfo> states = new ConcurrentHashMap<>();

    @In
    private SatThreadFactory satThreadFactory;
    private Thread monitorThread;
    private MaintenanceGroupActionMonitor monitor;

    public MaintenanceGroupActionPerformer() {
        LOG.entering("<init>");
    }

    @Create
    public void create() {
        LOG.entering("create");
        final F9ThreadFactory factory = satThreadFactory.newThreadFactory(MaintenanceGroupActionPerformer.class.getSimpleName());
        this.monitor = new MaintenanceGroupActionMonitor(this.requestsQueue, factory.newThreadFactory("Monitor"));
        this.monitorThread = factory.newThread(this.monitor);
        this.monitorThread.start();
    }

    @Destroy
    public void destroy() {
        // Interrupting ends the monitor's blocking take; its finally block then calls shutdownNow
        // on the pool, which interrupts running requests, and requests still in the queue are left
        // unprocessed.
        LOG.entering("destroy");
        if (this.monitorThread != null) {
            this.monitorThread.interrupt();
        }
    }

    @Override
    public JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");
        final JSONObject json = new JSONObject();
        json.put("dumpTimestamp", System.currentTimeMillis());
        json.put("listeners", this.listeners.getListeners());
        json.put("actionsInProgress", SatInternalsUtils.toJson(this.actionsInProgress.values()));
        json.put("listener", this.listener);
        json.put("states", SatInternalsUtils.toJson(this.states.values()));
        json.put("monitorThread", SatInternalsUtils.toJson(this.monitorThread));
        json.put("monitor", this.monitor.toJson());
        return json;
    }

    /**
     * Retrieves {@link ActionInfo} both of last action performed on maintenance group or action that's performing.
     *
     * @param maintenanceGroupId maintenance group id which action info is retrieved
     * @return action info
     */
    ActionInfo getActionInfo(final long maintenanceGroupId) {
        final ActionInfo info = this.states.get(maintenanceGroupId);
        // Returns a copy, so the caller sees one consistent state that later updates from pool
        // threads do not change; returns null when no action was ever requested for the group.
        return info == null ? null : info.clone();
    }

    /**
     * Retrieves action name that's currently processing on the maintenance group.
     *
     * @param maintenanceGroupId maintenance group id which action name is retrieved
     * @return action name that's currently processing on the maintenance group.
     */
    public String getActionInProgress(final long maintenanceGroupId) {
        // Non-null only between perform and the completion or failure of that group's request.
        final MaintenanceGroupAction action = this.actionsInProgress.get(maintenanceGroupId);
        return action == null ? null : action.getName();
    }

    /**
     * Sends action command for maintenance group asynchronously. Can't send if action is processing on this maintenance group.
     *
     * @param action maintenance group action
     */
    public void perform(final MaintenanceGroupAction action) {
        LOG.entering(Level.INFO, "perform", action);
        // putIfAbsent is atomic, so when two calls for the same group race, only one gets null and
        // proceeds. For example, while group 7 runs an action, a second perform for group 7 gets
        // the running action back, and the new one is logged and dropped.
        final MaintenanceGroupAction actionInProgress = this.actionsInProgress.putIfAbsent(action.getMaintenanceGroupId(), action);
        if (actionInProgress != null) {
            LOG.warn("skip maintenance group action request: action = " + action + ". Already processing: " + actionInProgress);
        } else {
            final ActionInfo actionInfo = new ActionInfo(action.getMaintenanceGroupId(), action.getName());
            // The new info is stored before the QUEUED update, so listeners notified by that
            // update can already read it through getActionInfo.
            this.states.put(actionInfo.getMaintenanceGroupId(), actionInfo);
            updateActionInfo(actionInfo, ActionState.QUEUED);
            // The queue is unbounded, so add neither blocks nor fails for lack of capacity.
            this.requestsQueue.add(new Request(action, actionInfo, this.listener));
        }
    }

    public void addListener(final MaintenanceGroupActionListener listener) {
        this.listeners.addListener(listener);
    }

    public void removeListener(final MaintenanceGroupActionListener listener) {
        this.listeners.removeListener(listener);
    }

    private void updateActionInfo(final ActionInfo actionInfo, final ActionState state) {
        updateActionInfo(actionInfo, state, null);
    }

    /**
     * The info is updated first and the listeners notified after; the QUEUED call runs on the
     * caller's thread and the later ones on pool threads, so listeners are called from different
     * threads.
     */
    private void updateActionInfo(final ActionInfo actionInfo, final ActionState state, final String details) {
        actionInfo.update(state, details);
        this.listeners.proxy().actionInfoUpdated(actionInfo.getMaintenanceGroupId());
    }

    @VisibleForTesting
    void setMonitorThread(final Thread monitorThread) {
        this.monitorThread = monitorThread;
    }

    /**
     * Callbacks fired by pool threads at each stage of a request; the implementation maps them to
     * states and frees the group's slot on completion or failure.
     */
    private interface RequestListener {
        void requestExecuting(ActionInfo info);

        void requestCompleted(ActionInfo info);

        void requestFailed(ActionInfo info, Throwable e);
    }

    /**
     * An action names its group and itself, and does its work against the remote switchover MBean
     * in execute.
     */
    interface MaintenanceGroupAction extends IJson {
        Long getMaintenanceGroupId();

        String getName();

        void execute(MaintenanceSwitchoverServiceMBean mbean);
    }

    /**
     * getName and toString are final, so subclasses supply execute and may override
     * getMaintenanceGroupId and toJson.
     */
    abstract static class MaintenanceGroupAbstractAction implements MaintenanceGroupAction {
        private final Long maintenanceGroupId;
        private final String name;

        protected MaintenanceGroupAbstractAction(final Long maintenanceGroupId, final String name) {
            this.maintenanceGroupId = maintenanceGroupId;
            this.name = name;
        }

        @Override
        public Long getMaintenanceGroupId() {
            return this.maintenanceGroupId;
        }

        @Override
        public final String getName() {
            return this.name;
        }

        @Override
        public final String toString() {
            return FieldAppender.objectToString(this);
        }

        @Override
        public JSONObject toJson() throws JSONException {
            final JSONObject json = new JSONObject();
            json.put("maintenanceGroupId", this.maintenanceGroupId);
            json.put("name", this.name);
            return json;
        }
    }

    /**
     * Receives only the group id; the details of the change can be read through getActionInfo.
     */
    public interface MaintenanceGroupActionListener {
        /**
         * Notifies that action info has been updated
         *
         * @param maintenanceGroupId
         *            which info updated
         */
        void actionInfoUpdated(long maintenanceGroupId);
    }

    private static final class MaintenanceGroupActionMonitor implements Runnable {

        private final BlockingQueue<Request> requestsQueue;
        private final ThreadFactory factory;
        private ThreadPoolExecutor executor;

        public MaintenanceGroupActionMonitor(final BlockingQueue<Request> requestsQueue, final ThreadFactory factory) {
            this.requestsQueue = requestsQueue;
            this.factory = factory;
        }

        @Override
        public void run() {
            // With a core size of zero, an unbounded maximum and a SynchronousQueue, each
            // submitted request goes straight to an idle thread or a new one, so requests for
            // different groups run in parallel and none waits inside the pool.
            this.executor = new ThreadPoolExecutor(
                    0, Integer.MAX_VALUE, THREAD_KEEP_ALIVE_SEC, TimeUnit.SECONDS, new SynchronousQueue<>(), this.factory);
            this.executor.allowCoreThreadTimeOut(true);
            try {
                while (true) {
                    LOG.trace("wait for request");
                    // take blocks until a request arrives and throws InterruptedException when
                    // destroy interrupts this thread, which is the normal way out of the loop.
                    final Request request = requestsQueue.take();
                    LOG.trace("taken request: " + request);
                    this.executor.submit(() -> processRequest(request));
                    LOG.trace("request submitted");
                }
            } catch (InterruptedException e) {
                LOG.info("MaintenanceGroupActionMonitor thread has been interrupted", e);
                // Restores the interrupt flag that the caught exception cleared.
                Thread.currentThread().interrupt();
            } finally {
                this.executor.shutdownNow();
            }
        }

        /**
         * Runs in two phases: if the host lookup fails, FAILED is reported and EXECUTING never is;
         * otherwise EXECUTING is reported, the remote call is made, and SUCCESS or FAILED follows.
         */
        private static void processRequest(final Request request) {
            LOG.entering("processRequest", request);
            final String hostName;
            try {
                // The lookup follows group, primary core domain host, host and name in turn; a
                // null link raises a NullPointerException, which the RuntimeException branch
                // reports as a failure.
                hostName = EJBFinders.findMaintenanceGroupById(request.getAction().getMaintenanceGroupId()).getPrimaryCoreHost().getHost().getName();
            } catch (DBObjectNotFoundException e) {
                LOG.warn("", e);
                request.listener.requestFailed(request.getActionInfo(), e);
                return;
            } catch (final RuntimeException e) {
                LOG.error("", e);
                request.listener.requestFailed(request.getActionInfo(), e);
                return;
            }

            try {
                request.listener.requestExecuting(request.getActionInfo());
                // Calls the action on the MBean registered under this object name on the resolved
                // host; ExecuterAdapter fits the action's void execute into the generic Executable
                // callback.
                RemoteUtils.remoteCall(
                        hostName, "five9.inf:service=MaintenanceSwitchover", MaintenanceSwitchoverServiceMBean.class, new ExecuterAdapter(request.getAction()));
                // SUCCESS means only that the remote call returned without an exception.
                request.listener.requestCompleted(request.getActionInfo());
            } catch (final KnownException | RuntimeException e) {
                LOG.error("", e);
                request.listener.requestFailed(request.getActionInfo(), e);
            }
        }

        JSONObject toJson() throws JSONException {
            final JSONObject json = new JSONObject();
            json.put("executor", SatInternalsUtils.toJson(this.executor));
            json.put("requestsQueue", SatInternalsUtils.toJson(this.requestsQueue));
            return json;
        }
    }

    private class RequestListenerImpl implements RequestListener {

        @Override
        public void requestExecuting(final ActionInfo action) {
            updateActionInfo(action, ActionState.EXECUTING);
        }

        @Override
        public void requestCompleted(final ActionInfo action) {
            updateActionInfo(action, ActionState.SUCCESS);
            // Removal follows the state update, so a new perform for the group is accepted only
            // after SUCCESS is recorded, and its QUEUED info replaces a finished one.
            actionsInProgress.remove(action.getMaintenanceGroupId());
        }

        @Override
        public void requestFailed(final ActionInfo action, final Throwable e) {
            // The exception message becomes the details, with the class name as a fallback when
            // the message is null; a bare NullPointerException, for example, gives
            // "java.lang.NullPointerException".
            updateActionInfo(action, ActionState.FAILED, e.getMessage() == null ? e.getClass().getName() : e.getMessage());
            actionsInProgress.remove(action.getMaintenanceGroupId());
        }

    }

    /**
     * Carrier that binds an action to its ActionInfo and to the listener that reports its
     * progress.
     */
    static final class Request implements IJson {

        private final MaintenanceGroupAction action;
        private final ActionInfo actionInfo;
        private final RequestListener listener;

        public Request(final MaintenanceGroupAction action, final ActionInfo actionInfo, final RequestListener listener) {
            this.action = action;
            this.actionInfo = actionInfo;
            this.listener = listener;
        }

        public MaintenanceGroupAction getAction() {
            return this.action;
        }

        public ActionInfo getActionInfo() {
            return this.actionInfo;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }

        @Override
        public JSONObject toJson() throws JSONException {
            final JSONObject json = new JSONObject();
            json.put("action", this.action);
            json.put("actionInfo", this.actionInfo);
            json.put("listener", this.listener);
            return json;
        }
    }

    /**
     * Adapts a MaintenanceGroupAction to the Executable form that the remote call expects,
     * returning null as the Void result.
     */
    private static final class ExecuterAdapter implements Executable<Void, MaintenanceSwitchoverServiceMBean, RuntimeException> {
        private final MaintenanceGroupAction action;

        public ExecuterAdapter(final MaintenanceGroupAction action) {
            this.action = action;
        }

        @Override
        public Void execute(final MaintenanceSwitchoverServiceMBean mbean) {
            this.action.execute(mbean);
            return null;
        }
    }
}
