/*
 * Runs a chosen bulk action over the items a user has selected on a Seam-backed list page. Callers
 * set an action id, then call prepareAction, then call performAction. prepareAction checks the id
 * and the logged-in user's permission and gathers the selected items, either from an all-items
 * selector through the key-to-items function or from the per-page selector and data model. It then
 * sorts the items when a sort key is given and builds the action's handler. The item list and the
 * handler are held between the two calls, and both calls report failures as faces error messages
 * rather than throwing.
 */
package com.syratec.sat.action;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.ISatEntity;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.seam.AllItemsSelector;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.seam.Selector;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang.ObjectUtils;
import org.apache.log4j.Level;

/**
 * TAction is the action definition type that builds TActionHandler instances from a list of
 * TSearchItem, and TKey is the id type read from each item by the id getter.
 */
public class SatAction<TAction extends ActionDefinition<TActionHandler, TSearchItem>, TActionHandler extends ActionHandler, TSearchItem extends IdObject<TKey> & Serializable, TKey extends Serializable> {
    
    private static final Logger LOG = new Logger(SatAction.class);
    
    /**
     * Each pattern takes one argument: the entity's item name for the two select messages, or the
     * raw action id for the invalid-action message.
     */
    private static final String MSG_SELECT_ITEMS = "Select %1$ss to perform action on";
    private static final String MSG_SELECT_ACTION = "Select action to perform on selected %1$ss";    
    private static final String MSG_INVALID_ACTION = "Invalid action: %1$s";
    
    private final ISatEntity satEntity;
    private final TAction[] actions;
    /**
     * The public constructors set only one of model and searchItemsSupplier and leave the other
     * null.
     */
    private final Supplier<AdvancedDataModel<TSearchItem, TKey>> model;
    private final Getter<? super TSearchItem, TKey> searchItemIdGetter;
    /**
     * When null, prepareAction leaves the selected items in the order the source returned them.
     */
    private final Function<TSearchItem, ? extends Comparable<?>> sortBy;
    private String actionId;
    private TActionHandler actionHandler;
    private List<TSearchItem> selectedItems;
    private Function<Set<TKey>, Collection<TSearchItem>> searchItemsSupplier;
    private SeamComponentFactory componentFactory;
    private IAdvancedSeamComponentFactory advancedComponentFactory;
    private ISelectedItemsSupplier selectedItemsSupplier;
    
    public SatAction(ISatEntity satEntity, TAction[] actions, Supplier<AdvancedDataModel<TSearchItem, TKey>> model, Getter<? super TSearchItem, TKey> searchItemIdGetter, Function<TSearchItem, ? extends Comparable<?>> sortBy) {
        this(satEntity, actions, model, null, searchItemIdGetter, sortBy);
    }
    
    public SatAction(ISatEntity satEntity, TAction[] actions, Function<Set<TKey>, Collection<TSearchItem>> searchItemsSupplier, Getter<? super TSearchItem, TKey> searchItemIdGetter, Function<TSearchItem, ? extends Comparable<?>> sortBy) {
        this(satEntity, actions, null, searchItemsSupplier, searchItemIdGetter, sortBy);
    }
    
    /**
     * Wires the real Seam lookups into the full constructor.
     */
    private SatAction(ISatEntity satEntity, TAction[] actions, Supplier<AdvancedDataModel<TSearchItem, TKey>> model, Function<Set<TKey>, Collection<TSearchItem>> searchItemsSupplier, Getter<? super TSearchItem, TKey> searchItemIdGetter, Function<TSearchItem, ? extends Comparable<?>> sortBy) {
        this(
                satEntity, 
                actions, 
                model, 
                searchItemsSupplier,
                searchItemIdGetter,
                sortBy,
                SeamUtils::getComponent,
                SeamUtils::getComponent,
                SeamUtils::getSelectedItems);
    }
    
    @VisibleForTesting
    SatAction(ISatEntity satEntity, TAction[] actions, Supplier<AdvancedDataModel<TSearchItem, TKey>> model, Function<Set<TKey>, Collection<TSearchItem>> searchItemsSupplier, Getter<? super TSearchItem, TKey> searchItemIdGetter, Function<TSearchItem, ? extends Comparable<?>> sortBy, SeamComponentFactory componentFactory, IAdvancedSeamComponentFactory advancedComponentFactory, ISelectedItemsSupplier selectedItemsSupplier) {
        this.satEntity = satEntity;
        this.actions = actions;
        this.model = model;
        this.searchItemIdGetter = searchItemIdGetter;
        this.sortBy = sortBy;
        this.searchItemsSupplier = searchItemsSupplier;
        this.componentFactory = componentFactory;
        this.advancedComponentFactory = advancedComponentFactory;
        this.selectedItemsSupplier = selectedItemsSupplier;        
    }
    
    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
    
