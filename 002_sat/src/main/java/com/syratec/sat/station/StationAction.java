/*
 * Lists the bulk actions offered on selected stations, each with its display name, the permission
 * needed to run it and a factory that builds its handler from the selected search items. Both
 * entries need UPDATE permission. createActionHandler only delegates to the stored factory, so
 * handler construction, and any KnownException it throws, comes from the constructor reference
 * given with each entry.
 */
package com.syratec.sat.station;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.action.ActionDefinition;
import com.syratec.sat.action.ActionFactory;
import com.syratec.sat.action.ActionHandler;

import java.util.List;

public enum StationAction implements ActionDefinition<ActionHandler, StationSearchItem> {
    /**
     * StationCRUD passes all values() to its SatAction, so each entry declared here is handed to
     * that action menu.
     */
    CHANGE_REGION("Change Region", SatPermissionAction.UPDATE, ChangeRegionActionHandler::new),
    CHANGE_RTCPXR_CONFIG("Change RTCPXR Config", SatPermissionAction.UPDATE, ChangeRTCPXRConfigStationActionHandler::new)
    ;

    private final String uiName;
    private final SatPermissionAction permission;
    private final ActionFactory<ActionHandler, StationSearchItem> actionFactory;

    @Override
    public ActionHandler createActionHandler(List<StationSearchItem> arguments) throws KnownException {
        return actionFactory.createActionHandler(arguments);
    }

    @Override
    public SatPermissionAction getPermission() {
        return permission;
    }

    @Override
    public String getName() {
        return uiName;
    }

    StationAction(
            final String uiName,
            final SatPermissionAction permission,
            final ActionFactory<ActionHandler, StationSearchItem> actionFactory
    ) {
        this.uiName = uiName;
        this.permission = permission;
        this.actionFactory = actionFactory;
    }

}
