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
 * UI front end for action performed on the entity.
 *
 * @param <TAction> action class.
 * @param <TActionHandler> action handler class.
 * @param <TSearchItem> search item class.
 */
public class SatAction<TAction extends ActionDefinition<TActionHandler, TSearchItem>, TActionHandler extends ActionHandler, TSearchItem extends IdObject<Long> & Serializable> {

	private static final Logger LOG = new Logger(SatAction.class);

	/**
	 * The templates are formatted with satEntity.getItemName(), and "%1$ss" appends an "s" to it,
	 * so an item name of "User" yields "Select Users to perform action on".
	 */
	private static final String MSG_SELECT_ITEMS = "Select %1$ss to perform action on";
	private static final String MSG_SELECT_ACTION = "Select action to perform on selected %1$ss";
	private static final String MSG_INVALID_ACTION = "Invalid action: %1$s";

	private final ISatEntity satEntity;
	/**
	 * Actions are identified by name. actionId holds a name, and getAction returns any action with
	 * that name if names repeat.
	 */
	private final TAction[] actions;

	private final Supplier<AdvancedDataModel<TSearchItem, Long>> model;
	private final Getter<? super TSearchItem, Long> searchItemIdGetter;
	private final Function<TSearchItem, ? extends Comparable<?>> sortBy;

	private String actionId;
	private TActionHandler actionHandler;
	private List<TSearchItem> selectedItems;

	private Function<Set<Long>, Collection<TSearchItem>> searchItemsSupplier;

	private SeamComponentFactory componentFactory;
	private IAdvancedSeamComponentFactory advancedComponentFactory;
	private ISelectedItemsSupplier selectedItemsSupplier;

	/**
	 * Constructs new instance of <code>SatAction</code> class.
	 *
	 * @param satEntity entity.
	 * @param actions possible actions.
	 * @param model data model containing entity search items.
	 * @param searchItemIdGetter function extracting id from search item.
	 * @param sortBy function providing field to sort selected items by. Might be <code>null</code>.
	 */
	public SatAction(ISatEntity satEntity, TAction[] actions, Supplier<AdvancedDataModel<TSearchItem, Long>> model, Getter<? super TSearchItem, Long> searchItemIdGetter,
			Function<TSearchItem, ? extends Comparable<?>> sortBy) {
		this(satEntity, actions, model, null, searchItemIdGetter, sortBy);
	}

	/**
	 * Constructs new instance of <code>SatAction</code> class.
	 *
	 * @param satEntity entity.
	 * @param actions possible actions.
	 * @param searchItemsSupplier function supplying the collection of all search items.
	 * @param searchItemIdGetter function extracting id from search item.
	 * @param sortBy function providing field to sort selected items by. Might be <code>null</code>.
	 */
	public SatAction(ISatEntity satEntity, TAction[] actions, Function<Set<Long>, Collection<TSearchItem>> searchItemsSupplier, Getter<? super TSearchItem, Long> searchItemIdGetter,
			Function<TSearchItem, ? extends Comparable<?>> sortBy) {
		this(satEntity, actions, null, searchItemsSupplier, searchItemIdGetter, sortBy);
	}

	/**
	 * Constructs new instance of <code>SatAction</code> class.
	 *
	 * @param satEntity entity.
	 * @param actions possible actions.
	 * @param model data model containing entity search items; could be omitted if <code>searchItemsSupplier</code> is not <code>null</code>.
	 * @param searchItemsSupplier function supplying the collection of all search items; could be omitted if <code>model</code> is not <code>null</code>.
	 * @param searchItemIdGetter function extracting id from search item.
	 * @param sortBy function providing field to sort selected items by. Might be <code>null</code>.
	 */
	private SatAction(ISatEntity satEntity, TAction[] actions, Supplier<AdvancedDataModel<TSearchItem, Long>> model,
			Function<Set<Long>, Collection<TSearchItem>> searchItemsSupplier, Getter<? super TSearchItem, Long> searchItemIdGetter, Function<TSearchItem, ? extends Comparable<?>> sortBy) {
		this(satEntity, actions, model,
				searchItemsSupplier, searchItemIdGetter, sortBy,
				SeamUtils::getComponent,
				SeamUtils::getComponent,
				SeamUtils::getSelectedItems);
	}

