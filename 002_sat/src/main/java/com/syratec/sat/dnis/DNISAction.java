/*
 * Lists the mass actions offered on DNIS search results. Each constant carries the label shown in
 * the UI, the permission a user needs, and a factory that builds the ActionHandler for the
 * selected items.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.action.ActionDefinition;
import com.syratec.sat.action.ActionFactory;
import com.syratec.sat.action.ActionHandler;

import java.util.List;

/**
 * Enumeration that provides a list of available mass actions for dnis
 *
 */
public enum DNISAction implements ActionDefinition<ActionHandler, DNISSearchItem> {
    /**
     * Removal needs DELETE permission and the SMS change below needs UPDATE. A new action needs a
     * constant with all three parts.
     */
    REMOVE("Remove", SatPermissionAction.DELETE, RemoveDNISActionHandler::new),
    ENABLE_SMS("Change SMS Settings", SatPermissionAction.UPDATE, EnableSMSDNISActionHandler::new);

    private final String uiName;
    private final SatPermissionAction permission;
    private final ActionFactory<ActionHandler, DNISSearchItem> actionFactory;

    @Override
    public String getName() {
        return uiName;
    }

    @Override
    public ActionHandler createActionHandler(final List<DNISSearchItem> domains) throws KnownException {
        // Delegates to the constant's own factory with the selected search items.
        return actionFactory.createActionHandler(domains);
    }

    @Override
    public SatPermissionAction getPermission() {
        return permission;
    }

    DNISAction(final String uiName, final SatPermissionAction permission,
               final ActionFactory<ActionHandler, DNISSearchItem> actionFactory) {
        this.uiName = uiName;
        this.permission = permission;
        this.actionFactory = actionFactory;
    }
}
