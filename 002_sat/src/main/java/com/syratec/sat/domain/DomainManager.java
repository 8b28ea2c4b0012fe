/*
 * Caches the deployment state of each domain as reported by each core host, runs redeploy requests
 * against those hosts, and tells registered listeners which domain ids changed. State refreshes go
 * through the injected thread pool in two steps: RequestStatesTask groups the wanted (domain,
 * host) pairs by host, then one RequestStateTask per host makes a remote call and feeds the
 * replies, or failure entries, into updateStates. Redeploys are grouped by host name in
 * redeployDomains, and one RedeployTask per host reports progress through a listener that updates
 * the shared RedeployStatus objects. Success and failure messages observed later are matched to
 * those statuses by request id. The states and redeployStatuses maps are concurrent because pool
 * threads and observer callbacks write them while the getters read them. create must run before
 * redeployDomains or disableDurableJms, since it sets the current host id and the JMS connector
 * thread factory.
 */
package com.syratec.sat.domain;

import com.syratec.cc.spi.DomainState;
import com.syratec.cc.spi.DomainStateInfo;
import com.syratec.datamodel.Transaction;
import com.syratec.ha.interfaces.HAStatusLocal;
import com.syratec.inf.RemoteUtils;
import com.syratec.inf.domain.DomainHostServiceMBean;
import com.syratec.inf.domain.DomainRedeployFailureMessage;
import com.syratec.inf.domain.DomainRedeploySuccessMessage;
import com.syratec.inf.domain.DomainStateMessage;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.logging.Application;
import com.syratec.logging.LogUtils;
import com.syratec.logging.ModuleAction;
import com.syratec.logging.ResultStatus;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Info;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamAsyncListenerFactory;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Startup;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * A central point of contact between the System Agent Tool (SAT) and the
 * collection of Domain Hosts. Keeps cached version of domain states obtained
 * from domain hosts. Provides data synchronization with domain
 * host and stores obtained domain states. Provides fast access to domain states
 * information and push-based notifications of the changes.
 *
 */
@Name("domainManager")
@Scope(ScopeType.APPLICATION)
@Startup
public class DomainManager implements IDumpState {

    private static final Logger LOG = new Logger(DomainManager.class);
    /**
     * Audit text for a redeploy whose remote call returned without error; the result status stays
     * UNKNOWN because the host carries out the redeploy asynchronously.
     */
    private static final String MSG_REDEPLOY_OPERATION_SENT_TO_HOST = "Request was successfully sent to core host. It doesn't mean that operation was successfully executed by core host.";
    private static final String MSG_DOMAIN_OPERATION_DONE = "Redeploy operation has been processed by core host. It doesn't mean that domain has been successfully deployed.";
    private static final String MSG_CURRENT_HOST_UNDEFINED = "Can't start redeployment for domains because of internal error: can't define current host id";
    private static final String MSG_CANT_START_REDELPOYMENT = "Can't start redeployment for domains because of  internal error: %1$s";
    private static final String MSG_CANT_START_REDELPOYMENT_FOR_DOMAIN = "Can't start redeployment for domain with id = %1$s because of error: %2$s";
    private static final String MSG_CANT_REQUEST_STATE = "Can't request state. %1$s";
    /**
     * Static, so ids are unique across all instances in the JVM; each redeployDomains call takes
     * one id shared by all its domains, and the redeploy messages carry it back so replies to an
     * older request can be told apart.
     */
    private static final AtomicLong REQUEST_ID_GENERATOR = new AtomicLong();

    /**
     * One connector per JMS host name, created on first use by disableDurableJms and kept for
     * reuse by later calls.
     */
    private final ConcurrentMap<String, JmsHostConnector> jmsConnectors = new ConcurrentHashMap<>();
    /**
     * Domain id to the states reported for it by each core host; a holder carrying a failure
     * message also counts as present, so that pair is not requested again until the domain's entry
     * is removed.
     */
    private final ConcurrentMap<Long, DomainStates> states = new ConcurrentHashMap<>();
    /**
     * Domain id to the status of its latest redeploy; a new redeploy replaces the entry, after
     * which the old request id no longer matches incoming messages.
     */
    private final ConcurrentMap<Long, RedeployStatus> redeployStatuses = new ConcurrentHashMap<>();
    private final ListenersProxy<DomainManagerListener> listeners = ListenersProxy.create(DomainManagerListener.class);
    /**
     * Runs both the state-request tasks and the redeploy tasks, and is shut down on destroy.
     */
    @In(value = "domainStatusThreadPool")
    private AdvancedThreadPool executor;
    @In
    private Info info;
    /**
     * Set once in create; stays null if create failed, and redeployDomains then refuses to run.
     */
    private Long thisHostId;
    @In
    private TransactionManager transactionManager;
    @In
    private SatThreadFactory satThreadFactory;
    @In
    private SeamAsyncListenerFactory seamAsyncListenerFactory;
    @In
    private LoggedInUser loggedInUser;
    @In
    private FacesMessagesImpl jsfMessages;
    /**
     * Created in create and handed to each new JmsHostConnector.
     */
    private ThreadFactory satJmsConnectorThreadFactory;

