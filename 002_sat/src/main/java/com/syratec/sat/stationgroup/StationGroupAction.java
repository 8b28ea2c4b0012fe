/*
 * Lists the bulk actions offered for selected station groups. Each constant holds its UI label,
 * the permission it needs (UPDATE for both) and a factory, here a handler constructor reference.
 * createActionHandler calls that factory with the selected items.
 */
package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.action.ActionDefinition;
import com.syratec.sat.action.ActionFactory;
import com.syratec.sat.action.ActionHandler;

import java.util.List;

public enum StationGroupAction implements ActionDefinition<ActionHandler, StationGroupSearchItem> {
    /**
     * The handler constructors are package-private, so outside this package these handlers can
     * only be reached through this enum.
     */
    CHANGE_REGION("Change Region", SatPermissionAction.UPDATE, ChangeRegionActionHandler::new),
    CHANGE_RTCPXR_CONFIG("Change RTCPXR Config", SatPermissionAction.UPDATE, ChangeRTCPXRConfigStationGroupActionHandler::new);

    private final String uiName;
    private final SatPermissionAction permission;
    private final ActionFactory<ActionHandler, StationGroupSearchItem> actionFactory;

    StationGroupAction(String uiName, SatPermissionAction permission,
                       ActionFactory<ActionHandler, StationGroupSearchItem> actionFactory) {
        this.uiName = uiName;
        this.permission = permission;
        this.actionFactory = actionFactory;
    }

    @Override
    public ActionHandler createActionHandler(List<StationGroupSearchItem> groups) throws KnownException {
        return actionFactory.createActionHandler(groups);
    }

    @Override
    public String getName() {
        return uiName;
    }

    @Override
    public SatPermissionAction getPermission() {
        return permission;
    }
}
