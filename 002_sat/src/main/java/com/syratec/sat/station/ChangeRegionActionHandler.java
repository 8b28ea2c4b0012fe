/*
 * Moves a selection of stations to another primary and secondary region by delegating to one
 * shared ChangeRegionAction, then runs the station search again so the list shows the new regions.
 * getUiPanelId names the dialog to open, and getData exposes the performer to that dialog.
 */
package com.syratec.sat.station;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.StationLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.region.ChangeRegionAction;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class ChangeRegionActionHandler implements ActionHandler {
    private static final Logger LOG = new Logger(ChangeRegionActionHandler.class);

    private final ChangeRegionAction<StationLocal> performer;

    ChangeRegionActionHandler(List<StationSearchItem> items) {
        // Collecting into a set drops duplicate station ids from the selection before the action
        // sees them.
        Set<Long> ids = items.stream().map(s -> s.getId()).collect(Collectors.toSet());
        performer = new ChangeRegionAction<>(Entity.STATION, ids, s -> s::setPrimaryRegion, s->s::setSecondaryRegion);
    }

    @Override
    public String getUiPanelId() {
        return "mpChangeRegion";
    }

    public ChangeRegionAction<?> getData() {
        return performer;
    }

    @Override
    public void performAction() throws KnownException {
        LOG.entering("performAction");
        performer.performAction();
        SeamUtils.getComponent(StationCRUD.class).search();
    }
}