	/**
	 * Lets tests replace the SeamUtils lookups that the other constructors wire in.
	 */
	@VisibleForTesting
	SatAction(ISatEntity satEntity, TAction[] actions, Supplier<AdvancedDataModel<TSearchItem, Long>> model, Function<Set<Long>, Collection<TSearchItem>> searchItemsSupplier,
			Getter<? super TSearchItem, Long> searchItemIdGetter, Function<TSearchItem, ? extends Comparable<?>> sortBy,
			SeamComponentFactory componentFactory, IAdvancedSeamComponentFactory advancedComponentFactory, ISelectedItemsSupplier selectedItemsSupplier) {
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

	/**
	 * Retrieves action id.
	 *
	 * @return action id.
	 */
	public String getActionId() {
		return actionId;
	}

	/**
	 * Stores action id.
	 *
	 * @param actionId action id.
	 */
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	/**
	 * Retrieves name of the selected action.
	 *
	 * @return selected action name.
	 */
	public String getActionName() {
		// Null when no action is chosen or actionId matches no action name.
		final TAction action = getAction();
		return action == null ? null : action.getName();

	}

	/**
	 * Retrieves action handler.
	 * <p>Available after {@link #prepareAction()} has been called to prepare for action execution.</p>
	 *
	 * @return action handler.
	 */
	public TActionHandler getActionHandler() {
		return actionHandler;
	}

	/**
	 * Retrieves all possible action names.
	 *
	 * @return list of action names.
	 */
	public List<NamedIdObject<String>> getAllActions() {
		LoggedInUser user = SeamUtils.getComponent(LoggedInUser.class);
		// Only actions the logged-in user may perform on this entity's permission target are
		// listed. The name is used as both id and label, so the chosen id is an action name.
		final Predicate<TAction> filter = a -> user.hasPermission(satEntity.getPermissionTarget(), a.getPermission());
		return NamedIdObjectFactory.create(actions, filter, ActionDefinition::getName, ActionDefinition::getName);
	}

	/**
	 * Prepares action for execution.
	 * <p>Prepares action UI panel and action specific parameter bean for user interaction.</p>
	 */
	public void prepareAction() {
		LOG.entering(Level.INFO, "prepareAction", actionId);
		try {
			// Cleared first so a failed preparation never leaves the handler from an earlier call
			// in place.
			actionHandler = null;

			if (actionId == null) {
				throw KnownException.createFmt(MSG_SELECT_ACTION, satEntity.getItemName());
			} else {
				final TAction action = getAction();
				if (action == null) {
					throw KnownException.createFmt(MSG_INVALID_ACTION, actionId);
				} else {
					// Kept in a field because performAction reselects these items after the action
					// runs.
					selectedItems = getSelectedItems();
					if (selectedItems.isEmpty()) {
						throw KnownException.createFmt(MSG_SELECT_ITEMS, satEntity.getItemName());
					} else {
						if (sortBy != null) {
							// Sorts in place, so getSelectedItems must return a mutable list.
							// commons-lang ObjectUtils.compare puts null keys first, and the
							// handler receives the sorted list.
							selectedItems.sort((i1, i2) -> ObjectUtils.compare(sortBy.apply(i1), sortBy.apply(i2)));
						}
						actionHandler = action.createActionHandler(selectedItems);
					}
				}
			}
		} catch (Exception e) {
			LOG.error(e);
			FacesMessages.addError(e);
		}
	}

	/**
	 * Performs selected action.
	 * <p>The action handler is set to one prepared by {@link #prepareAction()} method.</p>
	 */
	public void performAction() {
		LOG.entering(Level.INFO, "performAction", actionHandler);
		try {
			// Only KnownException and RuntimeException are caught. The selection is restored after
			// either outcome.
			actionHandler.performAction();
		} catch (KnownException | RuntimeException e) {
			LOG.error(e);
			FacesMessages.addError(e);
		}

		// keep the processed items selected
		if (getAllItemsSelector() == null) {
			// Skipped when an all-items selection is active. Then the processed items stay covered
			// by that selection and the id set is not rewritten.
			getSelector().setSelected(selectedItems.stream().map(i -> searchItemIdGetter.get(i)).collect(Collectors.toSet()));
		}
	}

	private List<TSearchItem> getSelectedItems() {
		AllItemsSelector<Long, TSearchItem> allItemsSelector = getAllItemsSelector();
		if (allItemsSelector != null) {
			// This branch needs searchItemsSupplier. The result is copied into a new list so the
			// sort in prepareAction can modify it.
			return allItemsSelector.getSelected(searchItemsSupplier).stream().collect(Collectors.toList());
		}

		Selector<Long> selector = getSelector();
		// This branch needs the model supplier, so a SatAction built with only searchItemsSupplier
		// must have an all-items selector active.
		return selectedItemsSupplier.getSelectedItems(selector, model.get(), searchItemIdGetter);
	}

	/**
	 * Retrieves the selected action.
	 *
	 * @return the selected action.
	 */
	public TAction getAction() {
		// A null actionId matches nothing, because equals(null) is false.
		return Arrays.stream(actions).filter(a -> a.getName().equals(actionId)).findAny().orElse(null);
	}

	private Selector<Long> getSelector() {
		return componentFactory.create(Selector.class);
	}

	private AllItemsSelector<Long, TSearchItem> getAllItemsSelector() {
		// autoCreate is false, so a null result means no all-items selection exists. That null
		// decides the branches in getSelectedItems and performAction.
		return advancedComponentFactory.create(AllItemsSelector.class, false);
	}

	/**
	 * These seams exist so tests can supply component lookups without Seam.
	 */
	interface IAdvancedSeamComponentFactory {

		<T> T create(Class<T> componentClass, boolean autoCreate);
	}

	interface ISelectedItemsSupplier {

		<T extends IdObject<Key>, Key extends Serializable> List<T> getSelectedItems(Selector<Key> selector, AdvancedDataModel<T, Key> dataModel, Getter<? super T, Key> idGetter);
	}

}
