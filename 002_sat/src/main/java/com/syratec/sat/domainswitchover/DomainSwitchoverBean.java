/*
 * Backs a conversation-scoped page that lists domains having backup data-center settings, lets the
 * user select rows, runs a chosen domain action on them and shows per-domain geo details. Whenever
 * the search model's items change, it asks DomainSwitchoverInfoProvider for status. The provider
 * reports back through DomainSwitchoverInfoProviderListener, which updates the matching DomainItem
 * and calls itemUpdated. itemUpdated collects changed ids and fires a push event, and
 * reRenderUpdatedData then moves those ids into ajaxKeys for partial re-rendering. Actions follow
 * the order setDomainAction, prepareDomainAction, performDomainAction, closePanel.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.SwitchoverInfo;
import com.syratec.ha.SwitchoverState;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.FlagsCriteria;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.ql.QLUtils;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.LongIdGetter;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.PushEventListenerHolder;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.SearchBean;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.domain.DBReplicationStatusItem;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.filereplication.StatisticItem;
import com.syratec.sat.sccadminserver.PartitionSccResources;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.seam.Selector;
import com.syratec.sat.search.DataProvider;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.FinderException;

import org.ajax4jsf.event.PushEventListener;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Out;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

@Name("domainSwitchover")
@Scope(ScopeType.CONVERSATION)
public class DomainSwitchoverBean extends SearchBean<DomainItem, DomainSearchCriteria, Long> {
    private final static Logger LOG_FACTORY = new Logger(DomainSwitchoverBean.class);

    private final Logger LOG = LOG_FACTORY.createSubLogger(LOG_ID);

    /**
     * In short format the whole result is capped at this length, suffix included. A 30-character
     * text becomes its first 20 characters plus " ...", which is 24 characters.
     */
    private final static int MGR_DETAILS_MAX_LENGTH = 24;
    private final static String MGR_DETAILS_SHORT_SUFFIX = " ...";

    static final String MSG_NO_SELECTED_DOMAINS = "There are no selected domains.";
    static final String MSG_SELECT_ACTION = "Select Action to perform on selected Accounts.";
    /**
     * %1$s is the name of the data center chosen in selectionParams.
     */
    private static final String MSG_NO_CURRENT_DATA_CENTER_DOMAINS =
            "There are no domains on current page with current Data Center \"%1$s\"";
    /**
     * %1$s is the action's UI name and %2$s is the number of domains held by the prepared handler.
     */
    private static final String MSG_COMMAND_SENT = "\"%1$s\" command has been queued for execution for all %2$s selected Accounts.";
    private static final String MSG_COMMAND_SENT_WITH_ERRORS =
            "\"%1$s\" command has been queued for execution only for some of %2$s selected Accounts.";

    private static final String TEXT_AGENTS_CALLS = "Agents: %1$s; Calls: %2$s";

    @In
    private TransactionManager transactionManager;

    @In
    private LoggedInUser loggedInUser;

    @In
    private IFacesMessages jsfMessages;

    /**
     * Injected provider that delivers asynchronous per-domain status through listener callbacks.
     * It also holds the agents/calls counts that getMgrStatusDetails reads.
     */
    @In
    private DomainSwitchoverInfoProvider domainSwitchoverInfoProvider;

    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    /**
     * Builds the manager details shown in the geo panel, one per domain id, each time the panel is
     * opened.
     */
    private Function<Long, DomainMgrDetails> domainMgrDetailsFactory = DomainMgrDetails::new;

    /**
     * Non-null only while the geo details panel is open. sccStateUpdated reads it to decide
     * whether the panel needs a push.
     */
    private DomainGeoDetails domainGeoDetails;

    /**
     * Maps domain id to its checked state. It is both injected and outjected, so select() changes
     * the shared selection seen by the page.
     */
    @In @Out
    private Selector<Long> selector;

    /**
     * Used inside the data model's change listener to look up the provider component, instead of
     * reading the injected field.
     */
    private SeamComponentFactory seamComponentFactory = SeamUtils::getComponent;

    /**
     * Bound to the selection controls. select() reads its selection type and data center id.
     */
    private final SelectionParams selectionParams = new SelectionParams();

    /**
     * Action picked in the UI. It is reset to null whenever preparation fails or the panel is
     * closed.
     */
    private DomainAction domainAction;
    private BiFunction<DomainAction, Collection<DomainItem>, DomainActionHandler> domainActionHandlerFactory =
            DomainAction::createActionHandler;
    /**
     * Built by prepareDomainAction for the chosen action and items. While it is null,
     * actionHasDomain is false for every id, so no action-related pushes are sent.
     */
    private DomainActionHandler domainActionHandler;

    /**
     * Ids of rows changed since the last re-render. Provider callbacks write to it, so every
     * access synchronizes on the set itself.
     */
    private final Set<Long> changedDomainsIds = new HashSet<>();

    /**
     * Rows to re-render on the next AJAX update. Only select() and reRenderUpdatedData replace its
     * contents.
     */
    private final Set<Long> ajaxKeys = new HashSet<>();

    /**
     * Holds a single listener; each call to addDataUpdatedListener replaces the previous one.
     */
    private PushEventListener dataUpdatedListener;

    private PushEventListener domainGeoDetailsUpdatedListener;

    private PushEventListenerHolder sccSwitchoverParamsUpdatedListener = new PushEventListenerHolder();

    /**
     * Fans one event out to every registered listener. Unlike the single-listener fields,
     * registrations here accumulate.
     */
    private ListenersProxy<PushEventListener> domainActionStatusPushEventListeners =
            ListenersProxy.create(PushEventListener.class, LOG.getImpl());
    /**
     * Kept as one instance so the addListener call in prepareDomainAction and the removeListener
     * calls in closePanel and destroyBean refer to the same object.
     */
    private final DomainActionStatusListener domainActionStatusListener = new DomainActionStatusListenerImpl();

    public DomainSwitchoverBean() {
        super(new DomainSearcher(), new DomainSearchCriteria(), DomainLocal.class, DomainSwitchoverColumns.createColumns());
    }

    @VisibleForTesting
    protected Set<Long> getChangedDomainsIds() {
        return changedDomainsIds;
    }

    @BypassInterceptors
    public PushEventListenerHolder getSccSwitchoverParamsUpdatedListener() {
        return sccSwitchoverParamsUpdatedListener;
    }

    /**
     * Each entry uses the enum constant itself as id and its UI name as label.
     */
    public List<NamedIdObject<DomainAction>> getAllDomainActions() {
        return NamedIdObjectFactory.create(DomainAction.values(), a -> a, DomainAction::getUiName);
    }

    /**
     * Reads pollIntervalSec (default 30), enforces a floor of 5 seconds and converts to
     * milliseconds. A setting of 2 gives 5000; no setting gives 30000.
     */
    public int getPollInterval() {
        return 1000 * Math.max(5, DomainSwitchoverUtils.getIntProperty("pollIntervalSec", 30));
    }

    /**
     * Combines the live agents/calls counts, which are fetched only during work migration, with
     * the stored manager details, separated by "; ". With 3 agents, 5 calls and details "x", the
     * result is "Agents: 3; Calls: 5; x". When neither part exists it returns an empty string; it
     * returns null only for a null item.
     */
    public String getMgrStatusDetails(DomainItem item, boolean shortFormat) {
        if (item == null) {
            return null;
        }

        MgrStateHolder mgrStateHolder = item.getMgrStateHolder();
        MgrState mgrState = mgrStateHolder == null ? null : mgrStateHolder.getMgrState();

        // The provider is queried only in SWITCHOVER_WORK_MIGRATION, so in any other state only
        // the stored details are shown.
        MgrDomainStatusHolder domainStatusHolder = mgrState == MgrState.SWITCHOVER_WORK_MIGRATION ?
                domainSwitchoverInfoProvider.getMgrDomainStatus(item.getId()) : null;

        String mgrDomainStatus = domainStatusHolder == null ? null :
                String.format(TEXT_AGENTS_CALLS, domainStatusHolder.getAgents(), domainStatusHolder.getCalls());

        StringBuilder sb = new StringBuilder();
        String details = mgrStateHolder == null ? null : mgrStateHolder.getDetails();
        if (details != null || mgrDomainStatus != null) {
            if (mgrDomainStatus != null) {
                sb.append(mgrDomainStatus);
            }
            if (details != null && mgrDomainStatus != null) {
                sb.append("; ");
            }
            if (details != null) {
                sb.append(details);
            }
        }

        return shortFormat && sb.length() > MGR_DETAILS_MAX_LENGTH ?
                sb.substring(0, MGR_DETAILS_MAX_LENGTH - MGR_DETAILS_SHORT_SUFFIX.length()) + MGR_DETAILS_SHORT_SUFFIX :
                sb.toString();
    }

    public DomainGeoDetails getDomainGeoDetails() {
        return domainGeoDetails;
    }

    @VisibleForTesting
    protected void setDomainGeoDetails(DomainGeoDetails domainGeoDetails) {
        this.domainGeoDetails = domainGeoDetails;
    }

    /**
     * Replaces the selection rather than adding to it, clearing the selection and the pending
     * re-render keys first. Any failure is shown as a page message instead of being thrown.
     */
    public void select() {
        LOG.entering(Level.INFO, "select", new Object[] {selectionParams});
        try {
            selector.getSelection().clear();
            LOG.debug("clear ajax keys: " + ajaxKeys);
            ajaxKeys.clear();
            if (selectionParams.getSelectionType() == SelectionType.ALL) {
                selectAll();
            } else if (selectionParams.getSelectionType() == SelectionType.DATA_CENTER) {
                // The name is looked up before selecting so the warning can name the data center.
                // An unknown id makes this lookup fail into the catch block.
                String dataCenterName =
                        EJBFinders.findDataCenterById(selectionParams.getDataCenterId()).getName();
                selectByCurrentDataCenter(selectionParams.getDataCenterId());
                // Warns only when no listed domain matched. An empty search result also leads to
                // this warning.
                if (selector.getSelection().size() == 0) {
                    jsfMessages.addWarn(MSG_NO_CURRENT_DATA_CENTER_DOMAINS, dataCenterName);
                }
            } else {
                // Any other selection type is only logged, so the selection stays empty.
                LOG.error("unexpected selection type: " + selectionParams.getSelectionType());
            }
            LOG.exiting(Level.INFO, "select", selector.getSelection());
        } catch (Exception e) {
            LOG.error("", e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Selects only the items held by the current search result, not every matching domain in the
     * database.
     */
    private void selectAll() {
        LOG.entering("selectAll");

        getListedDomains().forEach(item -> selector.getSelection().put(item.getId(), Boolean.TRUE));
    }

    /**
     * Loads switchover info and configured data centers for all listed ids in two bulk calls, then
     * resolves each domain's current data center. Only domains whose current data center equals
     * the requested id are selected. The transaction is committed in the finally block, including
     * on the early return.
     */
    private void selectByCurrentDataCenter(long currentDataCenterId) {
        LOG.entering("selectByCurrentDataCenter", currentDataCenterId);

        Transaction tx = transactionManager.beginJoinableTransaction();
        try {
            AdvancedDataModel<DomainItem, Long> model = getSearchResult();
            if (model == null) {
                return;
            }

            Set<Long> domainsIds = model.getItemsIds();

            Map<Long, SwitchoverInfo> infos =
                    LocalHomes.getHAOperationHome(true).getSwitchoverInfo(domainsIds);
            Map<Long, DomainSwitchoverInfoProvider.DomainDataCenter> domainsDataCenters =
                    DomainSwitchoverInfoProvider.getDomainsDataCenters(domainsIds);

            for (Long domainId : domainsIds) {
                SwitchoverInfo info = infos.get(domainId);
                DomainSwitchoverInfoProvider.DomainDataCenter dataCenter = domainsDataCenters.get(domainId);

                // Null when the current data center cannot be resolved; such domains are never
                // selected.
                Long dataCenterId = DomainSwitchoverInfoProvider.getCurrentDataCenterId(info, dataCenter);

                LOG.debug("domain id: " + domainId + "; switchover info: " + info + "; data center: " + dataCenter);

                // The null check comes first because comparing a Long with a long unboxes it and
                // would throw on null.
                if (dataCenterId != null && dataCenterId == currentDataCenterId) {
                    selector.getSelection().put(domainId, Boolean.TRUE);
                }
            }
        } finally {
            tx.commit();
        }
    }

    /**
     * Status is not returned here. It arrives later through the listener callbacks, which update
     * rows and trigger pushes.
     */
    public void refresh() {
        LOG.entering(Level.INFO, "refresh");
        Collection<DomainItem> items = getListedDomains();
        domainSwitchoverInfoProvider.requestDomainSwitchoverInfo(convert(items),
                new DomainSwitchoverInfoProviderListener(this));
    }

    /**
     * Returns an empty set before any search, so callers can iterate without a null check.
     */
    private Collection<DomainItem> getListedDomains() {
        AdvancedDataModel<DomainItem, Long> model = getSearchResult();
        return model == null ? Collections.emptySet() : model.getItems();
    }

    /**
     * Takes the pending ids into ajaxKeys and clears the pending set within one lock. An id added
     * concurrently by a callback lands either in this batch or in the next, never in neither.
     * After the clear, the next change to a domain fires a push again.
     */
    public void reRenderUpdatedData() {
        LOG.entering("reRenderUpdatedData");

        synchronized (changedDomainsIds) {
            ajaxKeys.clear();

            ajaxKeys.addAll(changedDomainsIds);

            LOG.debug("ajaxKeys: " + ajaxKeys);

            changedDomainsIds.clear();
        }

        // Runs outside the lock because it queries the database.
        refreshFreedomFarm(ajaxKeys);
    }

    /**
     * Reloads the farm of the given rows from the database in one query matching any of the ids.
     * Ids that are no longer in the model are skipped. A FinderException is only logged, and the
     * rows keep their previous farm.
     */
    private void refreshFreedomFarm(Set<Long> domainIds) {
        if (!domainIds.isEmpty()) {
            // The joinable transaction is closed by try-with-resources when the block exits.
            try (Transaction t = transactionManager.beginJoinableTransaction()) {
                QLBuilder ql = new QLBuilder();
                ql.addEqualsToAnyCondition("d.id", domainIds);
                String query = QLUtils.getSelectQuery("Domain", "d", ql.getQLCondition());
                Collection<DomainLocal> domains = domainEntity.getHome().executeQL(query, ql.getParamsArray());
                domains.forEach(d -> {
                    DomainItem item = getItemById(d.getId());
                    if (item != null) {
                        item.setFreedomFarm(NamedLongIdValue.create(d.getFarm()));
                    }
                });
            } catch (FinderException e) {
                LOG.error(e);
            }
        }
    }

    /**
     * Uses the row's current SCC resources and partition name. If the id is not listed,
     * getItemById returns null, and the resulting RuntimeException is shown as a page error.
     */
    public void openGeoDetailsPanel(Long domainId) {
        LOG.entering(Level.INFO, "openGeoDetailsPanel", domainId);
        try {
            DomainItem item = getItemById(domainId);
            openGeoDetailsPanel(domainId, item.getSccResources(), item.getPartitionName());
        } catch (RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void openGeoDetailsPanel(Long domainId, PartitionSccResources sccDetails, String partitionName) {
        LOG.entering(Level.INFO, "openGeoDetailsPanel", domainId, sccDetails, partitionName);
        try {
            // If construction fails, the previously shown details stay in place.
            domainGeoDetails =
                    new DomainGeoDetails(domainId, sccDetails, partitionName, domainMgrDetailsFactory.apply(domainId));
        } catch (RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void closeGeoDetailsPanel() {
        LOG.entering(Level.INFO, "closeGeoDetailsPanel");
        // Clearing this also stops geo-panel pushes from sccStateUpdated.
        domainGeoDetails = null;
    }

    /**
     * Returns null when there is no search result or the id is not in it. The listener callbacks
     * rely on this to ignore domains that are no longer listed.
     */
    @VisibleForTesting
    DomainItem getItemById(Long domainId) {
        AdvancedDataModel<DomainItem, Long> model = getSearchResult();
        return model == null ? null : model.getItemById(domainId);
    }

    /**
     * Unregistering the listener and clearing the handler stops action status pushes for this
     * panel.
     */
    public void closePanel() {
        LOG.entering("closePanel");
        domainSwitchoverInfoProvider.removeListener(domainActionStatusListener);
        domainAction = null;
        domainActionHandler = null;
    }

    /**
     * Unregisters on conversation end so status callbacks stop reaching this bean.
     */
    @Destroy
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");
        domainSwitchoverInfoProvider.removeListener(domainActionStatusListener);
    }

    public void prepareDomainAction() {
        // Items arrive sorted case-insensitively by partition name (see getSelectedItems).
        prepareDomainAction(getSelectedItems());
    }

    /**
     * Checks run in a fixed order: an action is chosen, at least one item exists, a handler is
     * built and validated. Only then is the status listener registered. On any failure both the
     * action and the handler are cleared, so performDomainAction never sees a half-prepared state.
     */
    public void prepareDomainAction(Collection<DomainItem> items) {
        LOG.entering(Level.INFO, "prepareDomainAction", domainAction, selector.getSelected());
        try {
            if (domainAction == null) {
                throw new KnownException(MSG_SELECT_ACTION);
            }
            if (items.size() == 0) {
                throw new KnownException(MSG_NO_SELECTED_DOMAINS);
            }

            domainActionHandler = domainActionHandlerFactory.apply(domainAction, items);
            domainActionHandler.validate();

            domainSwitchoverInfoProvider.addListener(domainActionStatusListener);

        } catch (KnownException | RuntimeException e) {
            domainAction = null;
            domainActionHandler = null;
            LOG.error("", e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Requires MANAGE permission on GEO_REDUNDANCY_PANEL and a prepared handler; a missing handler
     * ends in the catch block. With 5 domains and no errors, one info message names all 5. With 2
     * errors, a warning is shown plus 2 error messages. With 5 errors, only the 5 errors are
     * shown.
     */
    public void performDomainAction() {
        LOG.entering(Level.INFO, "performDomainAction", domainAction, domainActionHandler);
        try {
            if (!loggedInUser.hasPermission(SatPermissionTarget.GEO_REDUNDANCY_PANEL, SatPermissionAction.MANAGE)) {
                throw new UnauthorizedAccessException();
            }

            if (domainActionHandler.getDomains().size() == 0) {
                throw new KnownException(MSG_NO_SELECTED_DOMAINS);
            }

            Collection<String> errors = domainActionHandler.performAction();

            if (errors.size() == 0) {
                jsfMessages.addInfo(
                        MSG_COMMAND_SENT, domainAction.getUiName(), domainActionHandler.getDomains().size());
            } else {
                // The partial-success warning appears only when fewer errors than domains came
                // back.
                if (domainActionHandler.getDomains().size() > errors.size()) {
                    jsfMessages.addWarn(
                            MSG_COMMAND_SENT_WITH_ERRORS, domainAction.getUiName(), domainActionHandler.getDomains().size());
                }
                errors.forEach(error -> jsfMessages.addError(error));
            }
        } catch (Exception e) {
            LOG.error("", e);
            jsfMessages.addError(e);
        }
    }

    public Set<Long> getAjaxKeys() {
        // Returns null instead of an empty set when there is nothing to re-render.
        return ajaxKeys.isEmpty() ? null : ajaxKeys;
    }

    public DomainAction getDomainAction() {
        return domainAction;
    }

    public void setDomainAction(DomainAction domainAction) {
        this.domainAction = domainAction;
    }

    public DomainActionHandler getDomainActionHandler() {
        return domainActionHandler;
    }

    @VisibleForTesting
    protected void setDomainActionHandler(DomainActionHandler domainActionHandler) {
        this.domainActionHandler = domainActionHandler;
    }

    public void addDataUpdatedListener(EventListener listener) {
        LOG.entering("addDataUpdatedListener", listener);
        // Casts the argument, so anything that is not a PushEventListener throws
        // ClassCastException.
        dataUpdatedListener = (PushEventListener)listener;
    }

    public void addDomainGeoDetailsUpdatedListener(EventListener listener) {
        LOG.entering("addDomainGeoDetailsUpdatedListener", listener);
        domainGeoDetailsUpdatedListener = (PushEventListener)listener;
    }

    public void addDomainActionStatusPushEventListener(EventListener listener) {
        LOG.entering("addDomainActionStatusPushEventListener", listener);
        domainActionStatusPushEventListeners.addListener((PushEventListener)listener);
    }

    /**
     * The same listener is stored in the holder for SCC parameter changes and also added to the
     * action status proxy, so it receives both kinds of events.
     */
    public void addSccSwitchoverParamsUpdatedListener(EventListener listener) {
        LOG.entering("addSccSwitchoverParamsUpdatedListener", listener);
        PushEventListener pushEventListener = (PushEventListener)listener;
        sccSwitchoverParamsUpdatedListener.set(pushEventListener);
        domainActionStatusPushEventListeners.addListener(pushEventListener);
    }

    /**
     * Every change of the model's items starts a fresh status request for the new items. A new
     * callback object bound to this bean is created for each request.
     */
    @Override
    protected AdvancedDataModel<DomainItem, Long> createDataModel(
            DataProvider<DomainItem> dataProvider) {
        AdvancedDataModel<DomainItem, Long> model = new AdvancedDataModel<>(dataProvider);
        model.addListener(items -> {
            LOG.entering("onItemsChanged");
            DomainSwitchoverInfoProvider provider = seamComponentFactory.create(DomainSwitchoverInfoProvider.class);
            provider.requestDomainSwitchoverInfo(convert(items.values()), new DomainSwitchoverInfoProviderListener(this));
        });
        return model;
    }

    /**
     * Sorted case-insensitively by partition name. prepareDomainAction passes this order on to the
     * handler factory.
     */
    Collection<DomainItem> getSelectedItems() {
        List<DomainItem> result = SeamUtils.getSelectedItems(selector, getSearchResult(), LongIdGetter.getInstance());
        result.sort((o1, o2) -> StrUtils.compareIgnoreCase(o1.getPartitionName(), o2.getPartitionName()));
        return result;
    }

    public SelectionParams getSelectionParams() {
        return selectionParams;
    }

    /**
     * Reduces each row to the id pair the provider needs: domain id and partition id.
     */
    private static Collection<DomainSwitchoverInfoProvider.Domain> convert(Collection<DomainItem> items) {
        return items.stream()
                .map(item -> new DomainSwitchoverInfoProvider.Domain(item.getId(), item.getPartitionId()))
                .collect(Collectors.toList());
    }

    static final class DomainSearcher extends QLSearcherLongKey<DomainLocalHome, DomainLocal, DomainItem, DomainSearchCriteria> {
        private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

        DomainSearcher() {
            super(Entity.DOMAIN, "d", "d.partition.name",
                    DomainItem.class, DomainItem::new);
        }

        /**
         * Adds the fixed conditions first: backup settings present, flag bits 27 and 17 of d.flags
         * off, and bit 0 of the partition's internal flags off. Conditions built from the search
         * criteria follow.
         */
        @Override
        public QLCondition createQL(DomainSearchCriteria searchCriteria) {
            QLBuilder ql = qlBuilderFactory.get();

            // only domains with backup data center settings
            ql.addNotNullCondition("d.backupDCDomainHost");
            ql.addNotNullCondition("d.backupDCTelephonyHost");
            ql.addNotNullCondition("d.partition.account.profile.backupDCDialPlan");
            ql.addFlagCondition("d.flags", 27, FlagsCriteria.FlagCriterion.OFF);
            ql.addFlagCondition("d.flags", 17, FlagsCriteria.FlagCriterion.OFF);
            ql.addFlagCondition("d.partition.flagsInternal", 0, FlagsCriteria.FlagCriterion.OFF);

            // Partition name is matched case-insensitively with a like-style condition.
            ql.addCaseInsensitiveLikeAnyCondition("d.partition.name", searchCriteria.getPartitionName());

            ql.addEqualsCondition("d.domainHost.id", searchCriteria.getPrimaryHostId());
            ql.addEqualsCondition("d.backupDCDomainHost.id", searchCriteria.getBackupHostId());
            ql.addEqualsCondition("d.farm.id", searchCriteria.getFreedomFarmId());
            // The immediate-customer Boolean is turned into a flag criterion on bit 38.
            ql.addFlagCondition("d.flags", 38,
                    FlagsCriteria.booleanToFlagCriterion(searchCriteria.getImmediateCustomer()));

            return ql.getQLCondition();
        }
    }

    /**
     * Each callback looks up the row by id and returns silently when it is not listed. It stores
     * the new value only when it differs from the current one and then calls itemUpdated. Repeated
     * identical values therefore cause no push.
     */
    static final class DomainSwitchoverInfoProviderListener implements DomainSwitchoverInfoProvider.Listener {
        private final static Logger LOG = new Logger(DomainSwitchoverInfoProviderListener.class);

        private final DomainSwitchoverBean switchoverBean;

        public DomainSwitchoverInfoProviderListener(DomainSwitchoverBean switchoverBean) {
            this.switchoverBean = switchoverBean;
        }

        private DomainItem getItemById(Long id) {
            return switchoverBean.getItemById(id);
        }

        @Override
        public void mainDBReplicationDelayUpdated(long domainId, DBReplicationStatusItem replicationStatus) {
            LOG.entering(Level.TRACE, "mainDBReplicationDelayUpdated", domainId, replicationStatus);
            DomainItem item = getItemById(domainId); if (item == null) return;
            // A null current value counts as changed, so the first report is always stored.
            if (item.getMainDBReplication() == null || !item.getMainDBReplication().equals(replicationStatus)) {
                item.setMainDBReplication(replicationStatus);
                itemUpdated(domainId);
            }
        }

        @Override
        public void customerDBReplicationDelayUpdated(long domainId, DBReplicationStatusItem replicationStatus) {
            LOG.entering(Level.TRACE, "customerDBReplicationDelayUpdated", domainId, replicationStatus);
            DomainItem item = getItemById(domainId); if (item == null) return;
            if (item.getCustomerDBReplication() == null || !item.getCustomerDBReplication().equals(replicationStatus)) {
                item.setCustomerDBReplication(replicationStatus);
                itemUpdated(domainId);
            }
        }

        @Override
        public void deploymentPlaceUpdated(long domainId, Long dataCenterId, String dataCenterName) {
            LOG.entering(Level.TRACE, "deploymentPlaceUpdated", domainId, dataCenterId, dataCenterName);
            DomainItem item = getItemById(domainId); if (item == null) return;
            // Only the name is compared. The id is updated together with the name and only when
            // the name changes.
            if (!StringUtils.equals(item.getCurrentDataCenterName(), dataCenterName)) {
                item.setCurrentDataCenterId(dataCenterId);
                item.setCurrentDataCenterName(dataCenterName);
                itemUpdated(domainId);
            }
        }

        @Override
        public void switchoverStateUpdated(long domainId, SwitchoverState switchoverState) {
            LOG.entering(Level.TRACE, "switchoverStateUpdated", domainId, switchoverState);
            DomainItem item = getItemById(domainId); if (item == null) return;
            // The enum values are compared by identity.
            if (item.getSwitchoverState() != switchoverState) {
                item.setSwitchoverState(switchoverState);
                itemUpdated(domainId);
            }
        }

        @Override
        public void mgrStateUpdated(long domainId, MgrStateHolder mgrStateHolder) {
            LOG.entering(Level.TRACE, "mgrStateUpdated", domainId, mgrStateHolder);
            DomainItem item = getItemById(domainId); if (item == null) return;
            if (!Objects.equals(mgrStateHolder, item.getMgrStateHolder())) {
                item.setMgrStateHolder(mgrStateHolder);
                itemUpdated(domainId);
            }
        }

        @Override
        public void switchoverStartTimeUpdated(long domainId, Long switchoverStartTime) {
            LOG.entering(Level.TRACE, "switchoverStartTimeUpdated", domainId, switchoverStartTime);
            DomainItem item = getItemById(domainId); if (item == null) return;
            // The epoch-millisecond value is converted to a Date before comparing, because the
            // item stores a Date.
            Date switchoverStartDate = switchoverStartTime == null ? null : new Date(switchoverStartTime);
            if (!Objects.equals(item.getSwitchoverStartTime(), switchoverStartDate)) {
                item.setSwitchoverStartTime(switchoverStartDate);
                itemUpdated(domainId);
            }
        }

        @Override
        public void switchoverTimeoutUpdated(long domainId, Long switchoverTimeoutSec) {
            LOG.entering(Level.TRACE, "switchoverTimeoutUpdated", domainId, switchoverTimeoutSec);
            DomainItem item = getItemById(domainId); if (item == null) return;
            if (!Objects.equals(item.getSwitchoverTimeoutSec(), switchoverTimeoutSec)) {
                item.setSwitchoverTimeoutSec(switchoverTimeoutSec);
                itemUpdated(domainId);
            }
        }

        @Override
        public void fileReplicationDelayUpdated(long domainId, StatisticItem statisticItem) {
            LOG.entering(Level.TRACE, "fileReplicationDelayUpdated", domainId, statisticItem);
            DomainItem item = getItemById(domainId); if (item == null) return;
            if (item.getStatistic() == null || !item.getStatistic().equals(statisticItem)) {
                item.setStatistic(statisticItem);
                itemUpdated(domainId);
            }
        }

        @Override
        public void sccStateUpdated(long domainId, PartitionSccResources partitionResources) {
            LOG.entering(Level.TRACE, "sccStateUpdated", domainId, partitionResources);
            DomainItem item = getItemById(domainId); if (item == null) return;
            // An SCC change also triggers the geo panel and action panel checks, in addition to
            // the row push.
            if (!Objects.equals(item.getSccResources(), partitionResources)) {
                item.setSccResources(partitionResources);
                itemUpdated(domainId);

                sccStateUpdated(domainId);
            }
        }

        private void itemUpdated(long domainId) {
            switchoverBean.itemUpdated(domainId);
        }

        private void sccStateUpdated(long domainId) {
            switchoverBean.sccStateUpdated(domainId);
        }
    }

    /**
     * A push fires only when the id was not already pending. A burst of callbacks for one domain
     * before the next re-render therefore sends a single event. The listener is read into a local
     * once, so the check and the call use the same object.
     */
    @VisibleForTesting
    void itemUpdated(long domainId) {
        LOG.entering("itemUpdated", domainId);

        boolean isNewDomain;
        synchronized (changedDomainsIds) {
            isNewDomain = changedDomainsIds.add(domainId);
        }

        PushEventListener listener = dataUpdatedListener;
        LOG.debug("isNewDomain = " + isNewDomain + "; dataUpdatedListener" + " = " + listener);

        if (listener != null && isNewDomain) {
            listener.onEvent(new EventObject(this));
        }
    }

    /**
     * Pushes to the geo panel only when it is open for this domain. It notifies the SCC parameters
     * holder only when the domain belongs to the prepared action. Both fields are copied into
     * locals before testing.
     */
    @VisibleForTesting
    void sccStateUpdated(long domainId) {
        DomainGeoDetails domainGeoDetailsCopy = domainGeoDetails;
        PushEventListener listener = domainGeoDetailsUpdatedListener;
        if (listener != null && domainGeoDetailsCopy != null &&
                domainGeoDetailsCopy.getDomainId().longValue() == domainId) {
            listener.onEvent(new EventObject(this));
        }

        if (actionHasDomain(domainActionHandler, domainId)) {
            sccSwitchoverParamsUpdatedListener.notifyUI();
        }
    }

    /**
     * Reads the bean's current handler on each call, so a replaced or cleared action takes effect
     * immediately. Events go to every listener registered in the proxy, with this listener as the
     * event source.
     */
    private final class DomainActionStatusListenerImpl implements DomainActionStatusListener {
        @Override
        public void onActionStatusChanged(long domainId) {
            LOG.entering(Level.TRACE, "onActionStatusChanged", domainId);
            if (actionHasDomain(domainActionHandler, domainId)) {
                LOG.debug("domain action status updated for domain " + domainId);
                domainActionStatusPushEventListeners.proxy().onEvent(new EventObject(this));
            }
        }
    }

    /**
     * False when no action is prepared. Ids are compared with equals on the boxed Long values.
     */
    private static boolean actionHasDomain(DomainActionHandler handler, Long id) {
        return handler != null && handler.getDomains().stream().anyMatch(d -> d.getId().equals(id));
    }
}