    /**
     * Sets listener for domain manager state changes
     *
     * @param listener - listener
     * @return wrapper for listener that allows to remove listener from the
     * manager
     */
    public DomainManagerListener addDomainStateChangedListener(final Consumer<Set<Long>> listener) {
        // Only the domain-state callback is adapted to the consumer; keep the returned object to
        // pass to removeListener later.
        DomainManagerListener domainManagerListener = new DomainManagerListener() {
            @Override
            public void onDomainStateChanged(Set<Long> domainsIds) {
                listener.accept(domainsIds);
            }
        };
        listeners.addListener(domainManagerListener);
        return domainManagerListener;
    }

    /**
     * Adds listener to changes in the domains status
     *
     * @param listener to add
     */
    public void addListener(DomainManagerListener listener) {
        listeners.addListener(listener);
    }

    /**
     * Remove listener from domain status changes
     *
     * @param listener to remove
     */
    public void removeListener(DomainManagerListener listener) {
        listeners.removeListener(listener);
    }

    /**
     * Clears deploymentStates cache
     */
    public void clearDeploymentStatesCache() {
        LOG.entering(Level.INFO, "clearDeploymentStatesCache");
        try {
            // Users without the role get UnauthorizedAccessException, which is caught below and
            // shown as a JSF error rather than thrown to the caller.
            loggedInUser.checkRole("RootSystemAdmin");
            // The ids are copied before clearing so listeners learn exactly which domains lost
            // their cached state; every pair then becomes eligible for a new request on the next
            // refresh.
            Set<Long> ids = new HashSet<>(states.keySet());
            states.clear();
            listeners.proxy().onDomainStateChanged(ids);
            jsfMessages.addInfo("Deployment States cache is cleared");
        } catch (UnauthorizedAccessException | RuntimeException e) {
            jsfMessages.addError(e);
        }
    }

    /**
     * Clears redeploy statuses cache
     */
    public void clearRedeployStatusesCache() {
        LOG.entering(Level.INFO, "clearRedeployStatusesCache");
        try {
            loggedInUser.checkRole("RootSystemAdmin");
            // Same pattern as the states cache: snapshot the ids, clear, then notify with the
            // snapshot.
            Set<Long> ids = new HashSet<>(redeployStatuses.keySet());
            redeployStatuses.clear();
            listeners.proxy().onRedeployStatusChanged(ids);
            jsfMessages.addInfo("Redeploy statuses cache is cleared");
        } catch (UnauthorizedAccessException | RuntimeException e) {
            jsfMessages.addError(e);
        }
    }

    /**
     * Obtain error message related to redeploying a domain to a host
     *
     * @param domainId id of the domain
     * @param coreHostId id of the domain host to which domain was redeployed
     * @return error message
     */
    @BypassInterceptors
    public String getErrorMessage(long domainId, Long coreHostId) {
        // The read-only getters skip Seam interceptors and read the concurrent maps directly; each
        // returns null when no holder is cached for the pair.
        DomainStateHolder holder = getDomainStateHolder(domainId, coreHostId);
        return holder == null ? null : holder.getErrorMessage();
    }

    /**
     * Get domain state obtained from a given core host
     *
     * @param domainId id of the domain
     * @param coreHostId id of the core host
     * @return null if state hasn't been obtained for a host
     */
    @BypassInterceptors
    public DomainState getState(long domainId, Long coreHostId) {
        DomainStateHolder holder = getDomainStateHolder(domainId, coreHostId);
        return holder == null ? null : holder.getState();
    }

