package com.syratec.sat.action;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;

import java.util.List;

/**
 * Defines how action is created.
 *
 * @param <TActionHandler> action handler class.
 * @param <TSearchItem> search item type.
 */
public interface ActionDefinition<TActionHandler extends ActionHandler, TSearchItem> {

	/**
	 * Retrieves action name.
	 *
	 * @return action name.
	 */
	String getName();

	/**
	 * Retrieves action permission.
	 *
	 * @return action permission
	 */
	SatPermissionAction getPermission();

	/**
	 * Creates action handler.
	 *
	 * @param selectedItems selected items.
	 * @return action handler.
	 * @throws KnownException if action handler creation fails.
	 */
	TActionHandler createActionHandler(List<TSearchItem> selectedItems) throws KnownException;

}
