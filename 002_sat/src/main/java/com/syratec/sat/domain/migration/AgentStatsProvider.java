/*
 * Keeps recent per-domain, per-host agent and call counts and reports which ones changed. create
 * reads configuration, builds the expiring stats cache and schedules RequestAgentStatsTask on a
 * single-thread executor. requestAgentStats hands that task the domain/host pairs to poll.
 * Incoming EVENT_DOMAIN_RESOURCE_INFO messages and simulated events are written into the cache,
 * and only keys whose counts differ from the cached value go to listeners, in one batch. The cache
 * lifetime follows the UI poll interval, so a changed interval replaces the cache. getAgentStats
 * reads the cache, and destroy stops the executor.
 */
package com.syratec.sat.domain.migration;

import com.syratec.cc.conf.CachedValue;
import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.inf.domain.api.DomainResourceInfo;
import com.syratec.inf.domain.api.DomainResourceMsg;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.sat.SatThreadFactory;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.vccconfig.SatVccConfig;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * Runs in separate thread and aggregates/fetches the statistics about
 * number of agents and active calls in domains
 *
 */
@Name("agentStatsProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class AgentStatsProvider implements IDumpState {
    private static final Logger LOG = new Logger(AgentStatsProvider.class);

    @In
    private SatThreadFactory satThreadFactory;

    @In
    private HaManagerServiceMBean haManagerService;

    @In
    private SatVccConfig satVccConfig;

    @In
    private LoggedInUser loggedInUser;

    @In
    private FacesMessagesImpl jsfMessages;

    /**
     * Builds a cache whose entries expire the given number of seconds after their last write;
     * every stats cache, including rebuilt ones, is made through this function.
     */
    private Function<Integer, Cache<DomainIdHostId, AgentStatsItem>> cacheFactory =
            ttlSec -> CacheBuilder.newBuilder().expireAfterWrite(ttlSec, TimeUnit.SECONDS).build();

    /**
     * Receives the core pool size and a thread factory; create passes a size of 1, so one thread
     * serves the polling task.
     */
    private BiFunction<Integer, ThreadFactory, ScheduledThreadPoolExecutor> executorFactory =
            ScheduledThreadPoolExecutor::new;

    private ScheduledThreadPoolExecutor executor;

    private VccConfig vccConfig = new VccConfig(AgentStatsProvider.class.getName());

    // delay between runs of the request task, sec
    private int requestIntervalSec;

    /**
     * Extra seconds added to the cache TTL. The property is read through CachedValue with a
     * five-minute period and defaults to 30.
     */
    private CachedValue<Integer> statsCacheTtlIncrement;

    /**
     * Reassigned by createStatsCache, so readers must go through this field rather than keep their
     * own reference.
     */
    private Cache<DomainIdHostId, AgentStatsItem> statsCache;
    private ListenersProxy<IAgentStatsListener> listeners;

    private RequestAgentStatsTask requestAgentStatsTask;

    /**
     * The interval the current cache was built for; requestAgentStats compares it to decide
     * whether to rebuild.
     */
    private int uiPollIntervalSec;
    /**
     * TTL of the current cache; it is read only by dumpState.
     */
    private int cacheTtlSec;

    /**
     * Counts handled batches, one per event or simulation, not individual infos.
     */
    private AtomicLong eventsCnt = new AtomicLong(0L);

    /**
     * Order matters here. requestIntervalSec and statsCacheTtlIncrement must be set before
     * createStatsCache computes the TTL, and the task must exist before it is scheduled. The first
     * run starts immediately, and each later run starts requestIntervalSec (default 20) after the
     * previous one ends.
     */
    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        requestIntervalSec = vccConfig.getIntProperty("requestIntervalSec", 20);
        statsCacheTtlIncrement = new CachedValue<>(TimeUnit.MINUTES.toMillis(5),
                () -> vccConfig.getIntProperty("statsCacheTtlIncrement", 30));
        listeners = ListenersProxy.create(IAgentStatsListener.class);
        statsCache = createStatsCache(satVccConfig.getAgentStatsUiPollIntervalSec());
        requestAgentStatsTask = new RequestAgentStatsTask(haManagerService);
        executor = executorFactory.apply(1, satThreadFactory.newThreadFactory("AGENT-STATS"));
        executor.scheduleWithFixedDelay(requestAgentStatsTask, 0, requestIntervalSec, TimeUnit.SECONDS);
    }

    @VisibleForTesting
    int getUiPollIntervalSec() {
        return uiPollIntervalSec;
    }

    @VisibleForTesting
    void setUiPollIntervalSec(int uiPollIntervalSec) {
        this.uiPollIntervalSec = uiPollIntervalSec;
    }

    @VisibleForTesting
    void setRequestIntervalSec(int requestIntervalSec) {
        this.requestIntervalSec = requestIntervalSec;
    }

    @VisibleForTesting
    Cache<DomainIdHostId, AgentStatsItem> getStatsCache() {
        return statsCache;
    }

    @VisibleForTesting
    long getEventsCount() {
        return eventsCnt.get();
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        // shutdownNow cancels the scheduled task and interrupts a run in progress; nothing here
        // starts the executor again.
        executor.shutdownNow();
    }

    public AgentStatsItem getAgentStats(DomainIdHostId statsKey) {
        // Returns null when no stats were received for the key or when its entry has expired.
        return statsCache.getIfPresent(statsKey);
    }

    /**
     * Wraps the consumer as a listener
     */
    public IAgentStatsListener addAgentStatsChangedListener(
            Consumer<? super Collection<DomainIdHostId>> consumer) {
        // Only the returned listener is registered, not the consumer, so callers need it to call
        // removeListener.
        IAgentStatsListener listener = consumer::accept;
        addListener(listener);
        return listener;
    }

    public IAgentStatsListener addListener(IAgentStatsListener listener) {
        LOG.entering("addListener", listener);
        listeners.addListener(listener);
        return listener;
    }

    public void removeListener(IAgentStatsListener listener) {
        LOG.entering("removeListener", listener);
        listeners.removeListener(listener);
    }

    public void requestAgentStats(Set<DomainIdHostName> domainHostRelations) {
        LOG.entering("requestAgentStats", domainHostRelations);
        // on system config change the ui poll interval can be changed as well
        int newUiPollIntervalSec = satVccConfig.getAgentStatsUiPollIntervalSec();
        // A rebuild drops all cached stats, so getAgentStats returns null until fresh data
        // arrives.
        if (uiPollIntervalSec != newUiPollIntervalSec) {
            // so we recreate the cache with new expiration interval
            statsCache = createStatsCache(newUiPollIntervalSec);
        }
        requestAgentStatsTask.add(domainHostRelations);
    }

    @Observer("EVENT_DOMAIN_RESOURCE_INFO")
    public void onDomainResourceInfoChanged(DomainResourceMsg msg) {
        LOG.entering(Level.INFO, "onDomainResourceInfoChanged", msg);
        Collection<DomainResourceInfo> infos = new ArrayList<>();
        // Gathers the infos that the message delivers through its callback.
        msg.handle(infos::add);
        onDomainResourceInfoChanged(infos);
    }

    private void onDomainResourceInfoChanged(Collection<DomainResourceInfo> infos) {
        eventsCnt.getAndIncrement();
        // Unchanged entries map to null and are dropped, and the set merges duplicate keys within
        // the batch.
        Set<DomainIdHostId> items = infos.stream()
                .map(this::addDomainResourceInfo)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        if (!items.isEmpty()) {
            // One proxy call carries the whole set; nothing is sent when no counts changed.
            listeners.proxy().onAgentStatsChanged(items);
        }
    }

    /**
     * from IDumpState
     */
    @Override
    public JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");
        JSONObject json = new JSONObject();
        json.put("dumpTimestamp", System.currentTimeMillis());
        json.put("requestIntervalSec", requestIntervalSec);
        json.put("uiPollIntervalSec", uiPollIntervalSec);
        json.put("cacheTtlSec", cacheTtlSec);
        json.put("eventsCnt", eventsCnt.get());
        json.put("executor", SatInternalsUtils.toJson(executor));
        json.put("listeners", listeners.getListeners());
        // The live cache map and the task object are placed into the JSON as they are.
        json.put("statsCache", statsCache.asMap());
        json.put("requestAgentStatsTask", requestAgentStatsTask);
        return json;
    }

    /**
     * Simulation authorized action for root system admin.
     */
    public void simulateAgentStatsChanged(long domainId, long hostId, int callsCount, int agentCount) {
        LOG.entering(Level.INFO, "simulateAgentStatsChanged", domainId, hostId, callsCount, agentCount);
        try {
            // A failed role check or a runtime failure is logged and shown as a JSF error message
            // instead of propagating to the caller.
            loggedInUser.checkRole("RootSystemAdmin");
            // This follows the same path as real events, so listeners are notified and eventsCnt
            // grows. DomainResourceInfo takes calls before agents.
            onDomainResourceInfoChanged(Collections.singleton(
                    new DomainResourceInfo(domainId, hostId, callsCount, agentCount)));
        } catch (UnauthorizedAccessException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    private Cache<DomainIdHostId, AgentStatsItem> createStatsCache(int uiPollIntervalSec) {
        LOG.entering(Level.INFO, "createStatsCache", uiPollIntervalSec);
        // Stored so that requestAgentStats can tell when the configured interval changes.
        this.uiPollIntervalSec = uiPollIntervalSec;
        // The TTL covers two full poll cycles plus a margin. With the defaults (increment 30,
        // request interval 20) and a UI poll of 10, it is 30 + (10 + 20) * 2 = 90 seconds.
        cacheTtlSec = statsCacheTtlIncrement.get() + (uiPollIntervalSec + requestIntervalSec) * 2;
        return cacheFactory.apply(cacheTtlSec);
    }

    /**
     * Adds info to cache and checks whether this is new info for a key.
     * @return key (domainId + hostId) in case of domain resource info was changed,
     * otherwise null.
     */
    private DomainIdHostId addDomainResourceInfo(DomainResourceInfo info) {
        DomainIdHostId key = new DomainIdHostId(info.getDomainId(), info.getHostId());
        // AgentStatsItem takes agents first, then calls.
        AgentStatsItem newValue = new AgentStatsItem(info.getAgentCount(), info.getCallsCount());
        // Writing through the map view stores the value and restarts its expiry, and it returns
        // the previous value for comparison.
        AgentStatsItem oldValue = statsCache.asMap().put(key, newValue);
        // Relies on AgentStatsItem value equality. Receiving 5 agents and 2 calls twice yields the
        // key the first time and null the second; a key with no prior value counts as changed.
        return newValue.equals(oldValue) ? null : key;
    }

}
