/*
 * Offers the bulk actions that can run on selected partition search results. Each action ties a
 * display name and a required permission to a factory that builds its handler. createActionHandler
 * passes the selected items straight to that factory, so any KnownException raised while building
 * a handler reaches the caller unchanged.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.action.ActionDefinition;
import com.syratec.sat.action.ActionFactory;
import com.syratec.sat.action.ActionHandler;

import java.util.List;

public enum PartitionAction implements ActionDefinition<ActionHandler, PartitionSearchItem> {
    /**
     * Both constants require UPDATE permission. Their handler constructors are passed as method
     * references and run only when createActionHandler is called.
     */
    CHANGE_REGION("Change Region", SatPermissionAction.UPDATE, ChangeRegionActionHandler::new),

    CHANGE_RTCPXR_CONFIG("Change RTCPXR Config", SatPermissionAction.UPDATE, ChangeRTCPXRConfigPartitionActionHandler::new);

    private final String uiName;
    private final SatPermissionAction permission;
    private final ActionFactory<ActionHandler, PartitionSearchItem> actionFactory;

    @Override
    public ActionHandler createActionHandler(List<PartitionSearchItem> stations) throws KnownException {
        return actionFactory.createActionHandler(stations);
    }

    @Override
    public SatPermissionAction getPermission() {
        return permission;
    }

    @Override
    public String getName() {
        return uiName;
    }

    PartitionAction(String uiName, SatPermissionAction permission, ActionFactory<ActionHandler, PartitionSearchItem> actionFactory) {
        this.uiName = uiName;
        this.permission = permission;
        this.actionFactory = actionFactory;
    }
}
