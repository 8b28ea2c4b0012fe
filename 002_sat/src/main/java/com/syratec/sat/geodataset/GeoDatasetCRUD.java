/*
 * Serves as the conversation-scoped controller for geo datasets: it searches them, edits them,
 * imports new ones from an uploaded zipped file and runs bulk actions on selected rows. Import is
 * a two-step wizard: fileUploaded parses the archive's provider-to-source mappings, then the
 * nested CRUD handler creates the record and asks the remote geo data service to fill it. For rows
 * still being filled, a DbInfoListener subscribes to the dataset info provider and patches changed
 * status into the shown items. It collects their ids and pushes an event, and refreshDynamicInfo
 * then hands those ids to setAjaxKeys so only they are re-rendered.
 */
package com.syratec.sat.geodataset;

import com.syratec.cc.geo.dataset.CleanerSettings;
import com.syratec.cc.geo.dataset.FillerSettings;
import com.syratec.cc.geo.dataset.GsonStatusDetails;
import com.syratec.cc.geo.dataset.GsonStatusDetailsTransformer;
import com.syratec.cc.geo.dataset.ProviderType;
import com.syratec.cc.geo.dataset.SourceType;
import com.syratec.cc.geo.dataset.Status;
import com.syratec.cc.geo.service.GeoDataService;
import com.syratec.cc.geo.service.NonCachedGeoServiceLocator;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.SqlUtil;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.inf.interfaces.GeoDatasetLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DbInfoProvider;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.F9PropertyComponentId;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SatStrUtils;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanContext;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.LoggedCRUDHandler;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.seam.Selector;
import com.syratec.sat.search.DataProvider;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.sat.vccconfig.VccConfig;
import com.syratec.util.LoggedProxyFactory;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.collect.Multimap;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.NamingException;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.model.UploadItem;

/**
 * Controller for geo datasets: search, editing, import of new datasets and bulk actions.
 */

