package com.syratec.sat.action;

import com.syratec.inf.interfaces.KnownException;

import java.util.List;

/**
 * Creates action handlers.
 *
 * @param <TActionHandler> action handler class.
 * @param <TSearchItem> search item class.
 *
 */
public interface ActionFactory<TActionHandler, TSearchItem> {

	/**
	 * Creates action handler.
	 *
	 * @param selectedItems selected search items.
	 * @return action handler.
	 * @throws KnownException if action handler creation fails.
	 */
	TActionHandler createActionHandler(List<TSearchItem> selectedItems) throws KnownException;
}