    /**
     * Returns null when actionId is unset or matches no action name.
     */
    public String getActionName() {
        TAction action = getAction();
        return action == null ? null : action.getName();
    }
    
    public TActionHandler getActionHandler() {
        return actionHandler;
    }
    
    /**
     * Lists only the actions the current user is permitted, using each action's name as both id
     * and label, so a chosen entry's id is what setActionId and getAction expect.
     */
    public List<NamedIdObject<String>> getAllActions() {
        LoggedInUser user = SeamUtils.getComponent(LoggedInUser.class);
        Predicate<TAction> filter = a -> user.hasPermission(satEntity.getPermissionTarget(), a.getPermission());
        return NamedIdObjectFactory.create(actions, filter, ActionDefinition::getName, ActionDefinition::getName);
    }
    
    public void prepareAction() {
        LOG.entering(Level.INFO, "prepareAction", actionId);
        try {
            // Cleared first so a failed prepare never leaves the handler from an earlier run in
            // place.
            actionHandler = null;
            if (actionId == null) {
                throw KnownException.createFmt(MSG_SELECT_ACTION, satEntity.getItemName());
            } else {
                TAction action = getAction();
                if (action == null || !isPermitted(action)) {
                    throw KnownException.createFmt(MSG_INVALID_ACTION, actionId);
                } else {
                    selectedItems = getSelectedItems();
                    if (selectedItems.isEmpty()) {
                        throw KnownException.createFmt(MSG_SELECT_ITEMS, satEntity.getItemName());
                    } else {
                        if (sortBy != null) {
                            // The commons-lang compare orders a null sort key before any non-null
                            // key.
                            selectedItems.sort((i1, i2) -> ObjectUtils.compare(sortBy.apply(i1), sortBy.apply(i2)));
                        }
                        actionHandler = action.createActionHandler(selectedItems);
                    }
                }
            }
        } catch (Exception ex) {
            LOG.error(ex);
            FacesMessages.addError(ex);
        }
    }
    
    public void performAction() {
        LOG.entering(Level.INFO, "performAction", actionHandler);        
        try {
            actionHandler.performAction();
        } catch (KnownException | RuntimeException ex) {
            LOG.error(ex);
            FacesMessages.addError(ex);
        }
        // keep the processed items selected in the per-page selector
        if (getAllItemsSelector() == null) {
            // Each prepared item's id is cast to Serializable, and the per-page selector's
            // selection is set to exactly that id set.
            getSelector().setSelected(selectedItems.stream().map(i -> (Serializable)searchItemIdGetter.get(i)).collect(Collectors.toSet()));
        }
    }
    
    /**
     * An all-items selector, when present, takes precedence over the per-page selector.
     */
    private List<TSearchItem> getSelectedItems() {
        AllItemsSelector<TKey, TSearchItem> allItemsSelector = getAllItemsSelector();
        if (allItemsSelector != null) {            
            // Copied into a new list so the sort in prepareAction does not touch the selector's
            // own collection.
            return allItemsSelector.getSelected(searchItemsSupplier).stream().collect(Collectors.toList());
        } else {
            Selector<TKey> selector = getSelector();            
            // Calls model.get(), so this branch needs the constructor that takes a model supplier.
            return selectedItemsSupplier.getSelectedItems(selector, model.get(), searchItemIdGetter);
        }
    }
    
    public TAction getAction() {
        // A null actionId matches nothing, because equals(null) is false, so null is returned. If
        // several actions share a name, findAny may return any of them.
        return Arrays.stream(actions).filter(a -> a.getName().equals(actionId)).findAny().orElse(null);
    }
    
    private boolean isPermitted(TAction action) {
        LoggedInUser user = SeamUtils.getComponent(LoggedInUser.class);
        return user.hasPermission(satEntity.getPermissionTarget(), action.getPermission());
    }
    
    private Selector<TKey> getSelector() {
        return componentFactory.create(Selector.class);
    }
    
    private AllItemsSelector<TKey, TSearchItem> getAllItemsSelector() {
        // Passes false for mustExist, and the callers treat a null result as meaning no all-items
        // selector is active.
        return advancedComponentFactory.create(AllItemsSelector.class, false);
    }

    /**
     * Component lookup with a flag for whether the component must exist.
     */
    interface IAdvancedSeamComponentFactory {
        
        <T> T create(Class<T> clazz, boolean mustExist);
        
    }

    /**
     * Reads the per-page selection as item objects, using the model and the id getter to match
     * selected keys to items.
     */
    interface ISelectedItemsSupplier {
        
        <T extends IdObject<Key>, Key extends Serializable> List<T> getSelectedItems(Selector<Key> selector, AdvancedDataModel<T, Key> dataModel, Getter<? super T, Key> idGetter);
        
    }
    
}
