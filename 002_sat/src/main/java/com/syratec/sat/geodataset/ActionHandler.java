/*
 * Contract for a UI action: it names the panel that shows it, does its work in performAction,
 * which may fail with a KnownException, and releases its resources in destroy.
 */
package com.syratec.sat.geodataset;

import com.syratec.inf.interfaces.KnownException;

public interface ActionHandler {

	String getUiPanelId();

	void performAction() throws KnownException;

	void destroy();

}
