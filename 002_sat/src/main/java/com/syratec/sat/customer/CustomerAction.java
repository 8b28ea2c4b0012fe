/*
 * Actions offered on customer search results. Each constant carries its UI name, the permission it
 * needs and a factory that builds the handler for the selected items.
 */
package com.syratec.sat.customer;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.action.ActionDefinition;
import com.syratec.sat.action.ActionFactory;
import com.syratec.sat.action.ActionHandler;

import java.util.List;

public enum CustomerAction implements ActionDefinition<ActionHandler, CustomerSearchItem>
{
    /**
     * Requires UPDATE permission, and its handler is built through the
     * CustomerFreedomLoggingActionHandler constructor reference.
     */
    FREEDOM_LOGGING("Manage Freedom Logging",
            SatPermissionAction.UPDATE,
            CustomerFreedomLoggingActionHandler::new);

    private final String uiName;
    private final SatPermissionAction permission;
    private final ActionFactory<ActionHandler, CustomerSearchItem> actionFactory;

    CustomerAction(String uiName, SatPermissionAction permission,
                   ActionFactory<ActionHandler, CustomerSearchItem> actionFactory)
    {
        this.uiName = uiName;
        this.permission = permission;
        this.actionFactory = actionFactory;
    }

    public String getName()
    {
        return uiName;
    }

    public SatPermissionAction getPermission()
    {
        return permission;
    }

    /**
     * Passes the selected items unchanged to this constant's factory and returns the handler it
     * builds.
     */
    public ActionHandler createActionHandler(List<CustomerSearchItem> items) throws KnownException
    {
        return actionFactory.createActionHandler(items);
    }
}
