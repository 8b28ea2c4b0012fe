/*
 * Caches one migration status per domain id and passes changes on to registered listeners. Callers
 * ask for statuses with requestStatus, which hands any ids not yet cached, together with the HA
 * manager service, to the injected requester on the domain status thread pool. Results come back
 * through handleStatuses: the caller fills a fresh state handler, its statuses are stored in the
 * cache, and listeners are then told about status changes and batch-unit transition states. A user
 * with the RootSystemAdmin role can empty the cache or insert a simulated in-progress status, and
 * each action ends with an onChange notification.
 */
package com.syratec.sat.domain.migration;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.migration.DomainMigrationMsg;
import com.syratec.ha.migration.DomainMigrationStateHandler;
import com.syratec.helper.ConsumerEx;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AdvancedThreadPool;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.internals.IDumpState;
import com.syratec.sat.seam.FacesMessagesImpl;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public class MigrationStatusProvider implements IMigrationStatusProvider, IDumpState {

  private static final Logger LOG = new Logger(MigrationStatusProvider.class);

  @In
  private AdvancedThreadPool domainStatusThreadPool;

  @In
  private HaManagerServiceMBean haManagerService;

  @In
  private DomainMigrationDbInfoProvider domainMigrationDbInfoProvider;

  @In
  private LoggedInUser loggedInUser;

  @In
  private FacesMessagesImpl jsfMessages;

  /**
   * Keyed by domain id. A concurrent map, so lookups and the missing-id filter can run while
   * statuses are being added or cleared.
   */
  private final Map<Long, IDomainMigrationStatus> statuses = new ConcurrentHashMap<>();
  private ListenersProxy<IMigrationStatusProviderListener> listeners = ListenersProxy.create(IMigrationStatusProviderListener.class);
  /**
   * Fetches statuses for a set of domain ids; in this class it is run only as a task on the thread
   * pool, never on the caller's thread.
   */
  private BiConsumer<HaManagerServiceMBean, Set<Long>> statusesRequester;

  public MigrationStatusProvider(BiConsumer<HaManagerServiceMBean, Set<Long>> statusesRequester) {
    this.statusesRequester = statusesRequester;
  }

  @Override
  public JSONObject dumpState() throws JSONException {
    LOG.entering(Level.INFO, "dumpState");
    JSONObject json = new JSONObject();
    json.put("dumpTimestamp", System.currentTimeMillis());
    json.put("domainStatusThreadPool", domainStatusThreadPool.toJson());
    json.put("domainMigrationDbInfoProvider", domainMigrationDbInfoProvider);
    json.put("statuses", statuses.values());
    json.put("listeners", listeners);
    return json;
  }

  @Override
  public IDomainMigrationStatus getStatus(long itemId) {
    // Returns null for a domain with no cached status, including just after requestStatus and
    // before its results have arrived.
    return statuses.get(itemId);
  }

  /**
   * Wraps the consumer in a listener that overrides only onChange; keep the returned listener so
   * it can be passed to removeListener later.
   */
  public IMigrationStatusProviderListener addOnChangeListener(Consumer<Collection<IDomainMigrationStatus>> consumer) {
    IMigrationStatusProviderListener listener = new IMigrationStatusProviderListener() {
      @Override
      public void onChange(Collection<IDomainMigrationStatus> statuses) {
        consumer.accept(statuses);
      }
    };
    addListener(listener);
    return listener;
  }

  /**
   * Same pattern as addOnChangeListener, but the wrapped listener overrides only the
   * transition-state callback.
   */
  public IMigrationStatusProviderListener addOnMigrationBatchUnitTransitionStateChangedListener(Consumer<Set<MigrationBatchUnitTransitionState>> consumer) {
    IMigrationStatusProviderListener listener = new IMigrationStatusProviderListener() {
      @Override
      public void onMigrationBatchUnitTransitionStateChanged(Set<MigrationBatchUnitTransitionState> states) {
        consumer.accept(states);
      }
    };
    addListener(listener);
    return listener;
  }

  @Override
  public void addListener(IMigrationStatusProviderListener listener) {
    listeners.addListener(listener);
  }

  @Override
  public void removeListener(IMigrationStatusProviderListener listener) {
    listeners.removeListener(listener);
  }

  @Override
  public void requestStatus(Set<Long> itemsIds) {
    LOG.entering("requestStatus", new Object[]{itemsIds});
    // Cached ids are skipped: requesting {1,2,3} while 2 is cached fetches only {1,3}. A cached
    // status is not fetched again here until clearMigrationStatusCache empties the cache.
    Set<Long> missedIds = itemsIds.stream()
                                  .filter(id -> !statuses.containsKey(id))
                                  .collect(Collectors.toSet());
    if (!missedIds.isEmpty()) {
      // The field is read here on the calling thread, so the pooled task uses this reference
      // rather than reading the injected field later.
      HaManagerServiceMBean threadSafeHaManagerService = haManagerService;
      domainStatusThreadPool.execute(() -> statusesRequester.accept(threadSafeHaManagerService, missedIds));
    }
  }

  public void handleStatuses(ConsumerEx<DomainMigrationStateHandler, org.json.JSONException> handlerProcessor) {
    try {
      // A new handler for each call, so statuses from earlier calls cannot carry over into this
      // batch.
      DomainMigrationStateHandlerImpl handler = new DomainMigrationStateHandlerImpl(domainMigrationDbInfoProvider);
      handlerProcessor.accept(handler);
      // The cache is updated before listeners run, so a listener that calls getStatus sees the new
      // values. An empty result sends no onChange.
      if (!handler.getStatuses().isEmpty()) {
        handler.getStatuses().forEach(this::addStatus);
        listeners.proxy().onChange(handler.getStatuses());
      }
      // Collecting into a set removes duplicates, as judged by equals, before listeners see the
      // states.
      Set<MigrationBatchUnitTransitionState> transitionStates = handler.getTransitionStates().stream()
                                                                       .collect(Collectors.toSet());
      if (!transitionStates.isEmpty()) {
        listeners.proxy()
                 .onMigrationBatchUnitTransitionStateChanged(transitionStates);
      }
    } catch (org.json.JSONException e) {
      // A parse failure is only logged. Statuses the handler had collected before the exception
      // are neither cached nor announced.
      LOG.error(e);
    }
  }

  @VisibleForTesting
  void addStatus(IDomainMigrationStatus status) {
    // A later status for the same domain replaces the earlier one.
    statuses.put(status.getDomainId(), status);
  }

  public void clearMigrationStatusCache() {
    LOG.entering(Level.INFO, "clearMigrationStatusCache");
    try {
      // If the role check fails, the cache is left untouched and the error is shown to the user.
      loggedInUser.checkRole("RootSystemAdmin");
      // Copied before the clear so that listeners receive the statuses that were removed; if the
      // cache is empty, they receive an empty collection.
      Collection<IDomainMigrationStatus> values = new ArrayList<>(statuses.values());
      statuses.clear();
      listeners.proxy().onChange(values);
    } catch (UnauthorizedAccessException | RuntimeException e) {
      LOG.error(e);
      jsfMessages.addError(e);
    }
  }

  public void simulateInProgressState(long domainId,
                                      DomainMigrationMsg.MigrationType migrationType,
                                      long fromHostId,
                                      String fromHostName,
                                      long toHostId,
                                      String toHostName,
                                      String strAgents,
                                      String strCalls) {
    LOG.entering(Level.INFO, "simulateInProgressState", new Object[]{domainId, migrationType, fromHostId, fromHostName, toHostId, toHostName});
    try {
      loggedInUser.checkRole("RootSystemAdmin");

      NamedIdObject<Long> fromHost = NamedIdObject.Factory.create(fromHostId, fromHostName);
      NamedIdObject<Long> toHost = NamedIdObject.Factory.create(toHostId, toHostName);
      // A blank string means no count. Non-numeric text throws NumberFormatException, which is
      // caught below and reported in the same way as a failed role check.
      Integer agents = StringUtils.isBlank(strAgents)
                       ? null
                       : Integer.valueOf(strAgents);
      Integer calls = StringUtils.isBlank(strCalls)
                      ? null
                      : Integer.valueOf(strCalls);

      // The time value passed is 20 minutes after now, e.g. a current time of 1,000,000 ms gives
      // 2,200,000 ms.
      IDomainMigrationStatus status = new InProgressDomainMigrationStatus(domainId, migrationType, fromHost, toHost, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(20), agents, calls);
      addStatus(status);
      listeners.proxy().onChange(Collections.singleton(status));
    } catch (UnauthorizedAccessException | RuntimeException e) {
      LOG.error(e);
      jsfMessages.addError(e);
    }
  }
}