    /**
     * Get timestamp of domain status obtained from the host
     *
     * @param domainId id of the domain
     * @param coreHostId id of the domain host to which domain was redeployed
     * @return null if state hasn't been obtained for a host
     */
    @BypassInterceptors
    public Long getTimestamp(long domainId, Long coreHostId) {
        DomainStateHolder holder = getDomainStateHolder(domainId, coreHostId);
        return holder == null ? null : holder.getTimestamp();
    }

    /**
     * Get domain state object for a given domain and domain host
     *
     * @param domainId id of the domain
     * @param coreHostId id of the domain host to which domain was redeployed
     * @return null if state hasn't been obtained for pair (domain, domain host)
     */
    public DomainStateHolder getDomainStateHolder(long domainId, Long coreHostId) {
        // A null host id short-circuits to null without touching the map, so callers can pass an
        // unset PDC or BDC host straight in.
        DomainStates domainStates = coreHostId == null ? null : states.get(domainId);
        return domainStates == null ? null : domainStates.getState(coreHostId);
    }

    /**
     * Get redeploy status for a given domain
     *
     * @param domainId id of the domain
     * @return status of the domain redeployment or null if domain wasn't
     * redeployed
     */
    @BypassInterceptors
    public RedeployStatus getRedeployStatus(long domainId) {
        // Null until redeployDomains has created a status for this domain, or after
        // clearRedeployStatusesCache.
        return redeployStatuses.get(domainId);
    }

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        try {
            // Any failure here is only logged, leaving thisHostId null and the connector thread
            // factory unset.
            thisHostId = (Long) info.getThisHost().getId();
            satJmsConnectorThreadFactory = satThreadFactory.newThreadFactory("DomainManager.SAT-JMS-Connector");
        } catch (Exception e) {
            LOG.error(e);
        }
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        // The pool is stopped both here and in finalize, so it is stopped even when destroy is not
        // called.
        executor.shutdownNow();
    }

    @Override
    protected void finalize() throws Throwable {
        LOG.entering(Level.INFO, "finalize");
        executor.shutdownNow();
    }

    @Override
    public JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");
        // Builds a diagnostic snapshot of every cache, the request counter, the pool and the
        // connectors for the internals dump.
        JSONObject json = new JSONObject();
        json.put("dumpTimestamp", System.currentTimeMillis());
        json.put("thisHostId", thisHostId);
        json.put("executor", executor.toJson());
        json.put("listeners", listeners.getListeners());
        json.put("states", SatInternalsUtils.toJson(states.values()));
        json.put("redeployStatuses", SatInternalsUtils.toJson(redeployStatuses.values()));
        json.put("REQUEST_ID_GENERATOR", REQUEST_ID_GENERATOR.get());
        json.put("satJmsConnectorThreadFactory", satJmsConnectorThreadFactory);
        json.put("jmsConnectors", SatInternalsUtils.toJson(jmsConnectors.values()));
        return json;
    }

    @Observer("DomainStateMessage")
    public void onDomainStateMessage(DomainStateMessage message) {
        LOG.entering(Level.INFO, "onDomainStateMessage", message);
        // A pushed state message goes through the same merge as polled results, so listeners hear
        // about it only if the cached value changes.
        updateStates(Collections.singleton(
                new DomainStateHolder(message.getSourceCoreHostId(), message.getDomainStateInfo())));
    }

    @Observer("DomainRedeployFailureMessage")
    public void onDomainRedeployFailureMessage(DomainRedeployFailureMessage msg) {
        LOG.entering(Level.INFO, "onDomainRedeployFailureMessage");
        RedeployStatus item = getRedeployStatus(msg.getDomainId());
        // The request id check drops replies to an older redeploy of the same domain whose status
        // a newer redeployDomains call has replaced; e.g. with the status holding request 7, a
        // failure for request 6 is ignored.
        if (item != null && item.getRequestId() == msg.getRequestId()) {
            item.onFailure(msg.getErrorMsg(), msg.getTimestamp());
            listeners.proxy().onRedeployStatusChanged(Collections.singleton(item.getDomain().getId()));
        }
    }

    @Observer("DomainRedeploySuccessMessage")
    public void onDomainRedeploySuccessMessage(DomainRedeploySuccessMessage msg) {
        LOG.entering(Level.INFO, "onDomainRedeploySuccessMessage", msg);
        RedeployStatus item = getRedeployStatus(msg.getRedeployInfo().getDomainId());
        if (item != null && item.getRequestId() == msg.getRequestId()) {
            // Success stores the host's redeploy info with a note that the domain may still have
            // failed to deploy.
            item.onSuccess(msg.getRedeployInfo(), MSG_DOMAIN_OPERATION_DONE, msg.getTimestamp());
            listeners.proxy().onRedeployStatusChanged(Collections.singleton(item.getDomain().getId()));
        }
    }

    /**
     * Synchronize domain information obtained from a provided domain with one
     * obtained from domain hosts. If a couple (domain, domain host) is up to
     * date then it will not be updated unless `forciblyRefresh` is true. Modified
     * couples (domain, domain host) will be sent to registered listeners of
     * domain manager. State won't be requested if previous request for this
     * domain-host pair was finished with failure.
     *
     * @param forciblyRefresh true if information must be updated even if it was
     * already obtained earlier
     * @param domains information about domains that must be updated
     */
    public void requestStates(boolean forciblyRefresh, Collection<DomainHostsInfo> domains) {
        LOG.entering("requestStates", forciblyRefresh, domains);
        Collection<DomainHostRelation> domainHostRelations = new ArrayList<>();
        for (DomainHostsInfo domainHostInfo : domains) {
            // Each domain yields two pairs, one for its PDC and one for its BDC core host; a null
            // host is allowed here and dropped later in RequestStatesTask.collectDomain.
            domainHostRelations.add(
                    new DomainHostRelation((Long) domainHostInfo.getDomain().getId(), domainHostInfo.getPdcCoreHost()));
            domainHostRelations.add(
                    new DomainHostRelation((Long) domainHostInfo.getDomain().getId(), domainHostInfo.getBdcCoreHost()));
        }
        requestDeploymentStates(forciblyRefresh, domainHostRelations);
    }

    /**
     * Synchronize data obtained from a provided sets of couples (domain, domain
     * host) with data obtained from domain hosts. If a couple (domain, domain
     * host) is up to date then it will not be updated unless `forciblyRefresh` is
     * true. Modified couples (domain, domain host) will be sent to registered
     * listeners of domain manager. State won't be requested if previous request for
     * this domain-host pair was finished with failure.
     *
     * @param forciblyRefresh true if information must be updated even if it was
     * already obtained earlier
     * @param domainHostRelations couples (domain, domain host) that must be
     * updated
     */
    public void requestDeploymentStates(boolean forciblyRefresh, Collection<DomainHostRelation> domainHostRelations) {
        LOG.entering("requestDeploymentStates", forciblyRefresh, domainHostRelations);
        // A forced refresh drops the whole cached entry of each listed domain, for every host and
        // not just the listed ones, so collectDomain finds no state and requests it again;
        // listeners are told the states are gone before the new ones arrive.
        if (forciblyRefresh) {
            Set<Long> domainsIds = domainHostRelations.stream()
                    .map(DomainHostRelation::getDomainId)
                    .collect(Collectors.toSet());
            states.keySet().removeAll(domainsIds);
            listeners.proxy().onDomainStateChanged(Collections.unmodifiableSet(domainsIds));
        }

        // Grouping and remote calls happen on the pool, so this returns at once; results reach
        // listeners through updateStates.
        executor.execute(new RequestStatesTask(executor, domainHostRelations));
    }

    /**
     * Asynchronously executes redeploy operations on domains with ids from
     * `domainsIds` set, postpones requests to core hosts and registers listener
     * that allows to pull statuses of redeploy operations in real-time manner.
     *
     * @param timeoutMs max redeploy timeout in ms
     * @param domainsIds Set of domain ids what will be redeployed
     * @throws com.syratec.inf.interfaces.KnownException
     */
    public void redeployDomains(int timeoutMs, Set<Long> domainsIds) throws KnownException {
        LOG.entering(Level.INFO, "redeployDomains", new Object[]{timeoutMs, domainsIds});

        if (thisHostId == null) {
            throw new KnownException(MSG_CURRENT_HOST_UNDEFINED);
        }

        HAStatusLocal haStatus;
        try {
            // The HA status bean is created once per call and used below to find which domain host
            // serves each domain.
            haStatus = LocalHomes.getHAStatusHome().create();
        } catch (CreateException e) {
            LOG.error(e);
            throw KnownException.createFmt(MSG_CANT_START_REDELPOYMENT, e.getMessage());
        }

        String remoteAddress = SeamUtils.getHttpServletRequest().getRemoteAddr();
        // One id for the whole call; every status and task created below carries it.
        long requstId = REQUEST_ID_GENERATOR.getAndIncrement();
        Map<String, Collection<RedeployStatus>> hostTasks = new HashMap<>();
        for (Long domainId : domainsIds) {
            DomainLocal domain;
            try {
                // A domain that cannot be found gets no status and is skipped, but its id still
                // goes to listeners below.
                domain = EJBFinders.findDomainById(domainId);
            } catch (DBObjectNotFoundException e) {
                LOG.info(e);//domain can be deleted
                continue;
            } catch (RuntimeException e) {
                LOG.error(e);
                continue;
            }

            // The status is stored before the host lookup so a failed lookup still leaves a
            // visible entry; it replaces any status from an earlier request.
            RedeployStatus item = new RedeployStatus(
                    requstId, System.currentTimeMillis(), NamedIdObject.Factory.create(domain.getId(), domain.getName()));
            redeployStatuses.put(domainId, item);

            String hostName;
            try {
                hostName = haStatus.getDomainHostForDomain(domain).getHostName();
            } catch (Exception e) {
                LOG.error(e);
                // On host lookup failure the status is failed and audited at once, and the domain
                // is left out of every host task.
                item.onFailure(
                        String.format(MSG_CANT_START_REDELPOYMENT_FOR_DOMAIN,
                                domainId, e.getMessage()), System.currentTimeMillis() + 1);
                auditRedeploy(Collections.singleton(item.getDomain()), loggedInUser.getUser(),
                        remoteAddress,
                        ResultStatus.FAILURE, e.getMessage(), timeoutMs);
                continue;
            }

            // Domains are grouped by host name so each host receives a single remote call covering
            // all of its domains.
            Collection<RedeployStatus> redeployItems = hostTasks.get(hostName);
            if (redeployItems == null) {
                redeployItems = new ArrayList<>();
                hostTasks.put(hostName, redeployItems);
            }
            redeployItems.add(item);
        }
        // Listeners get the full requested set, including domains skipped or failed above.
        listeners.proxy().onRedeployStatusChanged(domainsIds);

        executor.logState();
        for (Map.Entry<String, Collection<RedeployStatus>> entry : hostTasks.entrySet()) {
            Collection<RedeployStatus> items = entry.getValue();
            Set<NamedIdObject<Long>> hostDomains = new HashSet<>();
            for (RedeployStatus item : items) {
                hostDomains.add(item.getDomain());
            }
            // RedeployOperationListenerImpl is built here on the calling thread, so it captures
            // the current user and remote address before the task runs on the pool;
            // seamAsyncListenerFactory wraps it before it is handed to the task.
            executor.execute(
                    new RedeployTask(requstId,
                            thisHostId,
                            entry.getKey(),
                            hostDomains,
                            timeoutMs,
                            seamAsyncListenerFactory.create(
                                    new RedeployOperationListenerImpl(listeners.proxy(), items, timeoutMs))));
        }
    }

    /**
     * Ask domain hosts that process redeploy of a domain specified by
     * `domainsIds` set to disable services that use durable JMS connection and
     * client ID.
     *
     * @param domainsIds Set of domains
     */
    public void disableDurableJms(Set<Long> domainsIds) {
        LOG.entering("disableDurableJms", domainsIds);
        for (String jmsHost : getJmsHostsNames(domainsIds)) {
            // putIfAbsent followed by get makes concurrent callers share the connector that won; a
            // connector built by a losing call is discarded.
            jmsConnectors.putIfAbsent(jmsHost, new JmsHostConnector(jmsHost, satJmsConnectorThreadFactory));
            jmsConnectors.get(jmsHost).disableDurableJms();
        }
    }

    private Set<String> getJmsHostsNames(Set<Long> domainsIds) {
        LOG.entering("getJmsHostsNames", domainsIds);
        // Selects every DomainHost whose domains collection contains any of the given ids; e.g.
        // ids {3, 8} return each host serving domain 3 or 8.
        QLBuilder ql = new QLBuilder();
        ql.addFromTerm("IN (dh.domains) AS d");
        ql.addEqualsToAnyCondition("d.id", domainsIds);
        String query = QLUtils.getSelectQuery("DomainHost", "dh", ql.getQLCondition());
        try {
            // try-with-resources closes the joinable transaction whether the query succeeds or
            // throws.
            try (Transaction t = transactionManager.beginJoinableTransaction()) {
                Collection<DomainHostLocal> domainHosts = LocalHomes.getDomainHostHome(true).executeQL(query, ql.getParamsArray());
                // Collecting into a set removes duplicates, so two domain hosts that share a JMS
                // host produce one name.
                Set<String> jmsHosts = domainHosts.stream().map(DomainManager::getJmsHostName).collect(Collectors.toSet());
                return LOG.exitAndReturn("getJmsHostsNames", jmsHosts);
            }

        } catch (FinderException e) {
            // The checked finder failure is rethrown unchecked, so disableDurableJms stops before
            // contacting any JMS host.
            throw new RuntimeException(e);
        }

    }

    private static String getJmsHostName(DomainHostLocal host) {
        String jmsHostName = host.getJmsHost();
        // Falls back to the name of the host record when no separate JMS host is set.
        return jmsHostName != null ? jmsHostName : host.getHost().getName();
    }

    private void updateStates(Collection<DomainStateHolder> newStates) {
        LOG.entering("updateStates", newStates);
        Set<Long> domainsIds = new HashSet<>();
        for (DomainStateHolder newState : newStates) {
            // putIfAbsent settles a race between two pool threads that both saw no entry: the
            // loser adopts the winner's DomainStates so neither update is lost.
            DomainStates domainStates = states.get(newState.getDomainId());
            if (domainStates == null) {
                domainStates = new DomainStates();
                DomainStates oldDomainStates = states.putIfAbsent(newState.getDomainId(), domainStates);
                if (oldDomainStates != null) {
                    domainStates = oldDomainStates;
                }
            }
            // updateState reports whether the holder changed anything; only changed domains are
            // collected, and listeners are not called at all when nothing changed.
            if (domainStates.updateState(newState)) {
                domainsIds.add(newState.getDomainId());
            }
        }
        LOG.trace("states: " + states);
        if (!domainsIds.isEmpty()) {
            listeners.proxy().onDomainStateChanged(Collections.unmodifiableSet(domainsIds));
        }
    }

    private static Collection<DomainStateHolder> createFailures(
            long coreHostId, Set<Long> domainsIds, String errorMessage) {
        // Builds one failure holder per domain for the given host, so a failed remote call marks
        // every domain it covered.
        return domainsIds.stream()
                .map(domainId -> new DomainStateHolder(coreHostId, domainId, errorMessage))
                .collect(Collectors.toList());
    }

    @VisibleForTesting
    final class RequestStatesTask implements Runnable {

        private final AdvancedThreadPool executor;
        private final Collection<DomainHostRelation> domains;

        public RequestStatesTask(AdvancedThreadPool executor, Collection<DomainHostRelation> domains) {
            this.executor = executor;
            this.domains = domains;
        }

        @Override
        public void run() {
            LOG.entering("RequestStatesTask.run");
            // Pairs are grouped by host, so a host with N wanted domains gets one task and one
            // remote call for all N.
            Map<NamedIdObject<Long>, Set<Long>> hosts = new HashMap<>();

            domains.forEach(domain -> collectDomain(hosts, domain));

            executor.logState();
            // Each host's request runs as its own pool task so a slow host does not hold up the
            // others.
            hosts.entrySet().stream()
                    .map(entry -> new RequestStateTask(entry))
                    .forEach(executor::execute);
        }

        private void collectDomain(Map<NamedIdObject<Long>, Set<Long>> hosts, DomainHostRelation relation) {
            NamedIdObject<Long> host = relation.getCoreHost();
            // Pairs with no core host, or a host without an id, are dropped; this covers domains
            // lacking a PDC or BDC host.
            if (host == null || host.getId() == null) {
                return;
            }

            DomainStates domainStates = states.get(relation.getDomainId());
            // A pair that already has any cached holder, failures included, is skipped; only a
            // forced refresh or a cache clear makes it eligible again.
            boolean alreadyHasState = domainStates != null && domainStates.getState(host.getId()) != null;
            if (!alreadyHasState) {
                Set<Long> domainsOnHost = hosts.get(host);
                if (domainsOnHost == null) {
                    domainsOnHost = new HashSet<>();
                    hosts.put(host, domainsOnHost);
                }
                domainsOnHost.add(relation.getDomainId());
            }
        }
    }

    @VisibleForTesting
    final class RequestStateTask implements Runnable {

        private final NamedIdObject<Long> host;
        private final Set<Long> domainsIds;

        public RequestStateTask(Map.Entry<NamedIdObject<Long>, Set<Long>> entry) {
            this.host = entry.getKey();
            // The set is the one built in the grouping map and is used as is for the remote call
            // and for finding missed domains.
            domainsIds = entry.getValue();
        }

        @Override
        public void run() {
            LOG.entering("RequestStateTask.run");
            try {
                // This local map shadows the outer states field; it is keyed by domain id so
                // domains missing from the reply can be found by set difference.
                Map<Long, DomainStateHolder> states = new HashMap<>();
                // The host's domain-host service is reached by host name and MBean name and asked
                // for all of this task's domains in one call.
                for (DomainStateInfo state : RemoteUtils.remoteCall(
                        host.getName(),
                        "five9.inf:service=DomainHost",
                        DomainHostServiceMBean.class,
                        service -> service.getDomainsState(domainsIds))) {
                    states.put(state.getDomainId(), new DomainStateHolder(host.getId(), state));
                }
                // A domain the host did not report is recorded as UNDEPLOYED; e.g. asking for {1,
                // 2} and receiving only domain 1 stores domain 2 as UNDEPLOYED.
                Set<Long> missedDomains = new HashSet<>(domainsIds);
                missedDomains.removeAll(states.keySet());
                for (long domainId : missedDomains) {
                    states.put(domainId, new DomainStateHolder(host.getId(),
                            new DomainStateInfo(domainId, DomainState.UNDEPLOYED, 0)));
                }
                updateStates(states.values());
            } catch (Exception e) {
                LOG.error(e);
                // Any failure marks all requested domains of this host with an error message,
                // using the exception class when the message is null.
                updateStates(createFailures(
                        host.getId(), domainsIds,
                        String.format(MSG_CANT_REQUEST_STATE, e.getMessage() == null ? e.getClass() : e.getMessage())));
            }
        }
    }

    /**
     * Runs one host's redeploy: it reports CONNECTING, gets the service, reports EXECUTING and
     * sends the asynchronous request; each failure path reports once and returns.
     */
    private static final class RedeployTask implements Runnable {

        private final long requestId;
        private final String hostName;
        private final Set<NamedIdObject<Long>> domains;
        private final int timeoutMs;
        private final long thisHostId;
        private final RedeployOperationListener listener;

        public RedeployTask(long requestId,
                long thisHostId,
                String hostName,
                Set<NamedIdObject<Long>> domains,
                int timeoutMs,
                RedeployOperationListener listener) {
            this.requestId = requestId;
            this.hostName = hostName;
            this.timeoutMs = timeoutMs;
            this.thisHostId = thisHostId;
            this.listener = listener;
            this.domains = domains;
        }

        @Override
        public void run() {
            DomainHostServiceMBean service;
            try {
                listener.onConnectingToHost(domains);
                service = DomainUtils.getService(hostName);
            } catch (Exception e) {
                LOG.error(e);
                listener.onServiceConnectionError(domains, e);
                return;
            }

            try {
                listener.onExecutingOperation(domains);
                service.asyncRedeployDomain(getIds(domains), timeoutMs, requestId, thisHostId);
            } catch (UndeclaredThrowableException e) {
                LOG.error(e);
                listener.onOperationFailure(domains, e.getCause() == null ? e : e.getCause());
                return;
            } catch (Exception e) {
                LOG.error(e);
                listener.onOperationFailure(domains, e);
                return;
            }
            // Success means only that the request was sent; the real outcome arrives later as a
            // DomainRedeploySuccessMessage or DomainRedeployFailureMessage.
            listener.onOperationSuccess(domains);
        }
    }

    /**
     * Progress callbacks for one RedeployTask, called as connecting, then executing, then one of
     * success, failure or connection error; a connection error ends the task before executing.
     */
    private interface RedeployOperationListener {

        void onConnectingToHost(Set<NamedIdObject<Long>> domains);

        void onExecutingOperation(Set<NamedIdObject<Long>> domains);

        void onOperationSuccess(Set<NamedIdObject<Long>> domains);

        void onOperationFailure(Set<NamedIdObject<Long>> domains, Throwable error);

        void onServiceConnectionError(Set<NamedIdObject<Long>> domains, Exception error);
    }

    private static class RedeployOperationListenerImpl implements RedeployOperationListener {

        private final DomainManagerListener domainManagerListener;
        private final Collection<RedeployStatus> items;
        private final Integer timeoutMSec;
        private final UserMainLocal loggedInUser;
        private final String remoteAddress;

        public RedeployOperationListenerImpl(DomainManagerListener domainManagerListener,
                                             Collection<RedeployStatus> items,
                                             Integer timeoutMSec) {
            this.domainManagerListener = domainManagerListener;
            this.items = items;
            this.timeoutMSec = timeoutMSec;
            // User and address are read when the listener is built in redeployDomains, not when
            // callbacks fire later on a pool thread.
            this.loggedInUser = SeamUtils.getLoggedInUser().getUser();
            this.remoteAddress = SeamUtils.getHttpServletRequest().getRemoteAddr();
        }

        @Override
        public void onConnectingToHost(Set<NamedIdObject<Long>> domains) {
            setStateForAll(domains, RedeployTaskState.CONNECTING, System.currentTimeMillis());
        }

        @Override
        public void onExecutingOperation(Set<NamedIdObject<Long>> domains) {
            setStateForAll(domains, RedeployTaskState.EXECUTING, System.currentTimeMillis());
        }

        @Override
        public void onOperationSuccess(Set<NamedIdObject<Long>> domains) {
            // Audited as UNKNOWN since the host has only accepted the request; the statuses keep
            // their EXECUTING state until a redeploy message arrives.
            auditRedeploy(
                    domains,
                    loggedInUser,
                    remoteAddress,
                    ResultStatus.UNKNOWN,
                    MSG_REDEPLOY_OPERATION_SENT_TO_HOST,
                    timeoutMSec);
        }

        @Override
        public void onOperationFailure(Set<NamedIdObject<Long>> domains, Throwable e) {
            // A null message is replaced by the exception's simple class name so the status and
            // audit get readable text.
            String errorMessage = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
            redeployFailure(domains, errorMessage, System.currentTimeMillis());
            auditRedeploy(
                    domains,
                    loggedInUser,
                    remoteAddress,
                    ResultStatus.FAILURE,
                    errorMessage,
                    timeoutMSec);
        }

        @Override
        public void onServiceConnectionError(Set<NamedIdObject<Long>> domains, Exception e) {
            redeployFailure(domains, e.getMessage(), System.currentTimeMillis());
            auditRedeploy(
                    domains,
                    loggedInUser,
                    remoteAddress,
                    ResultStatus.FAILURE,
                    e.getMessage(),
                    timeoutMSec);
        }

        private void setStateForAll(Set<NamedIdObject<Long>> domains, RedeployTaskState state, long timestamp) {
            // Every item of this host's group is updated; the domains argument is used only to
            // name the ids sent to listeners.
            items.forEach(item -> item.onStateUpdated(state, timestamp));
            domainManagerListener.onRedeployStatusChanged(getIds(domains));
        }

        private void redeployFailure(Set<NamedIdObject<Long>> domains, String errorMsg, long timestamp) {
            items.forEach(item -> item.onFailure(errorMsg, timestamp));
            domainManagerListener.onRedeployStatusChanged(getIds(domains));
        }
    }

    private static void auditRedeploy(Collection<NamedIdObject<Long>> domains,
                                      UserMainLocal loggedInUser,
                                      String remoteAddress,
                                      ResultStatus resultStatus,
                                      String resultMessage,
                                      Integer timeoutMSec) {
        // The transaction manager is looked up through Seam because this static method has no
        // injected fields and also runs from pool threads.
        TransactionManager transactionManager = SeamUtils.getComponent(TransactionManager.class);
        Transaction t = transactionManager.beginJoinableTransaction();
        try {
            // The timeout is shown in whole seconds by integer division, e.g. 30500 ms gives
            // "Graceful Stop Timeout: 30 sec."; a null timeout gives no extra info.
            String actionSpecificInfo = timeoutMSec == null ? null : "Graceful Stop Timeout: " + (timeoutMSec / 1000) + " sec.";
            for (NamedIdObject<Long> domain : domains) {
                try {
                    LogUtils.logOperation(Application.SAT,
                                          ModuleAction.DOMAIN_REDEPLOY,
                                          loggedInUser,
                                          remoteAddress,
                                          resultStatus,
                                          resultMessage,
                                          domain.getName(),
                                          null,
                                          actionSpecificInfo);
                } catch (Exception e) {
                    // A failed log entry for one domain is logged and the loop goes on with the
                    // remaining domains.
                    LOG.error("logOperation", e);
                }
            }
        } finally {
            // The commit runs in finally, so the transaction is committed even when building the
            // info text throws.
            t.commit();
        }
    }

    private static Set<Long> getIds(Collection<NamedIdObject<Long>> items) {
        // Duplicate ids collapse into one entry of the returned set.
        return items.stream().map(IdObject::getId).collect(Collectors.toSet());
    }
}
