/*
 * Backs a JSF/Seam page that adds create, copy, edit, save and remove to the search bean's result
 * list. The begin methods load an item through a handler taken fresh from the supplier, keep it in
 * newItem or editingItem, and notify the optional listener. Create, save and remove check
 * permissions, call the handler, post JSF messages and run post-commit actions. The finalize
 * methods drop the item and reset the form's inputs. Ids arriving as strings from the page need
 * setStringToCrudIdConverter to have been called first.
 */
package com.syratec.sat.crud;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.ISatEntity;
import com.syratec.sat.SearchBean;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.consistency.ConsistencyValidatorException;
import com.syratec.sat.notifier.PostCommitActions;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.search.DataProvider;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.ejb.EJBLocalObject;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIData;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.model.DataModel;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

/**
 * @param <TKey>           the type of keys to identify objects - the primary key
 */
public abstract class CRUDBean<
        TCRUDItem extends CRUDItem<TKey>,
        TSearchItem extends IdObject<TKey> & java.io.Serializable,
        TSearchCritera extends java.io.Serializable,
        TKey extends java.io.Serializable> extends SearchBean<TSearchItem, TSearchCritera, TKey> {

    /**
     * Info texts posted after each successful operation; only the save text is visible outside the
     * class.
     */
    private static final String MSG_CREATE_OPERATION_SUCCESS = "\"Create\" operation has been successfully completed.";
    private static final String MSG_REMOVE_OPERATION_SUCCESS = "\"Remove\" operation has been successfully completed.";
    public static final String MSG_SAVE_OPERATION_SUCCESS = "\"Save\" operation has been successfully completed.";
    private static final String MSG_COPY_ISNT_ALLOWED = "You aren't allowed to create a copy of this item";

    private static final Logger LOG_FACTORY = new Logger(CRUDBean.class);
    /**
     * Sub-logger for this instance, derived from the class-wide logger with the LOG_ID key.
     */
    private final Logger LOG = LOG_FACTORY.createSubLogger(LOG_ID);

    /**
     * Called again at the start of every operation rather than once, so the handler can be a
     * component looked up per request.
     */
    private final Supplier<? extends CRUDHandler<TCRUDItem, TKey>> crudHandlerFactory;
    /**
     * AllowAllPermissions unless a permission target or Permissions object is passed in; tests may
     * replace it directly.
     */
    @VisibleForTesting
    Permissions<? super TCRUDItem> permissions;
    private final UIIds uiIds;

    /**
     * Item in the create or copy form, set by beginCreation or beginCopying and nulled by
     * finalizeCreation.
     */
    private TCRUDItem newItem;
    /**
     * Item in the edit form, set by beginEditing and nulled by finalizeEditing; getActiveItem
     * prefers it over newItem.
     */
    private TCRUDItem editingItem;

    /**
     * Keys of rows to re-render after the last action; failed operations set it to null.
     */
    private Set<TKey> ajaxKeys;
    /**
     * Set by create and cleared by beginCreation; beginCopying leaves it as it is.
     */
    private TKey lastCreatedItemId;

    /**
     * These lookups are suppliers so they run at the time of use, and tests can swap them through
     * the package-level setters.
     */
    private Supplier<FacesContext> facesContext = FacesContext::getCurrentInstance;
    private Supplier<IFacesMessages> jsfMessages = () -> (IFacesMessages) SeamUtils.getComponent("jsfMessages");
    private Supplier<PostCommitActions> postCommitActions = () -> (PostCommitActions) SeamUtils.getComponent(PostCommitActions.class);

    /**
     * Until a converter is set, every call fails; remove, beginCopying and beginEditing catch the
     * failure and show it as an error message.
     */
    private Function<String, TKey> stringToCrudIdConverter = (id) -> {
        throw new RuntimeException("stringToCrudIdConverter isn't initialzied");
    };

    private final ListenersProxy<Listener<TSearchItem>> listeners = ListenersProxy.createWeakProxy(Listener.class, null);

    /**
     * May stay null; doBegin and doFinalize then do nothing.
     */
    private CRUDBeanListener<TCRUDItem> crudBeanListener;

    /**
     * The supplier returns this same handler instance on every call.
     */
    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, CRUDHandler<TCRUDItem, TKey> crudHandler, UIIds uiIds) {
        this(searcher, searchCriteria, () -> crudHandler, uiIds);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, Supplier<? extends CRUDHandler<TCRUDItem, TKey>> crudHandlerFactory,
                    UIIds uiIds) {
        // Without permissions or a permission target, every operation is permitted.
        this(searcher, searchCriteria, crudHandlerFactory, AllowAllPermissions.<TCRUDItem>getInstance(), uiIds, null);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, CRUDHandler<TCRUDItem, TKey> crudHandler, UIIds uiIds,
                    Class<? extends EJBLocalObject> advancedSearchClass) {
        this(searcher, searchCriteria, crudHandler, AllowAllPermissions.<TCRUDItem>getInstance(), uiIds, advancedSearchClass);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, CRUDHandler<TCRUDItem, TKey> crudHandler, SatPermissionTarget permissionTarget,
                    UIIds uiIds) {
        this(searcher, searchCriteria, crudHandler, permissionTarget, uiIds, null);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, Class<? extends CRUDHandler<TCRUDItem, TKey>> crudHandlerComponentClass,
                    SatPermissionTarget permissionTarget, UIIds uiIds) {
        this(searcher, searchCriteria, crudHandlerComponentClass, permissionTarget, uiIds, null);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, Supplier<? extends CRUDHandler<TCRUDItem, TKey>> crudHandlerFactory,
                    SatPermissionTarget permissionTarget, UIIds uiIds) {
        this(searcher, searchCriteria, crudHandlerFactory, permissionTarget, uiIds, null);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, CRUDHandler<TCRUDItem, TKey> crudHandler, Permissions<TCRUDItem> permissions,
                    UIIds uiIds) {
        this(searcher, searchCriteria, crudHandler, permissions, uiIds, null);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, CRUDHandler<TCRUDItem, TKey> crudHandler, SatPermissionTarget permissionTarget,
                    UIIds uiIds, Class<? extends EJBLocalObject> advancedSearchClass) {
        // The permission target is turned into a Permissions object by PermissionsFactory.
        this(searcher, searchCriteria, crudHandler, PermissionsFactory.create(permissionTarget), uiIds, advancedSearchClass);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, CRUDHandler<TCRUDItem, TKey> crudHandler, Permissions<TCRUDItem> permissions,
                    UIIds uiIds, Class<? extends EJBLocalObject> advancedSearchClass) {
        this(searcher, searchCriteria, () -> crudHandler, permissions, uiIds, advancedSearchClass);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, Class<? extends CRUDHandler<TCRUDItem, TKey>> crudHandlerComponentClass,
                    SatPermissionTarget permissionTarget, UIIds uiIds, Class<? extends EJBLocalObject> advancedSearchClass) {
        // The double cast fits the lambda to the wildcard supplier type. Each call asks Seam for
        // the component of that class in event scope, creating it when absent.
        this(searcher, searchCriteria, (Supplier<CRUDHandler<TCRUDItem, TKey>>)
                        (Supplier<? extends CRUDHandler<TCRUDItem, TKey>>) () -> {
                            @SuppressWarnings("unchecked")
                            CRUDHandler<TCRUDItem, TKey> handler = (CRUDHandler<TCRUDItem, TKey>) Component
                                    .getInstance(crudHandlerComponentClass, ScopeType.EVENT, true);
                            return handler;
                        }
                        , PermissionsFactory.create(permissionTarget), uiIds, advancedSearchClass);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, Supplier<? extends CRUDHandler<TCRUDItem, TKey>> crudHandlerFactory,
                    SatPermissionTarget permissionTarget, UIIds uiIds, Class<? extends EJBLocalObject> advancedSearchClass) {
        this(searcher, searchCriteria, crudHandlerFactory, PermissionsFactory.create(permissionTarget), uiIds, advancedSearchClass);
    }

    public CRUDBean(Searcher<TSearchItem, TSearchCritera, TKey> searcher, TSearchCritera searchCriteria, Supplier<? extends CRUDHandler<TCRUDItem, TKey>> crudHandlerFactory,
                    Permissions<? super TCRUDItem> permissions, UIIds uiIds, Class<? extends EJBLocalObject> advancedSearchClass) {
        // Every other constructor ends up here.
        super(searcher, searchCriteria, advancedSearchClass);
        this.crudHandlerFactory = crudHandlerFactory;
        this.permissions = permissions;
        this.uiIds = uiIds;
    }

    public void setStringToCrudIdConverter(Function<String, TKey> stringToCrudIdConverter) {
        this.stringToCrudIdConverter = stringToCrudIdConverter;
    }

    public void create() {
        LOG.info("ENTRY create(): newItem: " + newItem);

        // Stays an error until the record is written and the form is closed. After that, failures
        // in reading back, afterCreate or post-commit actions are shown as warnings, because the
        // item already exists.
        FacesMessage.Severity failureSeverity = FacesMessage.SEVERITY_ERROR;
        try {
            // Denial throws UnauthorizedAccessException, which the last catch turns into a message
            // like any other failure.
            if (getPermissions().canCreate(newItem)) {
                final CRUDHandler<TCRUDItem, TKey> crudHandler = crudHandlerFactory.get();

                newItem.trimStringFields();
                final TKey objectId = crudHandler.create(newItem);
                lastCreatedItemId = objectId;
                // Closes the form right after the write, so it does not stay open if the follow-up
                // steps fail.
                finalizeCreation();

                jsfMessages.get().addInfo(MSG_CREATE_OPERATION_SUCCESS);

                failureSeverity = FacesMessage.SEVERITY_WARN;

                // Reads the item back by its new id, so afterCreate sees the stored state rather
                // than the form object.
                final TCRUDItem createdItem = crudHandler.read(objectId);
                LOG.info("created item: " + createdItem);
                crudHandler.afterCreate(createdItem);

                postCommitActions.get().perform();
            } else {
                throw new UnauthorizedAccessException();
            }
        } catch (final ConsistencyValidatorException e) {
            // Shows only the exception's known cause and clears ajaxKeys.
            LOG.error(e);
            jsfMessages.get().addMessage(failureSeverity, e.getKnownCause());
            ajaxKeys = null;
        } catch (final CRUDMultiMessageException e) {
            LOG.error(e);
            processMultiMessageException(failureSeverity, e);
        } catch (final Throwable e) {
            // Catching Throwable means every failure becomes a message and the method still
            // reaches the refresh below.
            LOG.error(e);
            jsfMessages.get().addMessage(failureSeverity, e);
        }

        // Refresh the search result only if there is one to show
        final DataModel<TSearchItem> result = getSearchResult();
        if ((result != null) && (result.getRowCount() > 0)) {
            search(false);
        }
        LOG.debug("EXIT create()");
    }

    public void remove(final String uiItemId) {
        LOG.info("ENTRY remove(): " + uiItemId);
        FacesMessage.Severity failureSeverity = FacesMessage.SEVERITY_ERROR;
        try {
            // Done inside the try, so an unconvertible id or an unset converter ends as an error
            // message.
            TKey itemId = stringToCrudIdConverter.apply(uiItemId);
            final CRUDHandler<TCRUDItem, TKey> crudHandler = crudHandlerFactory.get();

            // The stored item is read before the check, because canDelete and the denial reason
            // are judged on it.
            final TCRUDItem item = crudHandler.read(itemId);

            if (getPermissions().canDelete(item)) {
                crudHandler.beforeDelete(itemId);

                // delete returns the removed item; that item, not a fresh read, goes to
                // afterDelete.
                final TCRUDItem deletedItem = crudHandler.delete(itemId);

                jsfMessages.get().addInfo(MSG_REMOVE_OPERATION_SUCCESS);

                failureSeverity = FacesMessage.SEVERITY_WARN;

                crudHandler.afterDelete(deletedItem);

                postCommitActions.get().perform();
            } else {
                // The reason from the permissions object travels inside the exception and is shown
                // by the Throwable catch.
                throw new UnauthorizedAccessException(getPermissions().getCantDeleteReason(item));
            }
        } catch (final ConsistencyValidatorException e) {
            LOG.error(e);
            jsfMessages.get().addMessage(failureSeverity, e.getKnownCause());
            ajaxKeys = null;
        } catch (final CRUDMultiMessageException e) {
            LOG.error(e);
            processMultiMessageException(failureSeverity, e);
        } catch (final Throwable e) {
            LOG.error(e);
            jsfMessages.get().addMessage(failureSeverity, e);
        }
        final DataModel<TSearchItem> result = getSearchResult();
        if (result != null && result.getRowCount() > 0) {
            search(false);
        }
        LOG.debug("EXIT remove()");
    }

    public void save() {
        LOG.info("ENTRY save(): editingItem: " + editingItem);
        FacesMessage.Severity failureSeverity = FacesMessage.SEVERITY_ERROR;

        try {
            // Thrown inside the try, so calling save with no open edit gives an error message
            // instead of propagating.
            if (editingItem == null) {
                throw new IllegalStateException("editingItem is null");
            }

            if (getPermissions().canEdit(editingItem)) {

                final CRUDHandler<TCRUDItem, TKey> crudHandler = crudHandlerFactory.get();

                // Cleared before the update, so the set holds only keys that handler code adds to
                // CRUDBeanContext during this save on this thread.
                CRUDBeanContext.getModifiedItems().clear();

                // The id is taken now because finalizeEditing below nulls editingItem, and the id
                // is still needed for the read-back and the ajax keys.
                final TKey itemId = editingItem.getId();
                editingItem.trimStringFields();
                // update returns the state before the change; afterUpdate receives it together
                // with the state read back afterwards.
                final TCRUDItem itemBeforeUpdate = crudHandler.update(editingItem);
                finalizeEditing();

                failureSeverity = FacesMessage.SEVERITY_WARN;

                jsfMessages.get().addInfo(MSG_SAVE_OPERATION_SUCCESS);

                // The inner finally still sets ajaxKeys and refreshes rows when the read-back,
                // afterUpdate or post-commit actions fail. The exception then reaches the outer
                // catches, which set ajaxKeys back to null after those rows were refreshed.
                try {
                    final TCRUDItem itemAfterUpdate = crudHandler.read(itemId);

                    crudHandler.afterUpdate(itemBeforeUpdate, itemAfterUpdate);

                    postCommitActions.get().perform();
                } finally {
                    // Copies the thread's set before it is cleared and adds the saved id. Example:
                    // saving item 5 while the handler marks 7 and 9 gives ajaxKeys {5, 7, 9}, and
                    // each of the three rows is re-read.
                    final Set<TKey> newAjaxKeys = new HashSet<TKey>(CRUDBeanContext.getModifiedItems());
                    newAjaxKeys.add(itemId);
                    setAjaxKeys(newAjaxKeys);

                    // Refresh every modified item in the current search result
                    if (getSearcher() != null) {
                        for (final TKey id : getAjaxKeys()) {
                            try {
                                // Each id is looked up and replaced separately; a failure for one
                                // id is logged as a warning and the loop goes on.
                                itemUpdated(getSearcher().searchById(id));
                            } catch (Exception e) {
                                LOG.warn(e);
                            }
                        }
                    }
                }
            } else {
                throw new UnauthorizedAccessException();
            }
        } catch (final ConsistencyValidatorException e) {
            LOG.error(e);
            jsfMessages.get().addMessage(failureSeverity, e.getKnownCause());
            ajaxKeys = null;
        } catch (final CRUDMultiMessageException e) {
            LOG.error(e);
            processMultiMessageException(failureSeverity, e);
            ajaxKeys = null;
        } catch (final Throwable e) {
            LOG.error(e);
            jsfMessages.get().addMessage(failureSeverity, e);
            ajaxKeys = null;
        } finally {
            // Cleared again on every exit, so keys do not carry over into a later request served
            // by the same thread.
            CRUDBeanContext.getModifiedItems().clear();
        }
        LOG.debug("EXIT save()");
    }

    public void beginCreation() {
        LOG.debug("ENTRY beginCreation()");
        try {
            // The handler builds the blank item; the previous created id is dropped so it does not
            // refer to an earlier create.
            newItem = crudHandlerFactory.get().prepareNewItem();
            lastCreatedItemId = null;
            doBegin(newItem);
        } catch (final CRUDMultiMessageException e) {
            LOG.error(e);
            processMultiMessageException(FacesMessage.SEVERITY_ERROR, e);
            // On failure the form is closed through finalizeCreation, which also calls the
            // listener's onFinalize even though onBegin never ran.
            finalizeCreation();
        } catch (final RuntimeException | KnownException e) {
            LOG.error(e);
            jsfMessages.get().addError(e);
            finalizeCreation();
        }
        LOG.debug("EXIT beginCreation(): " + newItem);
    }

    public void beginCopying(String uiObjectId) {
        LOG.debug("ENTRY beginCopying(): " + uiObjectId);
        try {
            TKey objectId = stringToCrudIdConverter.apply(uiObjectId);
            newItem = crudHandlerFactory.get().prepareCopy(objectId);
            // The id is cleared so that a later create stores the copy as a new record.
            newItem.setId(null);
            // Checked on the prepared copy; denial becomes a KnownException shown as an error and
            // the form is closed.
            if (!permissions.canCopy(newItem)) {
                throw new KnownException(MSG_COPY_ISNT_ALLOWED);
            }
            doBegin(newItem);
        } catch (final CRUDMultiMessageException e) {
            LOG.error(e);
            processMultiMessageException(FacesMessage.SEVERITY_ERROR, e);
            finalizeCreation();
        } catch (final RuntimeException | KnownException e) {
            LOG.error(e);
            jsfMessages.get().addError(e);
            finalizeCreation();
        }
        LOG.debug("EXIT beginCopying(): " + newItem);
    }

    public void cancelCreation() {
        LOG.debug("ENTRY cancelCreation()");
        finalizeCreation();
    }

    public void beginEditing(final String uiObjectId) {
        LOG.debug("ENTRY beginEditing(): " + uiObjectId);
        try {
            // The previous id is kept so that both the row left and the row opened are
            // re-rendered. Switching from 3 to 8 gives {3, 8}; with nothing open before, the set
            // holds 8 and null.
            TKey previousEditingItemId = editingItem == null ? null : editingItem.getId();

            TKey objectId = stringToCrudIdConverter.apply(uiObjectId);
            editingItem = crudHandlerFactory.get().read(objectId);

            setAjaxKeys(objectId, previousEditingItemId);

            doBegin(editingItem);
        } catch (final CRUDMultiMessageException e) {
            LOG.error(e);
            processMultiMessageException(FacesMessage.SEVERITY_ERROR, e);
            ajaxKeys = null;
            // On failure the edit form is closed and nothing is marked for re-render.
            finalizeEditing();
        } catch (final RuntimeException | KnownException e) {
            LOG.error(e);
            jsfMessages.get().addError(e);
            ajaxKeys = null;
            finalizeEditing();
        }
        LOG.debug("EXIT beginEditing(): " + editingItem);
    }

    public void cancelEditing() {
        LOG.debug("ENTRY cancelEditing(): editingItem = " + editingItem);
        // Must be called only while an item is being edited, since editingItem is dereferenced
        // here. Only that row is marked for re-render.
        setAjaxKeys(editingItem.getId());
        finalizeEditing();
        LOG.debug("EXIT cancelEditing()");
    }

    private void doBegin(TCRUDItem item) {
        LOG.entering("doBegin", item);
        if (crudBeanListener != null) {
            crudBeanListener.onBegin(item);
        }
    }

    private void doFinalize() {
        LOG.entering("doFinalize");
        if (crudBeanListener != null) {
            crudBeanListener.onFinalize();
        }
    }

    /**
     * Null after a failed operation or before any action has set it.
     */
    public Set<? extends TKey> getAjaxKeys() {
        return ajaxKeys;
    }

    /**
     * Seam skips its interceptors for these getters, which pages may call many times while
     * rendering.
     */
    @BypassInterceptors
    public TCRUDItem getEditingItem() {
        return editingItem;
    }

    @VisibleForTesting
    protected void setEditingItem(TCRUDItem editingItem) {
        this.editingItem = editingItem;
    }

    public TCRUDItem getNewItem() {
        return newItem;
    }

    @VisibleForTesting
    void setNewItem(TCRUDItem newItem) {
        this.newItem = newItem;
    }

    public TKey getLastCreatedItemId() {
        return lastCreatedItemId;
    }

    @BypassInterceptors
    public Permissions<? super TCRUDItem> getPermissions() {
        return permissions;
    }

    @BypassInterceptors
    public UIIds getUiIds() {
        return uiIds;
    }

    public void setCrudBeanListener(CRUDBeanListener<TCRUDItem> crudBeanListener) {
        this.crudBeanListener = crudBeanListener;
    }

    @VisibleForTesting
    Function<String, TKey> getStringToCrudIdConverter() {
        return stringToCrudIdConverter;
    }

    void setJsfMessages(Supplier<IFacesMessages> jsfMessages) {
        this.jsfMessages = jsfMessages;
    }

    void setFacesContext(Supplier<FacesContext> facesContext) {
        this.facesContext = facesContext;
    }

    /**
     * Returns the item currently being created or edited.
     *
     * @return currently active item.
     */
    protected final TCRUDItem getActiveItem() {
        return (editingItem != null) ? editingItem : newItem;
    }

    /**
     * Replaces the row with the same key in the current result model; the search result must
     * exist.
     */
    protected final void itemUpdated(final TSearchItem item) {
        LOG.debug("ENTRY itemUpdated(): " + item);
        getCRUDSearchResult().replace(item.getId(), item);
    }

    /**
     * Returns the superclass's search result as an advanced data model.
     *
     * @return the search result.
     */
    @SuppressWarnings("unchecked")
    protected final AdvancedDataModel<TSearchItem, TKey> getCRUDSearchResult() {
        // Unchecked cast that holds when the result model was built by createDataModel below.
        return (AdvancedDataModel<TSearchItem, TKey>) super.getSearchResult();
    }

    /**
     * Returns record from CRUD search result by unique searchable key.
     *
     * @return data row (item), or null if there is no search result.
     */
    public final TSearchItem getItemById(final TKey id) {
        final AdvancedDataModel<TSearchItem, TKey> model = getCRUDSearchResult();
        return (model == null) ? null : model.getItemById(id);
    }

    @Override
    protected AdvancedDataModel<TSearchItem, TKey> createDataModel(DataProvider<TSearchItem> dataProvider) {
        // Builds a model keyed by id, so that rows can be found and replaced by key.
        return new AdvancedDataModel<TSearchItem, TKey>(dataProvider);
    }

    /**
     * The listener is told first, then the item is dropped, then the inputs under the create
     * container are reset, so stale submitted values do not come back when the form is next
     * opened.
     */
    protected void finalizeCreation() {
        LOG.entering("finalizeCreation");
        doFinalize();
        newItem = null;
        if (uiIds != null) {
            resetUIComponentValueRecursively(uiIds.getCreateItemContainerId());
        }
    }

    protected void finalizeEditing() {
        LOG.entering("finalizeEditing");
        doFinalize();
        editingItem = null;
        if (uiIds != null) {
            resetUIComponentValueRecursively(uiIds.getEditItemContainerId());
        }
    }

    protected void setAjaxKeys(Set<TKey> ajaxKeys) {
        LOG.entering("setAjaxKeys", ajaxKeys);
        this.ajaxKeys = ajaxKeys;
    }

    /**
     * A null array gives null keys; null elements in the array are kept in the set.
     */
    protected void setAjaxKeys(TKey... ajaxKeys) {
        setAjaxKeys((ajaxKeys == null) ? null : new HashSet<TKey>(Arrays.asList(ajaxKeys)));
    }

    private void processMultiMessageException(FacesMessage.Severity severity, CRUDMultiMessageException e) {
        // Each message from the exception is posted separately at the given severity.
        e.getMessages().forEach(msg -> jsfMessages.get().addMessage(severity, msg));
    }

    private void resetUIComponentValueRecursively(String componentId) {
        if (componentId != null) {
            // When nothing in the view has this id, findComponent returns null and nothing is
            // reset; a null id skips the lookup entirely.
            UIComponent root = facesContext.get().getViewRoot().findComponent(componentId);

            resetUIComponentValueRecursively(root);
        }
    }

    /**
     * Resets the component first and then walks its children depth-first.
     */
    private static void resetUIComponentValueRecursively(UIComponent component) {
        if (component != null) {
            resetUIComponentValue(component);
            component.getChildren().forEach(CRUDBean::resetUIComponentValueRecursively);
        }
    }

    private static void resetUIComponentValue(UIComponent component) {
        // Inputs drop their submitted and local values. Data tables lose their local value, so
        // they read their value binding again.
        if (component instanceof UIInput) {
            ((UIInput) component).resetValue();
        } else if (component instanceof UIData) {
            ((UIData) component).setValue(null);
        }
    }

    /**
     * Receives a search item after it has changed.
     */
    public interface Listener<TItem> extends Serializable {

        void itemUpdated(TItem updatedItem);
    }

    /**
     * Holds the client ids of the edit and create form containers, whose inputs are reset when a
     * form closes.
     */
    public static final class UIIds {
        private final String editItemContainerId, createItemContainerId;

        public static <T extends Enum<T> & ISatEntity> UIIds create(T entity) {
            // For an entity constant named USER, this gives "mpEdit_USER" and "mpNew_USER".
            return new UIIds("mpEdit_" + entity.name(), "mpNew_" + entity.name());
        }

        public UIIds(String editItemContainerId, String createItemContainerId) {
            this.editItemContainerId = editItemContainerId;
            this.createItemContainerId = createItemContainerId;
        }

        /**
         * @return editItemContainerId
         */
        public String getEditItemContainerId() {
            return editItemContainerId;
        }

        /**
         * @return createItemContainerId
         */
        public String getCreateItemContainerId() {
            return createItemContainerId;
        }

    }
}
