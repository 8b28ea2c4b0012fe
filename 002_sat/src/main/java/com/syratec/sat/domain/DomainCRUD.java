/*
 * Built on CRUDBean with a DomainSearcher for queries and an auditable composite handler for
 * edits, the bean is its own CRUD listener, so beginning an edit builds a RouteSetCRUD from the
 * item and finalizing resets it. Each data model it creates passes its rows by id to
 * updateDynamicInfo, which subscribes to the dynamic info provider once and requests info for
 * them. The subscriber calls back into domainsUpdated, which refreshes listed rows, records their
 * ids and fires the push listener; the page then calls reRenderUpdatedDomains to take those ids as
 * Ajax keys, and destroyBean unsubscribes.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.FlagsCriteria;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.action.SatAction;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.domain.routeset.RouteSetCRUD;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.search.DataProvider;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.sat.search.SearchColumns;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The Domains page: searches the domains, edits them ({@link DomainCompositeCRUDHandler}), performs the
 * {@link DomainAction}s on the selected ones, and keeps the listed domains' dynamic info (deployment state,
 * migration status, agent statistics, switchover info) up to date, pushing the changed rows to the page. The
 * edited domain's route sets are edited by {@link #getRouteSetCRUD()}.
 */
@Name("domainCRUD")
@Scope(ScopeType.CONVERSATION)
public class DomainCRUD extends CRUDBean<DomainCompositeCRUDItem, DomainSearchItem, DomainSearchCriteria, Long>
        implements CRUDBeanListener<DomainCompositeCRUDItem> {

    private static final Logger LOG = new Logger(DomainCRUD.class);

    private static final CRUDBean.UIIds UI_IDS = CRUDBean.UIIds.create(SatEntity.DOMAIN);

    private SearchColumns.SearchColumnsFactory searchColumnsFactory = SearchColumns::new;
    /**
     * The provider is looked up through this supplier each time it is needed rather than held in a
     * field.
     */
    private Supplier<DynamicInfoProvider> dynamicInfoProviderFactory =
            () -> SeamUtils.getComponent(DynamicInfoProvider.class);

    private SatAction<DomainAction, ActionHandler, DomainSearchItem> action;

    /**
     * Reports changed domain ids to domainsUpdated and finds rows with getItemById.
     */
    private final DomainDynamicInfoSubscriber dynamicInfoSubscriber =
            new DomainDynamicInfoSubscriber(this::domainsUpdated, this::getItemById);
    /**
     * Set on the first updateDynamicInfo and cleared by destroyBean, so the subscriber subscribes
     * at most once until the bean is destroyed.
     */
    private boolean subscribed;
    private RouteSetCRUD routeSetCRUD;

    /** the rows changed since the page last re-rendered them */
    private final Set<Long> updatedDomainsIds = new HashSet<>();
    /**
     * Volatile so that domainsUpdated sees the latest listener the page registered.
     */
    private volatile PushEventListener dynamicInfoPushEventListener;

    public DomainCRUD() {
        super(new DomainSearcher(), new DomainSearchCriteria(),
                CRUDHandlerFactory.auditable(Entity.DOMAIN, DomainCompositeCRUDHandler.class),
                SatPermissionTarget.DOMAIN, UI_IDS, DomainLocal.class);
        setStringToCrudIdConverter(Long::valueOf);
        setCrudBeanListener(this);
        // Runs the finalize step once so routeSetCRUD is never null before the first edit begins.
        onFinalize();
    }

    @Override
    public void onBegin(DomainCompositeCRUDItem item) {
        // The first argument is true for a domain not yet stored, one with a null id.
        routeSetCRUD = new RouteSetCRUD(item.getId() == null, item.getRouteSets());
    }

    @Override
    public void onFinalize() {
        // Between edits the route set editor gets true and no route sets.
        routeSetCRUD = new RouteSetCRUD(true, null);
    }

    public RouteSetCRUD getRouteSetCRUD() {
        return routeSetCRUD;
    }

    @Override
    @Create
    public void createBean() {
        LOG.entering(Level.INFO, "createBean");
        setColumns(searchColumnsFactory.create("domain", true, DomainColumns.createColumns()));
        super.createBean();
        // The action works on the rows of the current search result, taking each row's id and
        // name.
        action = new SatAction<>(SatEntity.DOMAIN, DomainAction.values(),
                this::getCRUDSearchResult,
                item -> ((DomainSearchItem) item).getId(),
                DomainSearchItem::getName);
    }

    @Destroy
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");
        // Unsubscribes only if updateDynamicInfo ever subscribed, and clears the flag so a second
        // destroy does nothing.
        if (subscribed) {
            dynamicInfoSubscriber.unsunscribe(dynamicInfoProviderFactory.get());
            subscribed = false;
        }
    }

    public SatAction<DomainAction, ActionHandler, DomainSearchItem> getAction() {
        return action;
    }

    /**
     * Asks again for the dynamic info of the listed domains.
     */
    public void refreshDynamicInfo() {
        LOG.entering("refreshDynamicInfo");
        // No search yet means no model and nothing to refresh.
        AdvancedDataModel<DomainSearchItem, Long> model = getCRUDSearchResult();
        if (model != null) {
            Map<Long, DomainSearchItem> byId = new HashMap<>();
            // Builds the same id-to-row map the data model listener receives, so both paths go
            // through updateDynamicInfo.
            model.getItems().forEach(item -> byId.put(item.getId(), item));
            updateDynamicInfo(byId);
        }
    }

    public void addDynamicInfoPushEventListener(EventListener listener) {
        LOG.entering("addDynamicInfoPushEventListener", listener);
        // The cast throws ClassCastException if the page passes another kind of listener.
        dynamicInfoPushEventListener = (PushEventListener) listener;
    }

    /**
     * Re-renders the rows whose dynamic info changed since the last call.
     */
    public void reRenderUpdatedDomains() {
        synchronized (updatedDomainsIds) {
            // A copy is handed over because the set is cleared on the next line; holding the lock
            // keeps domainsUpdated from adding ids between the copy and the clear.
            setAjaxKeys(new HashSet<>(updatedDomainsIds));
            updatedDomainsIds.clear();
        }
    }

    @Override
    protected AdvancedDataModel<DomainSearchItem, Long> createDataModel(DataProvider<DomainSearchItem> dataProvider) {
        AdvancedDataModel<DomainSearchItem, Long> model = super.createDataModel(dataProvider);
        // Every model created here requests dynamic info for the rows it hands to the listener.
        model.addListener(this::updateDynamicInfo);
        return model;
    }

    private void updateDynamicInfo(Map<Long, DomainSearchItem> byId) {
        DynamicInfoProvider provider = dynamicInfoProviderFactory.get();
        // The subscription is made lazily, on the first rows that need info.
        if (!subscribed) {
            dynamicInfoSubscriber.subscribe(provider);
            subscribed = true;
        }
        dynamicInfoSubscriber.updateDynamicInfo(provider, byId);
    }

    /**
     * Some dynamic info of the domains changed: refreshes the listed ones and tells the page.
     */
    @VisibleForTesting
    void domainsUpdated(Set<Long> domainsIds) {
        LOG.entering(Level.TRACE, "domainsUpdated", domainsIds);
        Set<Long> listed = new HashSet<>();
        DynamicInfoProvider provider = null;
        // Ids of domains not in the current listing are skipped; for example, with ids 1 and 2 and
        // only 2 listed, only row 2 is updated and recorded.
        for (Long id : domainsIds) {
            DomainSearchItem item = getItemById(id);
            if (item != null) {
                // The provider is fetched only when at least one id is listed, and then once for
                // all of them.
                if (provider == null) {
                    provider = dynamicInfoProviderFactory.get();
                }
                item.update(provider);
                listed.add(id);
            }
        }
        // No listed row changed, so no ids are recorded and no push event is fired.
        if (listed.isEmpty()) {
            return;
        }
        synchronized (updatedDomainsIds) {
            updatedDomainsIds.addAll(listed);
        }
        // Read once into a local so the null check and the call use the same listener.
        PushEventListener listener = dynamicInfoPushEventListener;
        if (listener != null) {
            listener.onEvent(new EventObject(this));
        }
    }

    static final class DomainSearcher
            extends QLSearcherLongKey<DomainLocalHome, DomainLocal, DomainSearchItem, DomainSearchCriteria> {

        /**
         * A new QLBuilder is made for each query.
         */
        private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

        DomainSearcher() {
            super(Entity.DOMAIN, "d", "d.name", DomainSearchItem::new);
        }

        @Override
        public QLCondition createQL(DomainSearchCriteria searchCriteria) {
            QLBuilder ql = qlBuilderFactory.get();
            // Each criterion adds a condition on its entity path; the selected ids limit the
            // result only when that list is given.
            ql.addEqualsCondition("d.id", searchCriteria.getId());
            if (searchCriteria.getSelectedIds() != null) {
                ql.addEqualsToAnyCondition("d.id", searchCriteria.getSelectedIds());
            }
            ql.addCaseInsensitiveLikeCondition("d.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeCondition("d.partition.name", searchCriteria.getPartitionName());
            addCoreHostsCondition(ql, "d.domainHost.host.id", searchCriteria.getPdcCoreHosts().getId());
            addCoreHostsCondition(ql, "d.backupDCDomainHost.host.id", searchCriteria.getBdcCoreHosts().getId());
            ql.addEqualsCondition("d.domainHost.host.provider.id", searchCriteria.getPdcProviderId());
            ql.addEqualsCondition("d.backupDCDomainHost.host.provider.id", searchCriteria.getBdcProviderId());
            ql.addEqualsCondition("d.farm.id", searchCriteria.getFarmId());
            ql.addEqualsCondition("d.domainType.id", searchCriteria.getDomainTypeId());
            // FlagsCriteria converts the immediate-customer choice into a criterion on flag 38 of
            // d.flags.
            ql.addFlagCondition("d.flags", 38,
                    FlagsCriteria.booleanToFlagCriterion(searchCriteria.getImmediateCustomer()));
            ql.addCaseInsensitiveLikeCondition("d.notes", searchCriteria.getNotes());
            ql.addCaseInsensitiveLikeCondition("d.lastActiveMigrationBatch.name",
                    searchCriteria.getLastActiveMigrationBatchName());
            return ql.getQLCondition();
        }

        /**
         * The core hosts are chosen as one host id or a maintenance group's pair of them ("id;id").
         */
        private static void addCoreHostsCondition(QLBuilder ql, String field, String coreHostsId) {
            if (!StrUtils.isBlank(coreHostsId)) {
                // For example "5" or "5;7" is converted to host ids and matched against any of
                // them; a blank value adds no condition.
                ql.addEqualsToAnyCondition(field, CoreHostsItemConverter.convertFromId(coreHostsId));
            }
        }
    }
}
