/*
 * Runs start, restart, shutdown and status-request commands against telephony boards, and keeps
 * each board's latest operation status and last known state in memory. Each command marks its
 * boards QUEUED, then looks up every board's host in one joinable transaction, groups the boards
 * by host, and hands one Task per host to a thread pool. Each Task connects to that host's
 * TSManager MBean and runs the operation board by board. Progress and errors come back through a
 * BoardOperationListener: for commands it updates operationsStatuses and writes audit entries, and
 * for state requests it records failure states. Board states also arrive through the
 * ACBoardStatusUpdate observer, and changes are announced to registered BoardManagerListeners by
 * board id; the pool exists only after create() has run.
 */
package com.syratec.sat.board;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ACBoardStatusUpdate;
import com.syratec.inf.interfaces.IdGetter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PropUtil;
import com.syratec.inf.interfaces.TSMException;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.jmx.MBeanUtils;
import com.syratec.logging.Application;
import com.syratec.logging.LogUtils;
import com.syratec.logging.ResultStatus;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.telecom.TSManagerServiceMBean;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.ListenersProxy;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Name("boardManager")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class BoardManager implements IDumpState {

    private static final Logger LOG = new Logger(BoardManager.class);

    private static final String MSG_BOARD_HOST_UNDEFINED = "Can't define board's host address";

    private static final String MSG_BOARD_OPERATION_SENT_TO_HOST = "Request has been successfully sent to telephony host. " +
        "It doesn't mean that operation has been successfully executed by telephony host.";

    private static final String PROPERTY_ROOT = "com.syratec.sat.board.BoardController";

    public void addListener(BoardManagerListener listener) {
        listeners.addListener(listener);
    }

    public void removeListener(BoardManagerListener listener) {
        listeners.removeListener(listener);
    }

    /**
     * Returns the last known state for the board, or null if none has been recorded or a forced
     * refresh cleared it.
     */
    @BypassInterceptors
    @SuppressWarnings("unused")
    public BoardStateHolder getBoardState(long boardId) {
        return states.get(boardId);
    }

    @BypassInterceptors
    public BoardOperationHolder getOperation(long boardId) {
        return operationsStatuses.get(boardId);
    }

    /**
     * The boards are marked QUEUED before scheduling, and the method returns before any board is
     * contacted. timeoutMSec goes to the host's shutdown call and also, in seconds, into the audit
     * text.
     */
    public void shutdownBoards(int timeoutMSec, final Set<Long> boardsIds) {
        LOG.entering("shutdownBoards", timeoutMSec, boardsIds);
        setOperationStatus(com.syratec.sat.board.BoardOperation.SHUTDOWN, boardsIds, BoardOperationStatus.QUEUED, null);
        executeBoardOperation(new ShutdownBoardOperation(timeoutMSec), boardsIds, new BoardOperationStatusListener(com.syratec.sat.board.BoardOperation.SHUTDOWN, timeoutMSec));
    }

    /**
     * Follows the same flow as shutdownBoards but calls the host's restart.
     */
    public void restartBoards(int timeoutMSec, final Set<Long> boardsIds) {
        LOG.entering(Level.INFO, "restartBoards", timeoutMSec, boardsIds);
        setOperationStatus(com.syratec.sat.board.BoardOperation.RESTART, boardsIds, BoardOperationStatus.QUEUED, null);
        executeBoardOperation(new RestartBoardOperation(timeoutMSec), boardsIds, new BoardOperationStatusListener(com.syratec.sat.board.BoardOperation.RESTART, timeoutMSec));
    }

    /**
     * No timeout applies here, so the status listener gets null and the audit entry carries no
     * graceful-timeout text.
     */
    public void startBoards(final Set<Long> boardsIds) {
        LOG.entering(Level.INFO, "startBoards", boardsIds);
        setOperationStatus(com.syratec.sat.board.BoardOperation.START, boardsIds, BoardOperationStatus.QUEUED, null);
        executeBoardOperation(new StartBoardOperation(), boardsIds, new BoardOperationStatusListener(com.syratec.sat.board.BoardOperation.START, null));
    }

    /**
     * Only failures are stored by this path; a successful request adds nothing to states, which
     * are filled when an ACBoardStatusUpdate arrives through onBoardStatusUpdated.
     */
    public void requestStates(boolean forciblyRefresh, final Set<Long> boardsIds) {
        LOG.entering(Level.INFO, "requestStates", forciblyRefresh, boardsIds);

        // A forced refresh drops the cached states first and tells listeners, so the boards show
        // no state until new data arrives and all of them are requested again.
        if (forciblyRefresh) {
            states.keySet().removeAll(boardsIds);
            listeners.proxy().onBoardStateChanged(Collections.unmodifiableSet(boardsIds));
        }
        // Boards that already have a cached state are skipped. For example, a request for {1,2,3}
        // with only 2 cached sends requests for 1 and 3.
        Set<Long> ids = new HashSet<Long>(boardsIds);
        ids.removeAll(states.keySet());
        executeBoardOperation(new RequestStateOperation(thisHostname), ids, new DummyBoardOperationListener() {
            @Override
            public void onServiceConnectionError(Collection<NamedIdObject<Long>> boardsIds, Exception e) {
                updateStates(createFailures(boardsIds, getErrorMessage(e)));
            }

            @Override
            public void onUndefinedHost(Collection<NamedIdObject<Long>> boardsIds) {
                updateStates(createFailures(boardsIds, MSG_BOARD_HOST_UNDEFINED));
            }

            @Override
            public void onOperationFailure(NamedIdObject<Long> board, Exception e) {
                updateStates(Collections.singleton(new BoardStateHolder(board.getId(), getErrorMessage(e))));
            }
        });
    }

    /**
     * Falls back to the exception class when there is no message, e.g. "Internal Error: class
     * java.lang.NullPointerException".
     */
    private static String getErrorMessage(Exception e) {
        return e.getMessage() != null
            ? e.getMessage()
            : "Internal Error: " + e.getClass();
    }

    /**
     * Stores each new state under its board id, replacing any older one, and notifies listeners
     * once for the whole batch; an empty batch notifies no one.
     */
    private void updateStates(Collection<BoardStateHolder> newStates) {
        LOG.entering("updateStates", newStates);
        Set<Long> boardsIds = new HashSet<Long>();
        // The lock covers the puts of one batch, and listeners are called only after it is
        // released.
        synchronized (states) {
            for (BoardStateHolder newState : newStates) {
                states.put(newState.getBoardId(), newState);
                boardsIds.add(newState.getBoardId());
            }
        }
        if (!boardsIds.isEmpty()) {
            listeners.proxy().onBoardStateChanged(Collections.unmodifiableSet(boardsIds));
        }
    }

    /**
     * Builds one failure state per board, all carrying the same message.
     */
    private static Collection<BoardStateHolder> createFailures(Collection<NamedIdObject<Long>> boards, String errorMessage) {
        Collection<BoardStateHolder> failures = new ArrayList<BoardStateHolder>();
        for (NamedIdObject<Long> board : boards) {
            failures.add(new BoardStateHolder(board.getId(), errorMessage));
        }
        return failures;
    }

    /**
     * Host lookup runs on the calling thread, while the operation itself runs on pool threads; a
     * null listener is allowed and is replaced by a no-op in Task.
     */
    private void executeBoardOperation(BoardOperation operation, Set<Long> boardsIds, BoardOperationListener listener) {
        LOG.entering(Level.INFO, "executeBoardOperation", operation, boardsIds, listener);
        Map<String, Set<NamedIdObject<Long>>> hosts = groupBoardsByHost(boardsIds);
        // boards without a known host are grouped under the null key
        Set<NamedIdObject<Long>> missedBoards = hosts.remove(null);
        for (Map.Entry<String, Set<NamedIdObject<Long>>> entry : hosts.entrySet()) {
            // One task per host: boards on the same host are handled one after another inside that
            // task, and different hosts can run in parallel up to the pool size.
            executor.execute(new Task(entry.getKey(), operation, entry.getValue(), listener));
        }
        // Boards with no host are reported right away on the calling thread, before or while the
        // host tasks run.
        if (missedBoards != null && !missedBoards.isEmpty() && listener != null) {
            listener.onUndefinedHost(missedBoards);
        }
    }

    /**
     * Example: boards 1 and 2 on host "a" and board 3 with no host give {"a": [1, 2], null: [3]};
     * HashMap permits the null key.
     */
    private Map<String, Set<NamedIdObject<Long>>> groupBoardsByHost(Set<Long> boardsIds) {
        LOG.entering("groupBoardsByHost", boardsIds);
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            Map<String, Set<NamedIdObject<Long>>> hosts = new HashMap<String, Set<NamedIdObject<Long>>>();
            for (Long boardId : boardsIds) {
                try {
                    BoardCfgLocal board = Entity.BOARD.find(boardId);
                    String hostName = board.getHost() == null ? null : board.getHost().getName();
                    Set<NamedIdObject<Long>> boards = hosts.get(hostName);
                    if (boards == null) {
                        boards = new HashSet<NamedIdObject<Long>>();
                        hosts.put(hostName, boards);
                    }
                    boards.add(NamedIdObject.Factory.create(board.getId(), board.getName()));
                } catch (DBObjectNotFoundException ex) {
                    LOG.error(ex);
                }
            }
            // Commits the read-only lookup so the joinable transaction ends cleanly before the map
            // is handed back.
            t.commit();
            LOG.exiting("groupBoardsByHost", hosts);
            return hosts;
        }
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        executor.shutdownNow();
    }

    @Override
    protected void finalize() throws Throwable {
        LOG.entering(Level.INFO, "finalize");
        executor.shutdownNow();
    }

    /**
     * Runs when Seam creates the component; the pool is built here, so commands issued before this
     * would fail on a null executor.
     */
    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        executor = new AdvancedThreadPool(MAX_POOL_SIZE, THREAD_KEEP_ALIVE_SEC, satThreadFactory.newThreadFactory("BoardManager"));
        LOG.entering(Level.INFO, "create");
        try {
            // If the host name lookup fails, it stays null and state requests pass null on to the
            // hosts.
            thisHostname = PropUtil.getThisHostName();
        } catch (Exception e) {
            LOG.error(e);
        }
    }

    @Override
    public JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");
        JSONObject json = new JSONObject();
        json.put("dumpTimestamp", System.currentTimeMillis());
        json.put("thisHostname", thisHostname);
        json.put("executor", executor.toJson());
        json.put("operationsStatuses", SatInternalsUtils.toJson(operationsStatuses.values()));
        json.put("states", SatInternalsUtils.toJson(states.values()));
        json.put("listeners", listeners.getListeners());
        return json;
    }

    /**
     * Seam event observer: each board status message replaces that board's cached state and
     * notifies listeners.
     */
    @Observer("ACBoardStatusUpdate")
    @SuppressWarnings("unused")
    public void onBoardStatusUpdated(final ACBoardStatusUpdate message) {
        LOG.entering(Level.INFO, "onBoardStatusUpdated", message);
        updateStates(Collections.singleton(new BoardStateHolder(message.getStatus())));
    }

    /**
     * Overwrites each board's previous holder, so only the latest step is kept. Listeners get a
     * new HashSet copy of the ids rather than the collection passed in.
     */
    private void setOperationStatus(com.syratec.sat.board.BoardOperation operation, Collection<Long> boardsIds, BoardOperationStatus status, String details) {
        for (Long boardId : boardsIds) {
            operationsStatuses.put(boardId, new BoardOperationHolder(boardId, operation, status, details));
        }
        listeners.proxy().onOperationStatusChanged(new HashSet<Long>(boardsIds));
    }

    /**
     * Reads the value "<PROPERTY_ROOT>.<name>" from configuration, returning defaultValue when it
     * is unset.
     */
    private static int getIntProperty(String propertyName, int defaultValue) {
        LOG.entering(Level.INFO, "getIntProperty", propertyName, defaultValue);
        int value = LocalHomes.getVccConfigHome(true).getIntValue(PROPERTY_ROOT + "." + propertyName, defaultValue);
        return LOG.exitAndReturn(Level.INFO, "getIntProperty", value);
    }

    /**
     * Adapts the boards to the collection of their ids that setOperationStatus and
     * onConnectingToHost take.
     */
    private static Collection<Long> getIds(Collection<NamedIdObject<Long>> values) {
        return CollectionDecorator.create(values, (Getter) new IdGetter());
    }

    /**
     * Latest operation status per board id; written from caller and pool threads.
     */
    private final ConcurrentMap<Long, BoardOperationHolder> operationsStatuses = new ConcurrentHashMap<Long, BoardOperationHolder>();

    /**
     * Last known state per board id; a missing key means the next non-forced requestStates will
     * ask the host again.
     */
    private final Map<Long, BoardStateHolder> states = new ConcurrentHashMap<Long, BoardStateHolder>();

    private final ListenersProxy<BoardManagerListener> listeners = ListenersProxy.create(BoardManagerListener.class, LOG.getImpl());

    /**
     * This server's host name, sent with state requests; null if the lookup in create() failed.
     */
    private String thisHostname;

    private AdvancedThreadPool executor;

    /**
     * Read once at class load from configuration. These fields must stay below LOG, which
     * getIntProperty uses, because static fields are initialized in textual order.
     */
    private static final int MAX_POOL_SIZE = getIntProperty("MAX_POOL_SIZE", 25);
    private static final int THREAD_KEEP_ALIVE_SEC = getIntProperty("THREAD_KEEP_ALIVE_SEC", 5);

    @In
    private SatThreadFactory satThreadFactory;

    @In
    private TransactionManager transactionManager;

    /**
     * This nested interface shadows the public BoardOperation enum inside this class, which is why
     * the enum is always written with its full package name here.
     */
    private static interface BoardOperation {

        void execute(TSManagerServiceMBean service, NamedIdObject<Long> board)
            throws TSMException;
    }

    /**
     * Turns task progress into operation statuses and audit log entries for one command.
     */
    private final class BoardOperationStatusListener implements BoardOperationListener {

        public BoardOperationStatusListener(com.syratec.sat.board.BoardOperation operation, Integer timeoutMSec) {
            this.operation = operation;
            this.timeoutMSec = timeoutMSec;
            // The user and remote address are captured on the calling thread at construction, so
            // the audit entries written later from pool threads still carry them.
            this.loggedInUser = SeamUtils.getLoggedInUser().getUser();
            this.remoteAddress = SeamUtils.getHttpServletRequest().getRemoteAddr();
        }

        @Override
        public void onServiceConnectionError(Collection<NamedIdObject<Long>> boards, Exception e) {
            setOperationStatus(operation, getIds(boards), BoardOperationStatus.FAIL, getErrorMessage(e));
            audit(boards, ResultStatus.FAILURE, getErrorMessage(e));
        }

        @Override
        public void onUndefinedHost(Collection<NamedIdObject<Long>> boards) {
            setOperationStatus(operation, getIds(boards), BoardOperationStatus.FAIL, MSG_BOARD_HOST_UNDEFINED);
            audit(boards, ResultStatus.FAILURE, MSG_BOARD_HOST_UNDEFINED);
        }

        @Override
        public void onOperationFailure(NamedIdObject<Long> board, Exception e) {
            setOperationStatus(operation, Collections.singleton(board.getId()), BoardOperationStatus.FAIL, getErrorMessage(e));
            audit(Collections.singleton(board), ResultStatus.FAILURE, getErrorMessage(e));
        }

        @Override
        public void onOperationSuccess(NamedIdObject<Long> board) {
            // The status is SUCCESS, but the audit result is UNKNOWN, because the call only proves
            // the request reached the host, not that the board carried it out.
            setOperationStatus(operation, Collections.singleton(board.getId()), BoardOperationStatus.SUCCESS, MSG_BOARD_OPERATION_SENT_TO_HOST);
            audit(Collections.singleton(board), ResultStatus.UNKNOWN, MSG_BOARD_OPERATION_SENT_TO_HOST);
        }

        @Override
        public void onConnectingToHost(Collection<Long> boardsIds) {
            setOperationStatus(operation, boardsIds, BoardOperationStatus.CONNECTING, null);
        }

        @Override
        public void onExecutingOperation(NamedIdObject<Long> board) {
            setOperationStatus(operation, Collections.singleton(board.getId()), BoardOperationStatus.EXECUTING, null);
        }

        /**
         * Writes one audit entry per board inside a single joinable transaction; a failure to log
         * one board is logged and does not stop the others.
         */
        private void audit(Collection<NamedIdObject<Long>> boards, ResultStatus resultStatus, String resultMessage) {
            try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
                // Integer division truncates the seconds: a timeout of 30000 gives "Graceful
                // Timeout: 30 sec.", and 1500 gives "1 sec.".
                String actionSpecificInfo = timeoutMSec == null ? null : "Graceful Timeout: " + (timeoutMSec / 1000) + " sec.";
                for (NamedIdObject<Long> board : boards) {
                    try {
                        LogUtils.logOperation(Application.SAT,
                            operation.getModuleAction(),
                            loggedInUser,
                            remoteAddress,
                            resultStatus,
                            resultMessage,
                            board.getName(),
                            null,
                            actionSpecificInfo);
                    } catch (Exception ex) {
                        LOG.error("logOperation", ex);
                    }
                }
                t.commit();
            }
        }

        private final com.syratec.sat.board.BoardOperation operation;
        private final Integer timeoutMSec;
        private final UserMainLocal loggedInUser;
        private final String remoteAddress;
    }

    private static final class StartBoardOperation implements BoardOperation {

        @Override
        public void execute(TSManagerServiceMBean service, NamedIdObject<Long> board)
            throws TSMException {
            service.startBoard(board.getName());
        }
    }

    private static final class RestartBoardOperation implements BoardOperation {

        private final int timeoutMSec;

        public RestartBoardOperation(int timeoutMSec) {
            this.timeoutMSec = timeoutMSec;
        }

        @Override
        public void execute(TSManagerServiceMBean service, NamedIdObject<Long> board)
            throws TSMException {
            service.restartBoard(board.getName(), timeoutMSec);
        }
    }

    private static final class ShutdownBoardOperation implements BoardOperation {

        private final int timeoutMSec;

        public ShutdownBoardOperation(int timeoutMSec) {
            this.timeoutMSec = timeoutMSec;
        }

        @Override
        public void execute(TSManagerServiceMBean service, NamedIdObject<Long> board)
            throws TSMException {
            service.shutdownBoard(board.getName(), timeoutMSec);
        }
    }

    /**
     * Sends this server's host name along with the status request for each board.
     */
    private static final class RequestStateOperation implements BoardOperation {

        private final String thisHostname;

        public RequestStateOperation(String thisHostname) {
            this.thisHostname = thisHostname;
        }

        @Override
        public void execute(TSManagerServiceMBean service, NamedIdObject<Long> board)
            throws TSMException {
            service.requestBoardStatus(board.getName(), thisHostname);
        }
    }

    private static interface BoardOperationListener {

        void onServiceConnectionError(Collection<NamedIdObject<Long>> boards, Exception e);

        void onUndefinedHost(Collection<NamedIdObject<Long>> boards);

        void onOperationFailure(NamedIdObject<Long> board, Exception e);

        void onOperationSuccess(NamedIdObject<Long> board);

        void onConnectingToHost(Collection<Long> boardsIds);

        void onExecutingOperation(NamedIdObject<Long> board);

    }

    /**
     * A no-op base, so requestStates can override only the failure callbacks, and Task can stand
     * in for a null listener.
     */
    private static class DummyBoardOperationListener implements BoardOperationListener {

        @Override
        public void onServiceConnectionError(Collection<NamedIdObject<Long>> boardsIds, Exception e) {
        }

        @Override
        public void onUndefinedHost(Collection<NamedIdObject<Long>> boardsIds) {
        }

        @Override
        public void onOperationFailure(NamedIdObject<Long> board, Exception e) {
        }

        @Override
        public void onOperationSuccess(NamedIdObject<Long> board) {
        }

        @Override
        public void onConnectingToHost(Collection<Long> boardsIds) {
        }

        @Override
        public void onExecutingOperation(NamedIdObject<Long> board) {
        }
    }

    /**
     * Handles all boards of one host. The callback order is CONNECTING for all boards, then per
     * board EXECUTING followed by SUCCESS or FAIL.
     */
    private static final class Task implements Runnable {

        public Task(String hostName, BoardOperation operation, Set<NamedIdObject<Long>> boards, BoardOperationListener listener) {
            this.hostName = hostName;
            this.operation = operation;
            this.boards = boards;
            this.listener = listener == null ? DUMMY_LISTENER : listener;
        }

        @Override
        public void run() {
            listener.onConnectingToHost(getIds(boards));
            TSManagerServiceMBean service;
            // If the MBean cannot be obtained, every board of this host fails with that error and
            // none is attempted.
            try {
                service = getService(hostName);
            } catch (RuntimeException e) {
                LOG.error(e);
                listener.onServiceConnectionError(boards, e);
                return;
            }
            // Failures are kept per board: a TSMException or RuntimeException on one board is
            // reported, and the loop goes on with the next board.
            for (NamedIdObject<Long> board : boards) {
                try {
                    listener.onExecutingOperation(board);
                    operation.execute(service, board);
                    listener.onOperationSuccess(board);
                } catch (TSMException e) {
                    LOG.error(e);
                    listener.onOperationFailure(board, e);
                } catch (RuntimeException e) {
                    LOG.error(e);
                    listener.onOperationFailure(board, e);
                }
            }
        }

        /**
         * Looks up the host's TSManager MBean and wraps it in a proxy that logs each call; lookup
         * errors surface as RuntimeExceptions, which run() catches.
         */
        private static TSManagerServiceMBean getService(final String hostName)
            throws IllegalArgumentException {

            TSManagerServiceMBean service = MBeanUtils.getInterface(hostName, "five9.telecom:service=TSManager", TSManagerServiceMBean.class);
            return LoggedProxyFactory.createLoggedProxy(service, TSManagerServiceMBean.class, org.apache.log4j.Logger.getLogger(TSManagerServiceMBean.class),
                TSManagerServiceMBean.class.getSimpleName(), Level.DEBUG, Level.DEBUG, Level.TRACE, false);
        }

        /**
         * A single shared no-op listener, used for every Task created with a null listener.
         */
        private static final BoardOperationListener DUMMY_LISTENER = new DummyBoardOperationListener();

        private final String hostName;
        private final BoardOperation operation;
        private final Set<NamedIdObject<Long>> boards;
        private final BoardOperationListener listener;
    }
}
