/*
 * Gathers per-domain switchover, MGR, SCC and replication status, and runs high-availability
 * actions on domains. A caller passes requestDomainSwitchoverInfo a set of domains and a Listener.
 * Some values are reported at once on the caller's thread; the rest are queued on five bounded
 * thread pools that create() builds and destroy() stops, so results arrive from several threads in
 * no fixed order. performMgrOperation records one DomainActionHolder per domain, and Seam reply
 * observers update that holder only when the reply's GUID matches, telling
 * DomainActionStatusListener subscribers about each change. Bulk HA operations and role-state
 * lookups are static and keep no state in this component.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.concurrent.F9ThreadFactory;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.db.replication.ReplicationStoppedException;
import com.syratec.db.replication.ReplicationUtils;
import com.syratec.filerepl.DetailedNASReplicationStat;
import com.syratec.filerepl.DomainReplicationStat;
import com.syratec.filerepl.jmx.FileReplicationMasterService;
import com.syratec.ha.DeploymentTarget;
import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.MgrDomainNotification;
import com.syratec.ha.MgrDomainStatus;
import com.syratec.ha.MgrReplyMsg;
import com.syratec.ha.MgrStateEvent;
import com.syratec.ha.MgrStateInfo;
import com.syratec.ha.OperationType;
import com.syratec.ha.SwitchoverInfo;
import com.syratec.ha.SwitchoverState;
import com.syratec.ha.interfaces.HAStatusLocal;
import com.syratec.inf.DSInfo;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ServiceUtil;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.datacenter.DataCenterUtils;
import com.syratec.sat.domain.DBReplicationStatusItem;
import com.syratec.sat.domain.HAManager;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.sat.sccadminserver.PartitionSccResources;
import com.syratec.sat.sccadminserver.SccAdminServerApi;
import com.syratec.scc.gr.GrSccReplyMsg;
import com.syratec.scc.gr.GrSccReplyMsgFormatHelper;
import com.syratec.util.FieldAppender;
import com.syratec.util.GUIDGenerator;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import org.apache.commons.lang.StringUtils;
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

@Name("domainSwitchoverInfoProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DomainSwitchoverInfoProvider implements IDumpState {

    private static final Logger LOG = new Logger(DomainSwitchoverInfoProvider.class);

    private static final String MSG_DB_REPLICATION_IS_STOPPED = "Replication is stopped";

    /**
     * Format arguments are the account name and the switchover direction that has no entry in the
     * caller's direction-to-operation map.
     */
    private static final String MSG_UNEXPECTED_SWITCHOVER_DIRECTION = "Account \"%1$s\": unexpected switchover direction \"%2$s\"";
    private static final String MSG_ACCOUNT_HA_OPERATION_FAILURE = "Account \"%1$s\": %2$s";

    /**
     * Arguments in order: account name, the data center the account is stopped in, the requested
     * action name, and the data center the caller asked to act from.
     */
    private static final String MSG_SKIPPED_FOR_NON_CURRENT_DATA_CENTER = "Skip Account \"%1$s\" because Account's current Data Center is \"%2$s\" when you requested \"%3$s\" for Accounts deployed in Data Center \"%4$s\".";
    private static final String TXT_UNKNOWN_HOST = "Unknown host (id = %1$s)";

    /**
     * Prefix for the VccConfig keys read in create(); each limit below is looked up under this
     * root by its own field name.
     */
    private static final String PROPERTY_ROOT = "com.syratec.sat.domainswitchover.DomainSwitchoverInfoProvider";

    private static final String CUSTOMER_DB_EXECUTOR_NAME = "CustomerDBExecutor";
    private static final String FILE_REPLICATIONS_EXECUTOR_NAME = "FileReplicationsExecutor";
    private static final String RMI_EXECUTOR_NAME = "RMIExecutor";
    private static final String MGR_EXECUTOR_NAME = "MGRExecutor";
    private static final String SCC_EXECUTOR_NAME = "SCCExecutor";

    /**
     * Pool sizes and queue limits are filled once in create() from VccConfig, each with a built-in
     * default. For example, the customer-DB pool defaults to 25 threads with a 5000-task queue,
     * while the file-replication pool defaults to 1 thread with a queue limit of 3.
     */
    private int CUSTOMER_DB_EXECUTOR_MAX_POOL_SIZE;
    private int FILE_REPLICATIONS_EXECUTOR_MAX_POOL_SIZE;
    private int RMI_EXECUTOR_MAX_POOL_SIZE;
    private int MGR_EXECUTOR_MAX_POOL_SIZE;

    private int SCC_EXECUTOR_MAX_POOL_SIZE;

    private int CUSTOMER_DB_EXECUTOR_MAX_QUEUE_SIZE;
    private int FILE_REPLICATIONS_EXECUTOR_MAX_QUEUE_SIZE;
    private int RMI_EXECUTOR_MAX_QUEUE_SIZE;
    private int MGR_EXECUTOR_MAX_QUEUE_SIZE;

    private int SCC_EXECUTOR_MAX_QUEUE_SIZE;

    /**
     * Keep-alive time in seconds, shared by all five pools.
     */
    private int THREAD_KEEP_ALIVE_SEC;

    /**
     * Seam-injected SCC admin API, used only by requestSccState.
     */
    @In
    private SccAdminServerApi sccAdminServerApi;

    @In
    private SatThreadFactory satThreadFactory;

    private VccConfig vccConfig = new VccConfig(PROPERTY_ROOT);
    /**
     * create() builds every pool through this factory, so replacing it changes how all five pools
     * are made; by default it is the AdvancedThreadPool constructor, whose signature matches
     * IAdvancedThreadPoolFactory.create.
     */
    private IAdvancedThreadPoolFactory advancedThreadPoolFactory = AdvancedThreadPool::new;

    private AdvancedThreadPool customerDbExecutor;
    private AdvancedThreadPool fileReplicationsExecutor;
    private AdvancedThreadPool rmiExecutor;
    private AdvancedThreadPool mgrExecutor;
    private AdvancedThreadPool sccExecutor;

    /**
     * Latest MGR status per domain id. onMgrDomainStatusUpdated writes it, and getMgrDomainStatus
     * and clearMgrDomainStatus read and remove entries, so observer threads and callers touch it
     * concurrently.
     */
    private final Map<Long, MgrDomainStatusHolder> mgrDomainStatuses =
            new ConcurrentHashMap<Long, MgrDomainStatusHolder>();
    /**
     * Holds at most one action holder per domain id. performMgrOperation replaces any earlier
     * holder, so a late reply carrying an older GUID no longer matches and is dropped in
     * handleDomainActionResult.
     */
    private final Map<Long, DomainActionHolder> domainActions =
            new ConcurrentHashMap<Long, DomainActionHolder>();

    /**
     * Calls made on proxy() are passed on to the registered DomainActionStatusListener instances;
     * subscribers are managed through addListener and removeListener.
     */
    private final ListenersProxy<DomainActionStatusListener> domainActionStatusListeners =
        ListenersProxy.create(DomainActionStatusListener.class, LOG.getImpl());

    @SuppressWarnings({"unused", "PMD"})
    @Create
    public void create() {
        // Must run before any request or dump method, because the pools stay null until the end of
        // this method. Seam calls it once, when the application-scoped component is first created.
        LOG.entering(Level.INFO, "create");

        CUSTOMER_DB_EXECUTOR_MAX_POOL_SIZE =
            vccConfig.getIntProperty("CUSTOMER_DB_EXECUTOR_MAX_POOL_SIZE", 25);
        FILE_REPLICATIONS_EXECUTOR_MAX_POOL_SIZE =
            vccConfig.getIntProperty("FILE_REPLICATIONS_EXECUTOR_MAX_POOL_SIZE", 1);
        RMI_EXECUTOR_MAX_POOL_SIZE =
            vccConfig.getIntProperty("RMI_EXECUTOR_MAX_POOL_SIZE", 25);
        MGR_EXECUTOR_MAX_POOL_SIZE =
            vccConfig.getIntProperty("MGR_EXECUTOR_MAX_POOL_SIZE", 3);
        SCC_EXECUTOR_MAX_POOL_SIZE =
                vccConfig.getIntProperty("SCC_EXECUTOR_MAX_POOL_SIZE", 3);

        CUSTOMER_DB_EXECUTOR_MAX_QUEUE_SIZE =
            vccConfig.getIntProperty("CUSTOMER_DB_EXECUTOR_MAX_QUEUE_SIZE", 5000);
        FILE_REPLICATIONS_EXECUTOR_MAX_QUEUE_SIZE =
            vccConfig.getIntProperty("FILE_REPLICATIONS_EXECUTOR_MAX_QUEUE_SIZE", 3);
        RMI_EXECUTOR_MAX_QUEUE_SIZE =
            vccConfig.getIntProperty("RMI_EXECUTOR_MAX_QUEUE_SIZE", 5000);
        MGR_EXECUTOR_MAX_QUEUE_SIZE =
            vccConfig.getIntProperty("MGR_EXECUTOR_MAX_QUEUE_SIZE", 50);
        SCC_EXECUTOR_MAX_QUEUE_SIZE =
                vccConfig.getIntProperty("SCC_EXECUTOR_MAX_QUEUE_SIZE", 50);

        THREAD_KEEP_ALIVE_SEC =
            vccConfig.getIntProperty("THREAD_KEEP_ALIVE_SEC", 5);

        // Every pool gets its own child thread factory under one parent named after this class, so
        // thread names show which pool a task ran on.
        final F9ThreadFactory factory = satThreadFactory.newThreadFactory(DomainSwitchoverInfoProvider.class.getSimpleName());
        customerDbExecutor =
            advancedThreadPoolFactory.create(CUSTOMER_DB_EXECUTOR_MAX_POOL_SIZE, THREAD_KEEP_ALIVE_SEC, factory.newThreadFactory(CUSTOMER_DB_EXECUTOR_NAME));
        fileReplicationsExecutor =
            advancedThreadPoolFactory.create(FILE_REPLICATIONS_EXECUTOR_MAX_POOL_SIZE, THREAD_KEEP_ALIVE_SEC, factory.newThreadFactory(FILE_REPLICATIONS_EXECUTOR_NAME));
        rmiExecutor =
            advancedThreadPoolFactory.create(RMI_EXECUTOR_MAX_POOL_SIZE, THREAD_KEEP_ALIVE_SEC, factory.newThreadFactory(RMI_EXECUTOR_NAME));
        mgrExecutor =
            advancedThreadPoolFactory.create(MGR_EXECUTOR_MAX_POOL_SIZE, THREAD_KEEP_ALIVE_SEC, factory.newThreadFactory(MGR_EXECUTOR_NAME));
        sccExecutor =
                advancedThreadPoolFactory.create(SCC_EXECUTOR_MAX_POOL_SIZE, THREAD_KEEP_ALIVE_SEC, factory.newThreadFactory(SCC_EXECUTOR_NAME));
    }

    @SuppressWarnings({"unused", "PMD"})
    @Destroy
    public void destroy() {
        // Stops all five pools when Seam destroys the component; no request method can schedule
        // work after this.
        LOG.entering(Level.INFO, "destroy");

        customerDbExecutor.shutdownNow();
        fileReplicationsExecutor.shutdownNow();
        rmiExecutor.shutdownNow();
        mgrExecutor.shutdownNow();
        sccExecutor.shutdownNow();
    }

    @SuppressWarnings({"unused", "PMD"})
    @Override protected void finalize() {
        // Runs the same pool shutdown as destroy() when the object is garbage collected.
        LOG.entering(Level.INFO, "finalize");

        customerDbExecutor.shutdownNow();
        fileReplicationsExecutor.shutdownNow();
        rmiExecutor.shutdownNow();
        mgrExecutor.shutdownNow();
        sccExecutor.shutdownNow();
    }

    @Override
    public JSONObject dumpState() throws JSONException {
        // Builds a diagnostic JSON snapshot for IDumpState: the dump time, each pool's own JSON
        // state, the values of both status maps and the current listener list.
        LOG.entering(Level.INFO, "dumpState");

        JSONObject json = new JSONObject();

        json.put("dumpTimestamp", System.currentTimeMillis());

        json.put("customerDbExecutor", customerDbExecutor.toJson());
        json.put("fileReplicationsExecutor", fileReplicationsExecutor.toJson());
        json.put("rmiExecutor", rmiExecutor.toJson());
        json.put("mgrExecutor", mgrExecutor.toJson());
        json.put("sccExecutor", sccExecutor.toJson());

        json.put("mgrDomainStatuses", SatInternalsUtils.toJson(mgrDomainStatuses.values()));

        json.put("domainActions", SatInternalsUtils.toJson(domainActions.values()));

        json.put("domainActionStatusListeners", domainActionStatusListeners.getListeners());

        return json;
    }

    public void addListener(DomainActionStatusListener listener) {
        domainActionStatusListeners.addListener(listener);
    }

    public void removeListener(DomainActionStatusListener listener) {
        domainActionStatusListeners.removeListener(listener);
    }

    @Observer("EVENT_MGR_DOMAIN_STATUS")
    public void onMgrDomainStatusUpdated(MgrDomainNotification message) {
        // Each status in the notification replaces the stored holder for its domain. All of them
        // are stamped with the notification's timestamp rather than a per-domain time. Domains
        // that the message does not mention keep their previous entry until clearMgrDomainStatus
        // removes it.
        LOG.entering("onMgrDomainStatusUpdated", message);
        for (MgrDomainStatus mgrDomainStatus : message.getStatus()) {
            mgrDomainStatuses.put(mgrDomainStatus.getDomainId(), new MgrDomainStatusHolder(
                mgrDomainStatus.getDomainId(),
                mgrDomainStatus.getAgentCount(),
                mgrDomainStatus.getCallCount(),
                message.getTimestamp()));
        }
    }

    @Observer("EVENT_GR_SCC_OPERATION_RPLY")
    public void onGrSccOperationReply(GrSccReplyMsg message, String dataCenterName) {
        // The SCC reply is turned into text by the formatter. Its operation id takes the GUID
        // role, and the text goes in the error slot of handleDomainActionResult.
        LOG.entering("onGrSccOperationReply", new Object[] { message });

        final String textMessage =
            GrSccReplyMsgFormatHelper.retriveMessage(new GrSccReplyMsgFormatterImpl(), message);
        handleDomainActionResult(
            dataCenterName, message.getDomainId(), message.getOperationId(), textMessage);
    }

    @Observer("EVENT_MGR_OPERATION_RPLY")
    public void onMgrOperationReply(MgrReplyMsg message, String dataCenterName) {
        // MGR replies carry their action GUID as the schedule request id and pass their error
        // message as-is, which may be null.
        LOG.entering("onMgrOperationReply", new Object[] { message });

        handleDomainActionResult(
            dataCenterName,
                message.getDomainId(), message.getScheduleRequestId(), message.getErrorMessage());
    }

    void handleDomainActionResult(String dataCenterName, Long domainId, String guid, String error) {
        // Common path for both reply kinds. A reply is applied only if the domain's current holder
        // carries the same GUID; replies for an action that was replaced, or never recorded here,
        // are logged and dropped. FAIL is final: once a holder has failed, later replies neither
        // change it nor notify subscribers. Otherwise the reply is recorded against the named data
        // center and subscribers are notified.
        LOG.entering("handleDomainActionResult", new Object[] { dataCenterName, domainId, guid, error });

        final DomainActionHolder holder = domainActions.get(domainId);
        if (holder == null || !StringUtils.equals(holder.getActionGuid(), guid)) {
            // skip notification
            LOG.debug("skip notification, domain action holder: " + holder);
        }
        else {
            final DomainActionStatus oldStatus = holder.getStatus();
            if (oldStatus == DomainActionStatus.FAIL) {
                LOG.debug("skip notification, current status is " + oldStatus);
            }
            else {
                holder.updateReplyState(dataCenterName, error);
                domainActionStatusListeners.proxy().onActionStatusChanged(domainId);
            }
        }
    }

    public void performMgrOperation(
        long domainId, Set<String> replyDataCenters, MgrOperation mgrOperation)
    {
        // Records the action before anything is sent, so subscribers see SEND_REQUEST first and
        // then the outcome. Each expected reply data center starts with a fresh ReplyState; for
        // example, the set {A, B} gives a two-entry map that later replies fill through
        // updateReplyState.
        LOG.entering(Level.INFO, "performMgrOperation", new Object[] { domainId, mgrOperation });

        // A new GUID per call lets handleDomainActionResult tell this action's replies apart from
        // those of earlier actions on the same domain.
        final String actionGuid = GUIDGenerator.newGUID();
        final DomainActionHolder actionHolder = new DomainActionHolder(domainId,
            mgrOperation.getDomainAction(), actionGuid, DomainActionStatus.SEND_REQUEST,
            replyDataCenters.stream().collect(Collectors.toMap(s -> s, s -> new ReplyState())));

        // Replacing the map entry here is what makes replies to any earlier action on this domain
        // stale.
        domainActions.put(domainId, actionHolder);
        domainActionStatusListeners.proxy().onActionStatusChanged(domainId);

        try {
            final HaManagerServiceMBean service = HAManager.getHaManagerService();
            LOG.info("MGR operation: "
                + " domainId=" + domainId
                + "; actionGuid=" + actionGuid);

            mgrOperation.perform(service, domainId, actionGuid);

            // SEND_REQUEST is passed as the status the holder is expected to have now. The target
            // is WAIT_REPLY when the operation expects replies and SUCCESS when it does not.
            actionHolder.updateStatusFrom(DomainActionStatus.SEND_REQUEST,
                mgrOperation.hasReply()
                    ? DomainActionStatus.WAIT_REPLY
                    : DomainActionStatus.SUCCESS, null);
            domainActionStatusListeners.proxy().onActionStatusChanged(domainId);
        }
        catch (final Exception e) {
            LOG.error("", e);
            // On any failure, including a failed service lookup, the holder becomes FAIL with the
            // exception text, which also makes handleDomainActionResult ignore any reply that
            // still arrives.
            actionHolder.updateStatus(DomainActionStatus.FAIL, e.getMessage());
            domainActionStatusListeners.proxy().onActionStatusChanged(domainId);
        }
    }

    public static void canPerformHaOperation(
        SelectedDomainItem domain, NamedIdObject<Long> fromDataCenter, String actionName)
        throws KnownException
    {
        // A null fromDataCenter means the caller did not restrict the action to a data center, so
        // every domain passes. Otherwise the requested data center id must equal the domain's
        // stop-in data center id. For example, a request from data center 1 for a domain stopped
        // in data center 2 throws a KnownException built from
        // MSG_SKIPPED_FOR_NON_CURRENT_DATA_CENTER.
        if (fromDataCenter != null
            && !(fromDataCenter.getId().equals(domain.getStopInDataCenterId())))
        {
            throw KnownException.createFmt(MSG_SKIPPED_FOR_NON_CURRENT_DATA_CENTER,
                domain.getAccount().getName(),
                domain.getStopInDataCenter(),
                actionName,
                fromDataCenter.getName());
        }
    }

    public static Collection<String> performDomainHaOperation(
        Collection<SelectedDomainItem> domainItems,
        NamedIdObject<Long> fromDataCenter,
        Long timeoutSec,
        String actionName,
        Map<SwitchoverDirection, OperationType> directionToOperation)
    {
        // Returns user-facing error lines, and an empty collection when no error was detected.
        // Domains are checked one by one, then grouped by operation type so the HA service is
        // called once per type with all matching ids. For example, three domains where two map to
        // one type and one to another produce two service calls.
        LOG.entering(Level.INFO, "performDomainHaOperation",
            new Object[] { fromDataCenter, timeoutSec, actionName, directionToOperation, domainItems });

        final HaManagerServiceMBean service;
        try {
            // If the HA service cannot be reached, the whole batch fails with a single message, or
            // with the exception class name when the exception has no message.
            service = HAManager.getHaManagerService();
        }
        catch (final KnownException e) {
            return Collections.singletonList(
                e.getMessage() == null ? e.getClass().getName() : e.getMessage());
        }

        final Collection<String> errors = new ArrayList<>();
        final Map<OperationType, Map<Long, SelectedDomainItem>> operationDomains =
            new HashMap<>();

        for (final SelectedDomainItem domain : domainItems) {
            final OperationType operationType =
                directionToOperation.get(domain.getSwitchoverDirection());
            // A direction with no entry in directionToOperation skips the domain with an error
            // line instead of stopping the batch.
            if (operationType == null) {
                errors.add(String.format(MSG_UNEXPECTED_SWITCHOVER_DIRECTION,
                    domain.getAccount().getName(),
                    domain.getSwitchoverDirection()));
                continue;
            }

            try {
                canPerformHaOperation(domain, fromDataCenter, actionName);
            }
            catch (final KnownException e) {
                errors.add(
                    e.getMessage() == null ? e.getClass().getName() : e.getMessage());
                continue;
            }

            // Groups ids by operation type; a duplicate domain id within one type collapses into a
            // single entry.
            Map<Long, SelectedDomainItem> domains = operationDomains.get(operationType);
            if (domains == null) {
                domains = new HashMap<>();
                operationDomains.put(operationType, domains);
            }
            domains.put(domain.getId(), domain);
        }

        for (final Entry<OperationType, Map<Long, SelectedDomainItem>> entry
            : operationDomains.entrySet())
        {
            final Map<Long, SelectedDomainItem> domains = entry.getValue();
            // The service receives a copy of the id set and returns errors keyed by domain id.
            // Only ids in this group are turned into account-named messages; any other ids in the
            // result are ignored.
            final Map<Long, String> errorsMap = service.performDomainHaOperation(
                new HashSet<Long>(domains.keySet()), entry.getKey(), timeoutSec);

            for (final Entry<Long, String> errorEntry : errorsMap.entrySet()) {
                final SelectedDomainItem domain = domains.get(errorEntry.getKey());
                if (domain != null) {
                    errors.add(String.format(MSG_ACCOUNT_HA_OPERATION_FAILURE,
                        domain.getAccount().getName(),
                        errorEntry.getValue()));
                }
            }
        }

        return errors;
    }

    /**
     * Every callback defaults to a no-op, so implementations override only what they need. Start
     * time, timeout, deployment place and main-DB delay arrive on the caller's thread, while the
     * other callbacks arrive from pool threads, so implementations must tolerate concurrent calls.
     */
    public interface Listener {
        default void mainDBReplicationDelayUpdated(long domainId, DBReplicationStatusItem replicationStatus) { }
        default void customerDBReplicationDelayUpdated(long domainId, DBReplicationStatusItem replicationStatus) { }
        default void deploymentPlaceUpdated(long domainId, Long dataCenterId, String dataCenterName) { }
        default void switchoverStateUpdated(long domainId, SwitchoverState switchoverState) { }
        default void mgrStateUpdated(long domainId, MgrStateHolder mgrStateHolder) { }
        default void switchoverStartTimeUpdated(long domainId, Long switchoverStartTime) { }
        default void switchoverTimeoutUpdated(long domainId, Long switchoverTimeoutSec) { }
        default void fileReplicationDelayUpdated(long domainId, StatisticItem statisticItem) { }
        default void sccStateUpdated(long domainId, PartitionSccResources partitionResources) { }
    }

    /**
     * @param domains - collection of domains
     * @param listener - listener to listen responses from results listeners
     */
    public void requestDomainSwitchoverInfo(Collection<Domain> domains, Listener listener) {
        // Returns before touching any pool when there is nothing to ask for. Otherwise each pool
        // logs its state and is given its configured queue limit through shrinkQueue before new
        // tasks are added.
        LOG.entering("requestDomainSwitchoverInfo", new Object[] { domains, listener });

        if (domains.isEmpty()) {
            return;
        }

        customerDbExecutor.logState();
        customerDbExecutor.shrinkQueue(CUSTOMER_DB_EXECUTOR_MAX_QUEUE_SIZE);
        fileReplicationsExecutor.logState();
        fileReplicationsExecutor.shrinkQueue(FILE_REPLICATIONS_EXECUTOR_MAX_QUEUE_SIZE);
        rmiExecutor.logState();
        rmiExecutor.shrinkQueue(RMI_EXECUTOR_MAX_QUEUE_SIZE);
        mgrExecutor.logState();
        mgrExecutor.shrinkQueue(MGR_EXECUTOR_MAX_QUEUE_SIZE);
        sccExecutor.logState();
        sccExecutor.shrinkQueue(SCC_EXECUTOR_MAX_QUEUE_SIZE);

        // Domains are keyed by partition id for the SCC lookup, and the domain ids are taken from
        // that map's values. If two entries share a partition, only the later one survives: (d1,
        // p5) and (d2, p5) give {p5 -> d2}, so d1 is not requested at all.
        final Map<Long, Long> partitionIdToDomainId = getPartitionIdToDomainId(domains);
        final Set<Long> domainsIds = new HashSet<>(partitionIdToDomainId.values());

        // The MGR state request runs entirely on its own pool and is queued before the transaction
        // starts.
        mgrExecutor.execute(new RequestMgrState(domainsIds, listener));

        // The reads made directly by the request methods below run in a new transaction, which is
        // always rolled back in the finally block, so nothing they do is committed. The tasks they
        // queue run later on pool threads, outside this transaction.
        Transaction t = TransactionUtils.beginNewTransaction();
        try {
            requestSwitchoverInfo(domainsIds, listener);
            requestFileReplicationStats(domainsIds, listener);
            requestCustomerDBReplicationDelay(domainsIds, listener);
            requestMainDBReplicationDelay(domainsIds, listener);
            requestSccState(partitionIdToDomainId, listener);
        } finally {
            t.rollback();
        }
    }

    private static Map<Long, Long> getPartitionIdToDomainId(Collection<Domain> domains) {
        // A later domain with the same partition id overwrites the earlier one.
        final Map<Long, Long> result = new HashMap<>();
        for (final Domain domain : domains) {
            result.put(domain.getPartitionId(), domain.getDomainId());
        }

        return result;
    }

    public MgrDomainStatusHolder getMgrDomainStatus(long domainId) {
        // Returns null if no notification has covered this domain or if its entry was cleared.
        return mgrDomainStatuses.get(domainId);
    }

    @BypassInterceptors
    public DomainActionHolder getLastDomainActionHolder(long domainId) {
        return domainActions.get(domainId);
    }

    public void clearMgrDomainStatus(long domainId) {
        mgrDomainStatuses.remove(domainId);
    }

    static Collection<MgrRoleState> getMgrRolesState(long domainId) throws KnownException {
        // Fetches the last operation events for one domain and builds one MgrRoleState per role,
        // ordered by role name through the TreeMap. Events with no role, or with another domain's
        // id, are skipped. Within a role, only the newest event per data center is kept, and on
        // equal timestamps the first one seen wins. For example, core events (DC1, 100), (DC1, 90)
        // and (DC2, 95) give DC1 at 100 and DC2 at 95.
        LOG.entering("getMgrRolesState", domainId);

        final Collection<MgrStateEvent> events;
        try {
            final HaManagerServiceMBean service = HAManager.getHaManagerService();
            events = service.getLastOperationEvents(Collections.singleton(domainId));
        }
        catch (final Exception e) {
            // Any failure while reaching the service is rethrown as a KnownException that keeps
            // the cause.
            throw new KnownException("Can't request roles states: " + e.getMessage(), e);
        }

        final Map<String, Collection<MgrStateEvent>> groupedByRole =
            new TreeMap<String, Collection<MgrStateEvent>>();
        for (final MgrStateEvent event : events) {
            if (event.getRole() == null) {
                continue; // skip events without a role
            }

            if (event.getDomainId() != domainId) {
                LOG.warn("unepxected domain id: " + event.getDomainId());
                continue;
            }

            Collection<MgrStateEvent> roleEvents = groupedByRole.get(event.getRole());
            if (roleEvents == null) {
                roleEvents = new ArrayList<>();
                groupedByRole.put(event.getRole(), roleEvents);
            }
            roleEvents.add(event);
        }

        // The host-name cache lives for this call only and saves repeated finder lookups when the
        // same host appears under several roles or data centers.
        final Map<Long, String> hostNamesCache = new HashMap<>();
        final Collection<MgrRoleState> result = new ArrayList<>();
        for (final Entry<String, Collection<MgrStateEvent>> entry : groupedByRole.entrySet()) {
            final Map<Long, MgrRoleStateItem> mgrRoleStateItems = new HashMap<>();
            for (final MgrStateEvent event : entry.getValue()) {
                final MgrRoleStateItem roleState = mgrRoleStateItems.get(event.getDataCenterId());
                // Skips an event that is no newer than the one already kept for that data center.
                if (roleState != null && roleState.getTimestamp() >= event.getTs()) {
                    continue;
                }

                final long hostId = event.getHostId();
                final NamedIdObject<Long> host =
                    NamedIdObject.Factory.create(hostId, getHostName(hostId, hostNamesCache));
                mgrRoleStateItems.put(event.getDataCenterId(),
                    new MgrRoleStateItem(event.getState(), host, event.getTs()));
            }

            result.add(new MgrRoleState(entry.getKey(), mgrRoleStateItems));
        }

        return LOG.exitAndReturn("getMgrRolesState", result);
    }

    private static Collection<MgrStateEvent> simualteMgrStateEvents(long domainId) {
        final Collection<MgrStateEvent> events =
            new ArrayList<MgrStateEvent>();

        final Set<String> roles =
            new HashSet<String>(Arrays.asList(new String[] { "core", "media", "sum", "ftp" }));
        final long[] dataCenters = new long[] { 1L, 2L, 3L };
        long hostId = 0L;
        int mgrStateOffset = com.syratec.ha.MgrState.SI_BDC_DISABLED.ordinal();
        int mgrStateIndex = 0;
        com.syratec.ha.MgrState mgrState = com.syratec.ha.MgrState.SI_BDC_DISABLED;
        for (final String role : roles) {
            long dc1 = dataCenters[(int) (Math.random() * dataCenters.length)];
            long dc2 = dataCenters[(int) (Math.random() * dataCenters.length)];

            hostId = (hostId + 1L) % 4L;
            mgrStateIndex = (mgrStateIndex + 1) % 9;
            mgrState = com.syratec.ha.MgrState.values()[mgrStateOffset + mgrStateIndex];
            events.add(new MgrStateEvent(
                System.currentTimeMillis(), dc1, hostId, domainId, "operation-id", role, mgrState, null));

            hostId = (hostId + 1L) % 4L;
            mgrStateIndex = (mgrStateIndex + 1) % 9;
            mgrState = com.syratec.ha.MgrState.values()[mgrStateOffset + mgrStateIndex];
            events.add(new MgrStateEvent(
                System.currentTimeMillis(), dc2, hostId, domainId, "operation-id", role, mgrState, null));
        }

        return events;
    }

    private static String getHostName(long hostId, Map<Long, String> hostNamesCache) {
        // Cached names are returned without a lookup. A host the finder cannot find gets
        // placeholder text, which is not cached, so a later request for the same missing id
        // queries again.
        String hostName = hostNamesCache.get(hostId);
        if (hostName != null) {
            return hostName;
        }

        try {
            hostName = EJBFinders.findHostById(hostId).getName();
            hostNamesCache.put(hostId, hostName);
            return hostName;
        }
        catch (final DBObjectNotFoundException e) {
            return String.format(TXT_UNKNOWN_HOST, hostId);
        }
    }

    private void requestFileReplicationStats(final Set<Long> domainsIds, final Listener listener) {
        // One task fetches statistics for all domains at once. Only RuntimeException is caught,
        // and on failure no domain gets a callback; domains missing from the returned data also
        // get no callback.
        LOG.entering("requestFileReplicationStats");

        fileReplicationsExecutor.execute(() -> {
            LOG.entering("requestFileReplicationStats.run()", domainsIds);
            try {
                final FileReplicationMasterService service = ServiceUtil.getFileReplicationMasterService();
                final DetailedNASReplicationStat replStats = service.getDomainsStatistics(domainsIds);
                for (final DomainReplicationStat domainReplStat : replStats.getDomainsData()) {
                    final StatisticItem statisticItem =
                        new StatisticItem(domainReplStat.getStatData());
                    listener.fileReplicationDelayUpdated(domainReplStat.getDomainId(), statisticItem);
                }
            }
            catch (final RuntimeException e) {
                LOG.error("can't request file replication statistics", e);
            }
        });
    }

    private void requestSwitchoverInfo(final Set<Long> domainsIds, final Listener listener) {
        // If this data center cannot be determined, thisDataCenterId stays null and each domain's
        // switchover state is reported as null instead of being requested.
        LOG.entering("requestSwitchoverInfo");

        Long thisDataCenterId;
        try {
            thisDataCenterId = EJBUtils.getThisDataCenter(true).getId();
        }
        catch (final FinderException e) {
            LOG.error(e);
            thisDataCenterId = null;
        }

        // Bulk lookups: switchover info, domain placement and all data centers are each read once
        // for the whole id set rather than per domain.
        final Map<Long, SwitchoverInfo> infos = LocalHomes.getHAOperationHome(true).getSwitchoverInfo(domainsIds);
        final Map<Long, DomainDataCenter> domainsDataCenters = getDomainsDataCenters(domainsIds);
        final Map<Long, NamedIdObject<Long>> allDataCenters = DataCenterUtils.getAllDataCenters();

        for (final Long domainId : domainsIds) {
            final SwitchoverInfo info = infos.get(domainId);
            final DomainDataCenter domainDataCenter = domainsDataCenters.get(domainId);
            final Long dataCenterId = getCurrentDataCenterId(info, domainDataCenter);
            LOG.debug("switchover info: " + info
                + "; dataCenters: " + domainDataCenter
                + "; operation type: " + (info == null ? null : info.getOperationType())
                + "; dataCenterId: " + dataCenterId);
            // A domain with no switchover record gets null start time and timeout; these values
            // and the deployment place are sent on the caller's thread.
            listener.switchoverStartTimeUpdated(domainId,
                info == null ? null : Long.valueOf(info.getStartTime()));
            listener.switchoverTimeoutUpdated(domainId,
                info == null ? null : info.getTimeout());
            listener.deploymentPlaceUpdated(domainId, dataCenterId,
                dataCenterId == null ? null : allDataCenters.get(dataCenterId).getName());

            // Asking for the switchover state needs both this data center and the domain's host
            // placement; each domain that has both gets its own task on the RMI pool.
            if (thisDataCenterId != null && domainDataCenter != null) {
                rmiExecutor.execute(new RequestSwitchoverState(
                    thisDataCenterId.longValue(), domainDataCenter, listener));
            }
            else {
                listener.switchoverStateUpdated(domainId, null);
            }
        }
    }

    static Map<Long, DomainDataCenter> getDomainsDataCenters(final Collection<Long> domainsIds) {
        // Builds the primary item from getDomainHost and the backup item from
        // getBackupDCDomainHost. A domain that the query does not return is absent from the map,
        // and callers treat that as unknown placement.
        final Map<Long, DomainDataCenter> domainsDataCenters = new HashMap<>();
        final Collection<DomainLocal> domains =
            LocalHomes.getDomainHome(true).getDomainDataCenter(domainsIds);

        for (final DomainLocal domain : domains) {
            final DomainDataCenter domainDataCenter = new DomainDataCenter(domain.getId(),
                new DomainDataCenterItem(domain.getDomainHost()),
                new DomainDataCenterItem(domain.getBackupDCDomainHost()));
            domainsDataCenters.put(domain.getId(), domainDataCenter);
        }

        return domainsDataCenters;
    }

    static Long getCurrentDataCenterId(SwitchoverInfo info, DomainDataCenter domainDataCenter) {
        // No switchover info means PRIMARY. Info with no operation type means
        // UNKNOWN_DEPLOYMENT_TARGET. Otherwise the direction comes from the operation type.
        // PRIMARY selects pdc's data center and BACKUP selects bdc's; any other target, missing
        // placement or missing data center returns null. For example, an operation type mapped to
        // BACKUP returns bdc's data center id.
        final DeploymentTarget target = info == null
            ? DeploymentTarget.PRIMARY
            : (info.getOperationType() == null
                ? DeploymentTarget.UNKNOWN_DEPLOYMENT_TARGET
                : OperationType.getSwitchoverDirection(info.getOperationType()));

        final NamedIdObject<Long> currentDataCenter;
        if (domainDataCenter == null) {
            currentDataCenter = null;
        }
        else if (target == DeploymentTarget.PRIMARY) {
            currentDataCenter = domainDataCenter.getPdc().getDataCenter();
        }
        else if (target == DeploymentTarget.BACKUP) {
            currentDataCenter = domainDataCenter.getBdc().getDataCenter();
        }
        else {
            currentDataCenter = null;
        }

        return currentDataCenter == null ? null : currentDataCenter.getId();
    }

    private static void requestMainDBReplicationDelay(final Set<Long> domainsIds, final Listener listener) {
        // The main DB delay is one value for the whole system. It is fetched once on the caller's
        // thread and handed to every domain; getMainDBReplicationStatus already turns failures
        // into a status item, so this catch mainly guards the listener calls.
        LOG.entering("requestMainDBReplicationDelay");

        try {
            final DBReplicationStatusItem replicationStatus = getMainDBReplicationStatus();
            LOG.debug("replicationStatus: " + replicationStatus);
            for (final Long domainId : domainsIds) {
                listener.mainDBReplicationDelayUpdated(domainId, replicationStatus);
            }
        }
        catch (final Exception e) {
            LOG.error("can't request/process main DB replication delay", e);
        }
    }

    private void requestCustomerDBReplicationDelay(
        final Set<Long> domainsIds, final Listener listener)
    {
        // Domains are grouped by data source so each distinct data source is queried once. For
        // example, domains 1 and 2 on data source A and domain 3 on data source B give two tasks.
        // Domains with no DSInfo entry get no callback.
        LOG.entering("requestCustomerDBReplicationDelay");

        // prepare
        final Map<DSInfo, Set<Long>> dsInfoDomains = new HashMap<>();
        final Map<Long, DSInfo> domainDataSources =
            LocalHomes.getDomainHome(true).getDomainDSInfo(domainsIds);

        for (final Entry<Long, DSInfo> domainDataSource : domainDataSources.entrySet()) {
            final DSInfo dataSourceName = domainDataSource.getValue();
            Set<Long> domains = dsInfoDomains.get(dataSourceName);
            if (domains == null) {
                domains = new HashSet<Long>();
                dsInfoDomains.put(dataSourceName, domains);
            }
            domains.add(domainDataSource.getKey());
        }

        // schedule jobs
        for (final Entry<DSInfo, Set<Long>> dataSourceDomains : dsInfoDomains.entrySet()) {
            customerDbExecutor.execute(new RequestCustomerDBReplicationStatus(
                dataSourceDomains.getKey(), dataSourceDomains.getValue(), listener));
        }
    }

    private void requestSccState(Map<Long, Long> partitionIdToDomainId, Listener listener) {
        // Runs on the SCC pool. The lambda uses a local copy of the injected field, so the task
        // works with the reference held when it was scheduled, and the log line prints both the
        // field and the copy. Partitions whose id is not in the map are skipped.
        LOG.entering("requestSccState", sccAdminServerApi);

        SccAdminServerApi copySccAdminServerApi = sccAdminServerApi;
        sccExecutor.execute(() -> {
            LOG.info("async scc request: " + sccAdminServerApi + "; " + copySccAdminServerApi);
            for (PartitionSccResources partition : copySccAdminServerApi.getPartitionResources(partitionIdToDomainId.keySet())) {
                Long domainId = partitionIdToDomainId.get(partition.getPartitionId());
                if (domainId != null) {
                    listener.sccStateUpdated(domainId, partition);
                }
            }
        });
    }

    /**
     * Per-domain task on the RMI pool. It creates an HA status bean and asks for the domain's
     * switchover state, giving it the primary and backup host descriptors and this data center's
     * id. A failure is logged as a warning and the listener gets no callback for that domain.
     */
    private final static class RequestSwitchoverState implements Runnable {
        private final long thisDataCenterId;
        private final DomainDataCenter domainDataCenter;
        private final Listener listener;

        public RequestSwitchoverState(
            long thisDataCenterId, DomainDataCenter domainDataCenter, Listener listener)
        {
            LOG.entering("RequestSwitchoverState.<init>",
                new Object[] { thisDataCenterId, domainDataCenter, listener });

            this.thisDataCenterId = thisDataCenterId;
            this.domainDataCenter = domainDataCenter;
            this.listener = listener;
        }

        @Override
        public void run() {
            LOG.entering("RequestSwitchoverState.run(): " + domainDataCenter);
            try {
                final HAStatusLocal haStatus = LocalHomes.getHAStatusHome().create();
                listener.switchoverStateUpdated(domainDataCenter.getDomainId(),
                    haStatus.getDomainSwitchoverState(domainDataCenter.getDomainId(),
                        createHostDataCenter(domainDataCenter.getPdc()),
                        createHostDataCenter(domainDataCenter.getBdc()),
                        thisDataCenterId));
            }
            catch (final Exception e) {
                LOG.warn("can't requets switchover state for domain "
                    + domainDataCenter.getDomainId() + "; exception: " + e);
                LOG.debug(e);
            }
        }

        private static NamedIdObject<Long> createHostDataCenter(DomainDataCenterItem item) {
            // The descriptor pairs the data center's id with the host's name. It is null when the
            // item, its data center or its host is missing.
            return item == null
                || item.getDataCenter() == null
                || item.getHost() == null
                    ? null
                    : NamedIdObject.Factory.create(item.getDataCenter().getId(), item.getHost().getName());
        }
    }

    /**
     * Runs on the MGR pool and calls mgrStateUpdated for each requested domain. If the service
     * fails, every domain gets UNKNOWN with the exception text. States that fromHaMgrState cannot
     * map become UNKNOWN with a detail naming the raw state. Requested domains absent from the
     * result get UNKNOWN without detail.
     */
    private final static class RequestMgrState implements Runnable {
        private final Set<Long> domainsIds;
        private final Listener listener;

        public RequestMgrState(Set<Long> domainsIds, Listener listener) {
            this.domainsIds = domainsIds;
            this.listener = listener;
        }

        @Override
        public void run() {
            final Map<Long, MgrStateInfo> mgrStateInfos;
            try {
                final HaManagerServiceMBean service = HAManager.getHaManagerService();
                mgrStateInfos = service.getCurrentStateForDomains(domainsIds);
            }
            catch (final Exception e) {
                LOG.error("", e);
                for (final Long domainId : domainsIds) {
                    listener.mgrStateUpdated(domainId, new MgrStateHolder(MgrState.UNKNOWN, e.getMessage()));
                }
                return;
            }

            for (final Entry<Long, MgrStateInfo> entry : mgrStateInfos.entrySet()) {
                final Long domainId = entry.getKey();
                final MgrStateInfo info = entry.getValue();
                final MgrState state = MgrState.fromHaMgrState(info.getState());
                final String details = state != null
                    ? MgrStateInfoDetailsDecoder.decodeDetails(info)
                    : "unexpected MGR state: " + info.getState();
                listener.mgrStateUpdated(domainId,
                    new MgrStateHolder(state != null ? state : MgrState.UNKNOWN, details));
            }

            // These are the ids the service returned nothing for.
            final Set<Long> missedDomains = new HashSet<Long>(domainsIds);
            missedDomains.removeAll(mgrStateInfos.keySet());

            for (final Long domainId : missedDomains)
            {
                listener.mgrStateUpdated(domainId, new MgrStateHolder(MgrState.UNKNOWN));
            }
        }
    }

    static DBReplicationStatusItem getMainDBReplicationStatus() {
        // There are three outcomes: the measured delay; the stopped text, for a
        // ReplicationStoppedException, which is logged only at debug level; or an item wrapping
        // any other exception. Callers therefore receive a status item instead of an Exception.
        LOG.entering("getMainDBReplicationStatus");
        try {
            return new DBReplicationStatusItem(ReplicationUtils
                .getMainToMainRepWaitress().getReplicationDelay());
        }
        catch (final ReplicationStoppedException e) {
            LOG.debug("", e);
            return new DBReplicationStatusItem(MSG_DB_REPLICATION_IS_STOPPED);
        }
        catch (final Exception e) {
            LOG.error("", e);
            return new DBReplicationStatusItem(e);
        }
    }

    static DBReplicationStatusItem getCustomerDBReplicationStatus(final DSInfo dsInfo) {
        // Same three outcomes as the main DB status, but for the replication of one customer data
        // source.
        LOG.entering("getCustomerDBReplicationStatus", dsInfo);
        try {
            final long delay =
                ReplicationUtils.getCustToCustRepWaitress(dsInfo).getReplicationDelay();
            return new DBReplicationStatusItem(delay);
        }
        catch (final ReplicationStoppedException e) {
            LOG.debug("", e);
            return new DBReplicationStatusItem(MSG_DB_REPLICATION_IS_STOPPED);
        }
        catch (final Exception e) {
            LOG.error("", e);
            return new DBReplicationStatusItem(e);
        }
    }

    /**
     * One task per data source: the status is fetched once and reported to every domain that
     * shares that data source.
     */
    private final static class RequestCustomerDBReplicationStatus implements Runnable {
        private final Listener listener;
        private final DSInfo dataSourceName;
        private final Set<Long> domainsIds;

        public RequestCustomerDBReplicationStatus(
            DSInfo dataSourceName, Set<Long> domainsIds, Listener listener)
        {
            this.dataSourceName = dataSourceName;
            this.domainsIds = domainsIds;
            this.listener = listener;
        }

        @Override
        public void run() {
            LOG.entering("RequestDataBaseRelatedData.run()", domainsIds);
            final DBReplicationStatusItem replicationStatus =
                getCustomerDBReplicationStatus(dataSourceName);
            LOG.debug("customer db replication status: " + replicationStatus + " for domains " + domainsIds);
            for (final Long domainId : domainsIds)
            {
                listener.customerDBReplicationDelayUpdated(domainId, replicationStatus);
            }

            LOG.exiting("RequestDataBaseRelatedData.run()");
        }
    }

    /**
     * Accepts a null domain host, or a domain host with no host, leaving both fields null. The
     * data center is reached through the host's provider.
     */
    final static class DomainDataCenterItem
    {
        private final NamedIdObject<Long> host;
        private final NamedIdObject<Long> dataCenter;

        @SuppressWarnings("rawtypes")
        public DomainDataCenterItem(final DomainHostLocal domainHost) {
            final HostLocal hostLocal = domainHost == null ? null : domainHost.getHost();
            this.host = hostLocal == null ? null
                : NamedIdObject.Factory.create(hostLocal.getId(), hostLocal.getName());
            final DataCenterLocal dataCenterLocal =
                hostLocal == null ? null : hostLocal.getProvider().getDataCenter();
            this.dataCenter = dataCenterLocal == null ? null
                : NamedIdObject.Factory.create(dataCenterLocal.getId(), dataCenterLocal.getName());
        }

        public NamedIdObject<Long> getHost() {
            return host;
        }

        public NamedIdObject<Long> getDataCenter() {
            return dataCenter;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }

    /**
     * getDomainsDataCenters fills pdc from the domain's host and bdc from its backup data center
     * host, and getCurrentDataCenterId picks pdc for PRIMARY and bdc for BACKUP; either may carry
     * null host and data center.
     */
    final static class DomainDataCenter {
        private final long domainId;
        private final DomainDataCenterItem pdc;
        private final DomainDataCenterItem bdc;

        public DomainDataCenter(
            final long domainId,
            final DomainDataCenterItem pdc,
            final DomainDataCenterItem bdc)
        {
            this.domainId = domainId;
            this.pdc = pdc;
            this.bdc = bdc;
        }

        public long getDomainId() {
            return domainId;
        }

        public DomainDataCenterItem getPdc() {
            return pdc;
        }

        public DomainDataCenterItem getBdc() {
            return bdc;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }

    /**
     * Input pair for requestDomainSwitchoverInfo: the partition id drives the SCC lookup, and the
     * domain id drives every other request.
     */
    public static final class Domain {
        private final long domainId;
        private final long partitionId;

        public Domain(long domainId, long partitionId) {
            this.domainId = domainId;
            this.partitionId = partitionId;
        }

        public long getDomainId() {
            return domainId;
        }

        public long getPartitionId() {
            return partitionId;
        }
    }

    /**
     * Matches the AdvancedThreadPool constructor, which is the default implementation; create()
     * passes each pool's size, the shared keep-alive and a named child thread factory.
     */
    interface IAdvancedThreadPoolFactory {
        AdvancedThreadPool create(
            int maxPoolSize, int keepAliveSec, F9ThreadFactory threadFactory);
    }
}
