/*
 * Sets the primary and secondary region of several selected station groups in one step. The
 * constructor reduces the selected items to ids and hands them to a ChangeRegionAction, which the
 * UI panel reaches through getData. performAction runs that action and then reruns the CRUD
 * search.
 */
package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.region.ChangeRegionAction;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * ActionHandler implementation for Region change operation.
 */
public final class ChangeRegionActionHandler implements ActionHandler {
    private static final Logger LOG = new Logger(ChangeRegionActionHandler.class);

    private final ChangeRegionAction<StationGroupLocal> performer;

    ChangeRegionActionHandler(List<StationGroupSearchItem> items) {
        // Collecting into a set drops duplicate ids when the same group is selected twice.
        Set<Long> ids = items.stream()
                .map(StationGroupSearchItem::getId)
                .collect(Collectors.toSet());
        performer = new ChangeRegionAction<>(
                Entity.STATION_GROUP, ids,
                s -> s::setPrimaryRegion,
                s -> s::setSecondaryRegion);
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
        // The CRUD bean is fetched from Seam at call time, and the search runs only after the
        // change so the list shows the new regions.
        StationGroupCRUD stationGroupCRUD = SeamUtils.getComponent(StationGroupCRUD.class);
        // update results in list
        stationGroupCRUD.search();
    }
}