@Name("geoDatasetCRUD")
@Scope(ScopeType.CONVERSATION)
public class GeoDatasetCRUD
        extends CRUDBeanLongKey<GeoDatasetCRUDItem, GeoDatasetSearchItem, GeoDatasetSearchCriteria> {

    /**
     * Each bean instance takes the next number from this shared counter for its sub-logger, so log
     * lines from different conversations can be told apart.
     */
    private static final AtomicLong ID_FACTORY = new AtomicLong();
    private static final Logger LOGGER_FACTORY = new Logger(GeoDatasetCRUD.class);
    private final Logger LOG = LOGGER_FACTORY.createSubLogger(ID_FACTORY.getAndIncrement());

    /**
     * Component id of the "default" field; errors from switching the default dataset are attached
     * to it through ComponentKnownException.wrap.
     */
    private static final String XHTML_ID_DEFAULT = F9PropertyComponentId.buildId("default");

    /**
     * Message templates; those with %1$s or %2$s are filled by String.format or
     * KnownException.createFmt before being shown.
     */
    private static final String MSG_SELECT_ACTION = "Select Action to perform on selected Get Datasets";
    private static final String MSG_SELECT_GEO_DATASETS = "Select Geo Datasets to perform action on";
    private static final String MSG_CANT_REMOVE_DEFAULT_DS = "It isn't allowed to remove default Geo Dataset";
    private static final String MSG_INCOMPLETED_DEFAULT_DS = "Geo Datasets with incompleted status can't be set as default";
    private static final String MSG_DATASET_QUEUED =
            "New Dataset will be populated with data by the \"Geo Dataset Service\" soon.";
    private static final String MSG_DATASET_WILL_NOT_BE_POPULATED =
            "New Geo Dataset won't be populated with data. %1$s";
    private static final String MSG_GEO_DS_USED_BY_PROVIDERS =
            "Geo Dataset \"%1$s\" can't be removed because it is used by VCC Providers: %2$s";
    private static final String MSG_GEO_DS_BUSY =
            "The \"Geo Dataset Service\" is busy and can't process new Geo Datasets now.";
    private static final String MSG_GEO_DS_USED_BY_DOMAINS =
            "Geo Dataset \"%1$s\" can't be removed because it is used by Domains: %2$s";
    private static final String MSG_CANT_READ_FILE =
            "Can't read uploaded file: %1$s";
    private static final String MSG_DEF_DS_FAILURE =
            "Can't make Geo Deataset to be default: %1$s";

    private static final String MSG_TOO_MANY_GEO_DS =
            "It isn't allowed to create more than %1$s Geo Datasets";

    /**
     * One listener instance per bean, so reAddDynamicInfoListener can remove the earlier
     * registration before adding it again with a new id set.
     */
    private final DbInfoListener dbInfoListener = new DbInfoListener();

    private static final CRUDBean.UIIds UI_IDS =
            new CRUDBean.UIIds("mpEditGeoDataset", "mpNewGeoDataset");

    /**
     * Step names are picked by index: createDatasetWizardStep 0 gives "SelectFile", 1 gives
     * "Config".
     */
    private static final String WIZARD_STEP_SELECT_FILE = "SelectFile";

    private static final String WIZARD_STEP_CONFIG = "Config";

    private static final List<String> CREATE_DATASET_WIZARD_STEPS =
            Arrays.asList(WIZARD_STEP_SELECT_FILE, WIZARD_STEP_CONFIG);

    /**
     * Configuration read under this class's name; checkGeoDatasetsCountLimit reads its "maxCount"
     * property.
     */
    private static final VccConfig VCC_CONFIG = new VccConfig(GeoDatasetCRUD.class.getName());

    /**
     * Limit used when "maxCount" is not configured: with 15 datasets present, creating another is
     * refused.
     */
    private static final int DEF_GEO_DATASETS_MAX_COUNT = 15;

    @In
    private IFacesMessages jsfMessages;

    @In
    private GeoDatasetDbInfoProvider geoDatasetDbInfoProvider;

    /**
     * Ids whose dynamic info changed since the last refresh; filled on the provider's callback and
     * drained by refreshDynamicInfo, always under this set's own monitor.
     */
    private final Set<Long> dynamicInfoAjaxKeys = new HashSet<>();

    /**
     * Set by the page through addDynamicInfoPushEventListener and read once per callback by
     * DbInfoListener.
     */
    private PushEventListener dynamicInfoPushEventListener;

    /**
     * Rows built from the uploaded archive, one per provider type, shown in the Config step.
     */
    private final List<DatasetMappingItem> datasetMappingItems = new ArrayList<>();

    private List<UploadItem> uploadData = new ArrayList<>();

    /**
     * Index into CREATE_DATASET_WIZARD_STEPS; reset by beginCreation and advanced by a successful
     * fileUploaded.
     */
    private int createDatasetWizardStep;

    private GeoDatasetAction action;

    /**
     * Created by performAction from the chosen action; kept so the page can read it and so
     * destroyBean can release it.
     */
    private ActionHandler actionHandler;

    @In
    private Selector<Long> selector;

    /**
     * Wires the searcher, empty criteria, CRUD handler, permission target, dialog ids and entity
     * interface into the generic CRUD bean.
     */
    public GeoDatasetCRUD() {
        super(new GeoDatasetSearcher(), new GeoDatasetSearchCriteria(), new GeoDatasetCRUDHandler(),
                SatPermissionTarget.GEO_DATASET, UI_IDS, GeoDatasetLocal.class);
    }

    public List<UploadItem> getUploadData() {
        return uploadData;
    }

    public void setUploadData(List<UploadItem> uploadData) {
        this.uploadData = uploadData;
    }

    public List<DatasetMappingItem> getDatasetMappingItems() {
        return datasetMappingItems;
    }

    public String getCreateDatasetWizardStep() {
        return CREATE_DATASET_WIZARD_STEPS.get(createDatasetWizardStep);
    }

    public GeoDatasetAction getAction() {
        return action;
    }

    public void setAction(GeoDatasetAction action) {
        this.action = action;
    }

    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    /**
     * Each action enum value serves as its own id, labelled with its UI name.
     */
    public List<NamedIdObject<GeoDatasetAction>> getAllActions() {
        return NamedIdObjectFactory.create(GeoDatasetAction.values(),
                                      (final GeoDatasetAction a) -> a,
                                      GeoDatasetAction::getUiName);
    }

    /**
     * Statuses keyed by their database byte value, the form used as the status criterion in
     * searches.
     */
    public List<NamedIdObject<Byte>> getAllGeoStatuses() {
        return NamedIdObjectFactory.create(Status.values(),
                                      Status::getDbValue,
                                      Status::getUiName);
    }

    /**
     * The page must pass a PushEventListener; any other EventListener fails the cast.
     */
    public void addDynamicInfoPushEventListener(EventListener listener) {
        this.dynamicInfoPushEventListener = (PushEventListener)listener;
    }

    /**
     * Provider settings are in seconds and the page wants milliseconds: 30 s gives 30000.
     */
    public long getDynamicInfoHeartbeatInterval() {
        return 1000L * geoDatasetDbInfoProvider.getHeartbeatIntervalSec();
    }

    public long getDynamicInfoRequestInterval() {
        return 1000L * geoDatasetDbInfoProvider.getRequestPeriodSec();
    }

    /**
     * Unregisters the listener so the provider stops calling back into a finished conversation,
     * then releases any action handler.
     */
    @Destroy
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");
        geoDatasetDbInfoProvider.removeListener(dbInfoListener);
        if (actionHandler != null) {
            actionHandler.destroy();
        }
    }

    /**
     * Each new import starts the wizard again at the file selection step.
     */
    @Override
    public void beginCreation() {
        super.beginCreation();
        createDatasetWizardStep = 0;
    }

    /**
     * Called periodically by the page; re-registering recomputes the watched ids, so rows that
     * became ready or failed drop out.
     */
    public void dynamicInfoHeartbeat() {
        LOG.entering("dynamicInfoHeartbeat");
        reAddDynamicInfoListener();
    }

    /**
     * Copying and clearing in one synchronized block means ids added by a callback after the copy
     * stay for the next refresh instead of being lost.
     */
    public void refreshDynamicInfo() {
        LOG.entering("refreshDynamicInfo");
        Set<Long> ajaxKeys;
        synchronized (dynamicInfoAjaxKeys) {
            ajaxKeys = new HashSet<>(dynamicInfoAjaxKeys);
            dynamicInfoAjaxKeys.clear();
        }
        setAjaxKeys(ajaxKeys);
    }

    /**
     * Reads the provider-to-source mappings from the uploaded archive, fills the Config step rows
     * and advances the wizard; any error leaves the step unchanged and is shown as a read error.
     */
    public void fileUploaded() {
        LOG.entering(Level.INFO, "fileUploaded", uploadData);
        try {
            // The dialog can be closed while the upload is still in flight, leaving no new item to
            // attach the file to.
            if (getNewItem() == null) {
                LOG.info("import geo dataset panel has been closed right before fileUploaded() event");
                return;
            }
            // Only the first uploaded item is used; the list is cleared afterwards so the next
            // upload starts empty.
            final UploadItem item = uploadData.get(0);
            // The file is not removed now because afterCreate reopens it to start the fill task;
            // it is removed when the JVM exits.
            item.getFile().deleteOnExit();
            uploadData.clear();
            LOG.info("upload item: " + toString(item));
            final Multimap<ProviderType, SourceType> map;
            // The stream is opened only to read the mappings and is closed here; the fill task
            // later opens the file again.
            try (InputStream in = new FileInputStream(item.getFile())) {
                map = FillerSettings.builder().withZippedInputStream(in)
                        .getProviderToSourceMappings();
            }
            LOG.debug("Provider-To-Source-Mappings: " + map);
            datasetMappingItems.clear();
            // One row per provider type, carrying every source type the archive maps to it.
            for (final ProviderType key : map.keySet()) {
                datasetMappingItems.add(new DatasetMappingItem(item.getFileName(), key, map.get(key)));
            }
            // Advanced only after parsing succeeded, moving the wizard from "SelectFile" to
            // "Config".
            ++createDatasetWizardStep;
            final GeoDatasetCRUDItem editedItem = getNewItem();
            // Stored on the new item so doCreate can hand the file to the handler for afterCreate.
            editedItem.setFile(item);
        } catch (Exception e) {
            LOG.error(e);
            jsfMessages.addError(MSG_CANT_READ_FILE, getMessage(e));
        }
    }

    /**
     * Requires an action and at least one selected row, resolves the selected ids to items of the
     * current search result and runs a new handler; every Throwable is logged and shown as an
     * error message.
     */
    public void performAction() {
        LOG.entering(Level.INFO, "performAction", action, selector);
        try {
            if (action == null) {
                throw new KnownException(MSG_SELECT_ACTION);
            }
            if (selector.getSelected().isEmpty()) {
                throw new KnownException(MSG_SELECT_GEO_DATASETS);
            }
            final Collection<GeoDatasetSearchItem> selectedItems = SeamUtils.getSelectedItems(selector,
                    getCRUDSearchResult(), item -> ((GeoDatasetSearchItem)item).getId());
            actionHandler = action.createActionHandler(selectedItems);
            actionHandler.performAction();
        }  catch (Throwable e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Every change of the model's items re-registers the dynamic info listener, so the watched ids
     * follow the rows currently shown.
     */
    @Override
    protected AdvancedDataModel<GeoDatasetSearchItem, Long> createDataModel(
            final DataProvider<GeoDatasetSearchItem> dataProvider) {
        final AdvancedDataModel<GeoDatasetSearchItem, Long> model = super.createDataModel(dataProvider);
        model.addListener((items) -> {
            reAddDynamicInfoListener();
        });
        return model;
    }

    /**
     * Subscribes only rows still being filled: not ready and not FAILED. For shown ids 1 (ready),
     * 2 (in progress) and 3 (failed) it watches {2}; with nothing to watch the listener stays
     * removed.
     */
    private void reAddDynamicInfoListener() {
        final GeoDatasetDbInfoProvider geoDatasetDbInfoProvider = SeamUtils.getComponent(GeoDatasetDbInfoProvider.class);
        geoDatasetDbInfoProvider.removeListener(dbInfoListener);
        final AdvancedDataModel<GeoDatasetSearchItem, Long> model = getCRUDSearchResult();
        if (model != null) {
            final Set<Long> ids = model.getItems().stream()
                    .filter((i) -> { return !i.getReady() && i.getDynamicInfo().getStatus() != Status.FAILED; })
                    .map(GeoDatasetSearchItem::getId)
                    .collect(Collectors.toSet());
            if (!ids.isEmpty()) {
                geoDatasetDbInfoProvider.addListener(dbInfoListener, ids);
            }
        }
    }

    /**
     * Describes an upload for the log: name, size, content type and file.
     */
    private static String toString(final UploadItem item) {
        return String.format("file name: \"%1$s\"; file size: %2$s; content type: %3$s; file: %4$s",
                item.getFileName(), item.getFileSize(), item.getContentType(), item.getFile());
    }

    /**
     * Called by the provider with fresh dynamic info; it updates only shown items whose info
     * actually differs, records their ids and pushes one event if any changed.
     */
    private final class DbInfoListener implements DbInfoProvider.Listener<GeoDatasetDynamicInfo> {

        @Override
        public void dbInfoUpdated(Map<Long, GeoDatasetDynamicInfo> dynamicInfos) {
            LOG.entering(Level.TRACE, "dbInfoUpdated");
            // Reading the field once means a concurrent change between the null check and onEvent
            // cannot cause a NullPointerException.
            final PushEventListener listenerThreadSafeCopy = dynamicInfoPushEventListener;
            if (listenerThreadSafeCopy != null) {
                final Set<Long> updatedItems = new HashSet<>();
                for (Map.Entry<Long, GeoDatasetDynamicInfo> entry : dynamicInfos.entrySet()) {
                    // Null when the id is no longer in the current search result; such updates are
                    // skipped.
                    GeoDatasetSearchItem item = getItemById(entry.getKey());
                    if (item != null
                            && !Objects.equals(item.getDynamicInfo(), entry.getValue())) {
                        LOG.debug("dynamic info updated: " + entry.getValue());
                        item.setDynamicInfo(entry.getValue());
                        updatedItems.add(item.getId());
                    }
                }
                if (!updatedItems.isEmpty()) {
                    synchronized (dynamicInfoAjaxKeys) {
                        dynamicInfoAjaxKeys.addAll(updatedItems);
                    }
                    listenerThreadSafeCopy.onEvent(new EventObject(this));
                }
            }
        }
    }

    /**
     * Database side of the CRUD bean. doCreate stores the upload and base dataset id in fields,
     * and afterCreate reads them to start the fill task, so the two must run in that order on the
     * same handler.
     */
    private static final class GeoDatasetCRUDHandler
            extends LoggedCRUDHandler<GeoDatasetLocalHome, GeoDatasetLocal, GeoDatasetCRUDItem> {

        private static final Logger LOG = new Logger(GeoDatasetCRUDHandler.class);

        /**
         * Looks datasets up by name to reject duplicate names on create and rename.
         */
        private static NameUniquenessValidator<GeoDatasetLocal> NAME_VALIDATOR =
                new NameUniquenessValidator<>(SatEntity.GEO_DATASET.getItemName(),
                        LocalHomes.getGeoDatasetHome(true)::findByName);

        private UploadItem file;
        private Long baseDatasetId;

        public GeoDatasetCRUDHandler() {
            super(Entity.GEO_DATASET, GeoDatasetCRUDItem::new);
        }

        /**
         * Refuses to open the import dialog when the dataset limit is reached or the remote
         * service reports it can't fill a dataset; remote failures become
         * ImportGeoDatasetServiceInaccesibleException.
         */
        @Override
        public GeoDatasetCRUDItem prepareNewItem() throws KnownException {
            checkGeoDatasetsCountLimit();
            try {
                if (!getGeoDataService().canFillDataset()) {
                    throw new KnownException(MSG_GEO_DS_BUSY);
                }
            } catch (RemoteException e) {
                throw new ImportGeoDatasetServiceInaccesibleException(e);
            }
            return new GeoDatasetCRUDItem();
        }

        /**
         * Blocks deleting the default dataset or one still referenced by providers or domains; the
         * message lists the referencing names in quotes.
         */
        @Override
        protected void doDelete(final GeoDatasetLocal item) throws KnownException {
            if (item.getIsDefault()) {
                throw new KnownException(MSG_CANT_REMOVE_DEFAULT_DS);
            }
            if (!item.getProviders().isEmpty()) {
                throw KnownException.createFmt(MSG_GEO_DS_USED_BY_PROVIDERS, item.getName(),
                        SatStrUtils.join(item.getProviders(), ProviderLocal::getName, '"', 3));
            }
            if (!item.getDomains().isEmpty()) {
                throw KnownException.createFmt(MSG_GEO_DS_USED_BY_DOMAINS, item.getName(),
                        SatStrUtils.join(item.getDomains(), DomainLocal::getName, '"', 3));
            }
            super.doDelete(item);
        }

        /**
         * The limit is checked again because datasets may have been created since prepareNewItem
         * ran.
         */
        @Override
        protected long doCreate(final GeoDatasetCRUDItem item) throws CreateException, KnownException {
            checkGeoDatasetsCountLimit();
            NAME_VALIDATOR.validate(item.getName());
            file = item.getFile();
            baseDatasetId = item.getBaseDatasetId();
            final GeoDatasetLocal geoDataset = getLocalHome().create(item.getName());
            fillGeoDataset(geoDataset, item);
            return geoDataset.getId();
        }

        @Override
        protected void doUpdate(final GeoDatasetLocal geoDataset, final GeoDatasetCRUDItem item) throws KnownException {
            NAME_VALIDATOR.validate(geoDataset.getName(), item.getName());
            geoDataset.setName(item.getName());
            fillGeoDataset(geoDataset, item);
        }

        /**
         * A null description is stored through nonNullStr; errors from the default switch are
         * reported against the "default" field.
         */
        private void fillGeoDataset(final GeoDatasetLocal geoDataset,
                                    final GeoDatasetCRUDItem item) throws KnownException {
            geoDataset.setDescription(StrUtils.nonNullStr(item.getDescription()));
            ComponentKnownException.wrap(XHTML_ID_DEFAULT, () -> updateGeoDatasetDefault(geoDataset, item));
        }

        /**
         * Acts only when a non-default dataset is being made default; unchecking the flag is
         * ignored. The dataset must have a ready status. The old default loses its flag and is
         * recorded as modified, geo_dataset_default is rewritten to hold only this id, and only
         * then is the new flag set.
         */
        private void updateGeoDatasetDefault(final GeoDatasetLocal geoDataset,
                                  final GeoDatasetCRUDItem item) throws KnownException {
            if (!geoDataset.getIsDefault() && item.getDefault()) {
                if (!Status.getByDbValue(geoDataset.getStatus()).isReady()) {
                    throw new KnownException(MSG_INCOMPLETED_DEFAULT_DS);
                }
                try {
                    final GeoDatasetLocal oldDefault = getLocalHome().findDefault();
                    oldDefault.setIsDefault(false);
                    // Recording the old default's id lets the UI refresh that row, whose flag
                    // changed without being edited.
                    CRUDBeanContext.getModifiedItems().add(oldDefault.getId());
                } catch (ObjectNotFoundException e) {
                    // Having no current default is tolerated; the new one is still set.
                    LOG.warn("there is no default geo dataset", e);
                } catch (FinderException e) {
                    throw new EJBException(e);
                }
                try {
                    SqlUtil.execute("DELETE FROM geo_dataset_default");
                    SqlUtil.execute("INSERT INTO geo_dataset_default VALUES (" + geoDataset.getId() + ")");
                } catch (NamingException | SQLException e)  {
                    throw new KnownException(String.format(MSG_DEF_DS_FAILURE, getMessage(e)), e);
                }
                geoDataset.setIsDefault(true);
            }
        }

        /**
         * Asks the remote service to clear the deleted dataset's data; failures are only logged,
         * so the deletion itself stands.
         */
        @Override
        public void afterDelete(GeoDatasetCRUDItem crudItem) {
            try {
                getGeoDataService().clearDataset(CleanerSettings.create(crudItem.getId()));
            } catch (Exception e) {
                LOG.error(e);
            }
        }

        /**
         * If the fill task can't be started, the new dataset is marked FAILED with the error
         * before the error is reported, so it doesn't stay in a pending state.
         */
        @Override
        public void afterCreate(final GeoDatasetCRUDItem createdItem) throws KnownException {
            try {
                startFillDatasetTask(file, baseDatasetId, createdItem.getId());
                FacesMessages.addInfo(MSG_DATASET_QUEUED);
            } catch (Exception e) {
                markAsFailed(createdItem.getId(), getMessage(e));
                throw new KnownException(String.format(MSG_DATASET_WILL_NOT_BE_POPULATED, getMessage(e)), e);
            }
        }

        /**
         * Sets FAILED status and stores the error as JSON status details in a joinable
         * transaction; a dataset that no longer exists is only logged.
         */
        private static void markAsFailed(final long geoDataset, final String error) {
            LOG.entering("markAsFailed", geoDataset, error);
            try {
                try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
                    GsonStatusDetails statusDetails = new GsonStatusDetails().withError(error);
                    String json = GsonStatusDetailsTransformer.toJson().transform(statusDetails);
                    GeoDatasetLocal geoDatasetLocal = EJBFinders.findGeoDatasetById(geoDataset);
                    geoDatasetLocal.setStatus(Status.FAILED.getDbValue());
                    geoDatasetLocal.setStatusDetails(json);
                    t.commit();
                }
            } catch (DBObjectNotFoundException e) {
                LOG.error(e);
            }
        }

        /**
         * Locates the service anew on every call and wraps it in a proxy that logs calls at INFO.
         */
        private static GeoDataService getGeoDataService() throws KnownException {
            final GeoDataService geoDataService =
                    NonCachedGeoServiceLocator.createWithDefaultHostProvider().getGeoDataService();
            return LoggedProxyFactory.createLoggedProxy(geoDataService, GeoDataService.class, Level.INFO);
        }

        /**
         * Opens the uploaded file, builds fill settings with the base and new dataset ids, and
         * submits them; the returned status is checked and remote errors are wrapped.
         */
        private static void startFillDatasetTask(final UploadItem file, final Long baseDatasetId,
                                          final long newDatasetId) throws KnownException {
            final InputStream stream;
            try {
                stream = new FileInputStream(file.getFile());
            } catch (FileNotFoundException e) {
                throw new KnownException(String.format(MSG_CANT_READ_FILE, getMessage(e)), e);
            }
            try (final FillerSettings settings =
                         FillerSettings.builder().withZippedInputStream(stream)
                                 .withInternalDatasetId(baseDatasetId).
                                         withNewDatasetId(newDatasetId).build()) {
                GeoDatasetUtils.checkStatus(getGeoDataService().fillDataset(settings));
            } catch (RemoteException e) {
                throw new ImportGeoDatasetServiceInaccesibleException(e);
            }
        }

        /**
         * Counts all datasets against the configured limit: with maxCount 15, 14 existing allows
         * one more, 15 refuses.
         */
        private static void checkGeoDatasetsCountLimit() throws KnownException {
            final int count;
            try {
                count = LocalHomes.getGeoDatasetHome(true).findAll().size();
            } catch (FinderException e) {
                throw new EJBException(e);
            }
            final int maxCount = VCC_CONFIG.getIntProperty("maxCount",
                    DEF_GEO_DATASETS_MAX_COUNT);
            if (count >= maxCount) {
                LOG.debug("geo datasets limit: " + maxCount + "; existing count: " + count);
                throw KnownException.createFmt(MSG_TOO_MANY_GEO_DS, maxCount);
            }
        }
    }

    /**
     * Falls back to the class name when there is no message: a NullPointerException without text
     * gives "java.lang.NullPointerException".
     */
    private static final String getMessage(Throwable t) {
        return t.getMessage() == null ? t.getClass().getName() : t.getMessage();
    }

    /**
     * Builds query conditions on entity alias "g" from the search criteria.
     */
    private static final class GeoDatasetSearcher
            extends QLSearcherLongKey<GeoDatasetLocalHome, GeoDatasetLocal,
            GeoDatasetSearchItem, GeoDatasetSearchCriteria> {

        public GeoDatasetSearcher() {
            super(Entity.GEO_DATASET, "g", GeoDatasetSearchItem::new);
        }

        /**
         * Id, default flag and status are matched exactly; name and description use
         * case-insensitive like matching.
         */
        @Override
        public QLCondition createQL(final GeoDatasetSearchCriteria c) {
            final QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("g.id", c.getId());
            ql.addEqualsCondition("g.isDefault", c.getDefault());
            ql.addCaseInsensitiveLikeCondition("g.name", c.getName());
            ql.addCaseInsensitiveLikeCondition("g.description", c.getDescription());
            ql.addEqualsCondition("g.status", c.getStatusId());
            return ql.getQLCondition();
        }
    }
}
