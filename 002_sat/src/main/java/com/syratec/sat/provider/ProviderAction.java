/*
 * Lists the bulk actions offered on provider search results. Each constant pairs a UI label, the
 * permission it needs and a factory that builds its handler from the selected rows. The shared
 * action framework reads these through the ActionDefinition methods.
 */
package com.syratec.sat.provider;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.sat.action.ActionDefinition;
import com.syratec.sat.action.ActionFactory;
import com.syratec.sat.action.ActionHandler;

import java.util.List;

public enum ProviderAction implements ActionDefinition<ActionHandler, ProviderSearchItem> {
    CHANGE_GEO_DATASET("Change Geo Dataset",
                               SatPermissionAction.UPDATE,
                               ChangeGeoDatasetActionHandler::new),
    CHANGE_RTCPXR_CONFIG("Change RTCPXR Config",
                         SatPermissionAction.UPDATE,
                         ChangeRTCPXRConfigProviderActionHandler::new);

    private final String uiName;

    private final SatPermissionAction permissionAction;

    /**
     * Constructor references to handlers in this package; the geo dataset handler's constructor is
     * package-private, so it is reachable only from here.
     */
    private final ActionFactory<ActionHandler, ProviderSearchItem> actionFactory;

    ProviderAction(String uiName, SatPermissionAction permissionAction,
            ActionFactory<ActionHandler, ProviderSearchItem> actionFactory) {
        this.uiName = uiName;
        this.permissionAction = permissionAction;
        this.actionFactory = actionFactory;
    }

    @Override
    public String getName() {
        return uiName;
    }

    @Override
    public SatPermissionAction getPermission() {
        return permissionAction;
    }

    @Override
    public ActionHandler createActionHandler(List<ProviderSearchItem> providers) throws KnownException {
        return actionFactory.createActionHandler(providers);
    }
}
