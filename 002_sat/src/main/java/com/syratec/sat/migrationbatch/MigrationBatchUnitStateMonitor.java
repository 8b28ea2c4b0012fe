/*
 * Tracks which migration batch units in a search result need refreshing and drives push-based UI
 * updates. Event callbacks record change kinds and changed unit IDs in ChangesHolders. Those
 * holders, the data provider listener and pause events all signal the UI through one
 * PushEventListenerHolder. pushAction takes the pending changes, reloads or re-searches, refreshes
 * affected items and applies a pending pause flag; the is*Changed methods and getAjaxKeys then
 * report this for the render. Seam components are looked up on each use, and pause state is shared
 * with event threads under pausedLock.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.IdObjectUtils;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.ChangesHolder;
import com.syratec.sat.PushEventListenerHolder;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.SearchBean;
import com.syratec.sat.domain.migration.AgentStatsProvider;
import com.syratec.sat.domain.migration.DomainIdHostId;
import com.syratec.sat.domain.migration.DomainIdHostName;
import com.syratec.sat.domain.migration.MigrationBatchUnitTransitionState;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;

public class MigrationBatchUnitStateMonitor<TSearchItem extends IMigrationBatchUnitHostsRelationSearchItem> {
    private static final Logger LOG_FACTORY = new Logger(MigrationBatchUnitStateMonitor.class);
    private final Logger LOG;
    /**
     * May be null, in which case pause events are ignored and pushAction skips the pause step.
     */
    private MigrationBatchCRUDItem crudItem;

    public static final String SEAM_COMPONENT_NAME = "migrationBatchUnitStateMonitor";

    /**
     * Supplies the class used to fetch the current Seam instance, and is also read directly when
     * matching events to items.
     */
    private SearchBean<TSearchItem, ?, Long> searchBean;
    private PushEventListenerHolder unitStatePushEventHolder = new PushEventListenerHolder();
    // unit ids whose states were updated since the last push
    private ChangesHolder<Long> unitWithUpdatedStates = new ChangesHolder<>(unitStatePushEventHolder::notifyUI);
    /**
     * IDs of search items refreshed by pushAction, drained by getAjaxKeys.
     */
    private Set<Long> updatedSearchItemIds = new HashSet<>();

    // seam component lookup
    private SeamComponentFactory componentFactory = SeamUtils::getComponent;

    /**
     * Unit state shown by this monitor, used to decide whether a transition touches the list.
     */
    private MigrationBatchUnitState migrationBatchUnitState;
    // changes taken over by the latest pushAction
    private Set<MigrationBatchUnitChange> migrationBatchUnitChanges = new HashSet<>();

    private ChangesHolder<MigrationBatchUnitChange> migrationBatchUnitChangesHolder
            = new ChangesHolder<>(unitStatePushEventHolder::notifyUI);

    /**
     * Result of the last pushAction: true only if a pause value was pending when it ran.
     */
    private boolean pausedStateChanged;
    private Object pausedLock = new Object();
    /**
     * Pending pause value from an event; null means nothing is pending.
     */
    private Boolean paused;

    private BiFunction<Long, NamedObject, DomainIdHostName> searchItemToDomainIdHostNameConverter;

    public MigrationBatchUnitStateMonitor(SearchBean<TSearchItem, ?, Long> searchBean,
                                          MigrationBatchUnitState migrationBatchUnitState,
                                          BiFunction<Long, NamedObject, DomainIdHostName> searchItemToDomainIdHostNameConverter,
                                          MigrationBatchCRUDItem crudItem,
                                          long logId) {
        LOG = LOG_FACTORY.createSubLogger(logId);

        this.crudItem = crudItem;
        this.searchBean = searchBean;
        this.migrationBatchUnitState = migrationBatchUnitState;
        this.searchItemToDomainIdHostNameConverter = searchItemToDomainIdHostNameConverter;

        // Data reloads also trigger a UI push. The provider is fetched through componentFactory,
        // so the constructor already needs a Seam context.
        this.migrationBatchDataProvider().addListener(unitStatePushEventHolder::notifyUI);
    }

    /**
     * After a list change this returns null and clears the taken-over changes, so
     * isUnitsListChanged is false afterwards and must be read first.
     */
    public Set<Long> getAjaxKeys() {
        if (migrationBatchUnitChanges.contains(MigrationBatchUnitChange.UNITS_LIST)) {
            migrationBatchUnitChanges.clear();
            return null;
        }

        // Copies the IDs and then clears them, so each refreshed item is reported once.
        Set<Long> keys = new HashSet<>(updatedSearchItemIds);
        updatedSearchItemIds.clear();
        return keys;
    }

    public void addPushEventListener(EventListener listener) {
        LOG.entering("addPushEventListener", listener);
        // Any listener that is not a PushEventListener throws ClassCastException.
        unitStatePushEventHolder.set((PushEventListener) listener);
    }

    public void pushAction() {
        LOG.entering(Level.INFO, "pushAction");
        // Uses the current Seam instance of the search bean's class, not the stored reference.
        SearchBean<TSearchItem, ?, Long> searchComponent = componentFactory.create(searchBean.getClass());
        migrationBatchUnitChanges = migrationBatchUnitChangesHolder.poll();
        // A data reload that reports a change marks the batch data as changed.
        if (migrationBatchDataProvider().load()) {
            migrationBatchUnitChanges.add(MigrationBatchUnitChange.UNITS_NUMBER);
        }

        // A list change triggers a full re-search, so pending state updates are taken and dropped
        // because the new results replace them.
        if (migrationBatchUnitChanges.contains(MigrationBatchUnitChange.UNITS_LIST)) {
            unitWithUpdatedStates.poll();
            searchComponent.search(false);
        } else {
            Set<Long> updatedStates = unitWithUpdatedStates.poll();
            if (!updatedStates.isEmpty()) {
                // Duplicate unit IDs in the results make toMap throw IllegalStateException.
                Map<Long, TSearchItem> searchItemsMap = mapToUnitIds(searchComponent.getSearchResult());
                Set<Long> unitsIds = new HashSet<>(searchItemsMap.keySet());
                // Narrows to displayed units. For example, updated {1,2,5} and displayed {2,5,9}
                // give {2,5}; only those items refresh their dynamic info, and their search item
                // IDs become ajax keys.
                unitsIds.retainAll(updatedStates);
                LOG.debug("unitsIds=" + unitsIds);
                if (!unitsIds.isEmpty()) {
                    migrationBatchUnitChanges.add(MigrationBatchUnitChange.UNITS_STATE);

                    Collection<TSearchItem> searchItems = searchItemsMap.entrySet().stream()
                            .filter(e -> unitsIds.contains(e.getKey()))
                            .map(Map.Entry::getValue)
                            .collect(Collectors.toList());

                    DynamicInfoProvider dynamicInfoProvider = componentFactory.create(DynamicInfoProvider.class);
                    searchItems.forEach(item -> item.updateDynamicInfo(dynamicInfoProvider));

                    updatedSearchItemIds.addAll(IdObjectUtils.getIdsSet(searchItems));
                }
            }
        }

        if (crudItem != null) {
            synchronized (pausedLock) {
                // Under the lock, the flag turns true only when an event stored a value since the
                // last push. The value is then applied to the CRUD item and the pending value is
                // reset.
                pausedStateChanged = paused != null;
                if (pausedStateChanged) {
                    crudItem.setPaused(paused);
                }
                paused = null;

            }
        }
    }

    /**
     * Asks the agent stats provider for stats on every domain/host pair in the current results.
     * The replies come back through onAgentStatsChanged.
     */
    public void uiHeartbeat() {
        LOG.entering(Level.INFO, "uiHeartbeat");

        SearchBean<TSearchItem, ?, Long> searchComponent = componentFactory.create(searchBean.getClass());
        Set<DomainIdHostName> unitHostRelations = mapToUnitHostRelations(searchComponent.getSearchResult());
        agentStatsProvider().requestAgentStats(unitHostRelations);
    }

    public void onUnitStateChanged(Set<Long> unitIds) {
        LOG.entering("onUnitStateChanged", unitIds);

        // While a list re-render is pending, the coming re-search refreshes every item, so unit
        // events are skipped.
        if (migrationBatchUnitChangesHolder.contains(MigrationBatchUnitChange.UNITS_LIST)) {
            LOG.debug("as status was changed notifications can be ignored until re-render");
            return;
        }

        Set<Long> updatedItemsUnitIds = getUpdatedItemsUnitIds(filterByUnitIds(unitIds));
        unitWithUpdatedStates.add(updatedItemsUnitIds);
    }

    /**
     * With no list change pending, any transition event marks the list changed. With one pending,
     * it is added again only if a state concerns this monitor's unit state.
     */
    public void onMigrationBatchUnitTransitionStateChanged(Set<MigrationBatchUnitTransitionState> states) {
        if (!migrationBatchUnitChangesHolder.contains(MigrationBatchUnitChange.UNITS_LIST)
                || isUnitsListChanged(states)) {
            migrationBatchUnitChangesHolder.add(MigrationBatchUnitChange.UNITS_LIST);
        }
    }

    private boolean isUnitsListChanged(Set<MigrationBatchUnitTransitionState> states) {
        return states.stream().anyMatch(state -> state.isTransitionStateChanged(migrationBatchUnitState));
    }

    public void onAgentStatsChanged(Set<DomainIdHostId> domainHostIds) {
        LOG.entering("onAgentStatsChanged", domainHostIds);

        if (migrationBatchUnitChangesHolder.contains(MigrationBatchUnitChange.UNITS_LIST)) {
            LOG.debug("as status was changed notifications can be ignored until re-render");
            return;
        }

        Set<Long> updatedItemsUnitIds = getUpdatedItemsUnitIds(filterByDomainHostIds(domainHostIds));
        unitWithUpdatedStates.add(updatedItemsUnitIds);
    }

    public void onMigrationBatchPauseStateChanged(long batchId, boolean paused) {
        LOG.entering("onMigrationBatchPauseStateChanged", batchId, paused);
        // Events for other batches, or arriving when there is no CRUD item, are dropped.
        if (crudItem == null || crudItem.getId() != batchId) {
            return;
        }
        synchronized (pausedLock) {
            // The value is stored and the UI is prompted. It is applied to the CRUD item only in
            // the next pushAction.
            this.paused = paused;
            unitStatePushEventHolder.notifyUI();
        }
    }

    /**
     * These checks read the change set taken over by the latest pushAction.
     */
    public boolean isUnitsListChanged() {
        return migrationBatchUnitChanges.contains(MigrationBatchUnitChange.UNITS_LIST);
    }

    public boolean isUnitsStateChanged() {
        return migrationBatchUnitChanges.contains(MigrationBatchUnitChange.UNITS_STATE);
    }

    public boolean isMigrationBatchDataChanged() {
        return migrationBatchUnitChanges.contains(MigrationBatchUnitChange.UNITS_NUMBER);
    }

    public boolean isPausedStateChanged() {
        return pausedStateChanged;
    }

    /**
     * Returns the unit IDs of result items that match the filter, or an empty set when there is no
     * result model yet.
     */
    private Set<Long> getUpdatedItemsUnitIds(Predicate<IMigrationBatchUnitHostsRelationSearchItem> filter) {
        AdvancedDataModel<TSearchItem, Long> model = searchBean.getSearchResult();

        return model == null
                ? Collections.emptySet()
                : model.getItems().stream()
                    .filter(filter)
                    .map(item -> item.getUnit().getId())
                    .collect(Collectors.toSet());
    }

    private static Predicate<IMigrationBatchUnitHostsRelationSearchItem> filterByUnitIds(Set<Long> unitIds) {
        return item -> unitIds.contains(mapToUnitId(item));
    }

    /**
     * An item matches when the stats key of any of its hosts is in the set.
     */
    private static Predicate<IMigrationBatchUnitHostsRelationSearchItem> filterByDomainHostIds(
            Set<DomainIdHostId> domainHostIds) {
        return item -> item.getHosts().stream()
                .map(HostDynamicInfoItem::getStatsKey)
                .anyMatch(domainHostIds::contains);
    }

    private static Long mapToUnitId(IMigrationBatchUnitHostsRelationSearchItem item) {
        return item.getUnit().getId();
    }

    private Map<Long, TSearchItem> mapToUnitIds(AdvancedDataModel<TSearchItem, Long> model) {
        return model == null
                ? Collections.emptyMap()
                : model.getItems().stream()
                        .collect(Collectors.toMap(MigrationBatchUnitStateMonitor::mapToUnitId, Function.identity()));
    }

    private Set<DomainIdHostName> mapToUnitHostRelations(AdvancedDataModel<TSearchItem, Long> model) {
        if (model == null) {
            return Collections.emptySet();
        }

        return new HashSet<>(IMigrationBatchUnitHostsRelationSearchItem.map(
                model.getItems(), searchItemToDomainIdHostNameConverter));
    }

    private MigrationBatchDataProvider migrationBatchDataProvider() {
        return componentFactory.create(MigrationBatchDataProvider.class);
    }

    private AgentStatsProvider agentStatsProvider() {
        return componentFactory.create(AgentStatsProvider.class);
    }
}
