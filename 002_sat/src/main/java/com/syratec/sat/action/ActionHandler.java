package com.syratec.sat.action;

import com.syratec.inf.interfaces.KnownException;

/**
 * Parent for all action classes.
 *
 */
public interface ActionHandler {

	/**
	 * Performs the action.
	 *
	 * @throws KnownException if execution fails.
	 */
	void performAction() throws KnownException;

	/**
	 * Retrieves the id of UI panel to be displayed for collecting additional information required by the action.
	 *
	 * @return the UI panel id.
	 */
	String getUiPanelId();

}
