/*
 * Lists the bulk actions offered on selected trusted origins. Each constant carries a UI label,
 * the permission it needs and a factory that builds its handler from the selected search rows.
 * REMOVE, the only constant, builds a RemoveTrustedOriginActionHandler.
 */
package com.syratec.sat.origin;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.action.ActionDefinition;
import com.syratec.sat.action.ActionFactory;
import com.syratec.sat.action.ActionHandler;

import java.util.List;

public enum TrustedOriginAction implements ActionDefinition<ActionHandler, TrustedOriginSearchItem> {
	REMOVE("Remove Selected", SatPermissionAction.DELETE, RemoveTrustedOriginActionHandler::new),
	;   
	private final String uiName;
	private final SatPermissionAction permission;
	private final ActionFactory<ActionHandler, TrustedOriginSearchItem> actionFactory;
	
	@Override
	public ActionHandler createActionHandler(List<TrustedOriginSearchItem> objectsList) throws KnownException {
		// Delegates to the constant's factory, so for REMOVE this is the handler's list
		// constructor.
		return actionFactory.createActionHandler(objectsList);
	}

	@Override
	public SatPermissionAction getPermission() {
		return permission;
	}

	private TrustedOriginAction(String uiName, SatPermissionAction permission, 
		ActionFactory<ActionHandler, TrustedOriginSearchItem> actionFactory) {
		this.uiName = uiName;
		this.permission = permission;
		this.actionFactory = actionFactory;
	}


	@Override
	public String getName() {
		return uiName;
	}
}
