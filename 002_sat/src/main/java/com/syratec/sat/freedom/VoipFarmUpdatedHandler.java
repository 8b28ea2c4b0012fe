/*
 * Runs after all items of a Freedom action. It reloads the farm by id, builds its VoIP view, and
 * hands the context a notification built from the view captured before the action and this new
 * one. Equality and hash depend only on the farm id, not on the captured before-view.
 */
package com.syratec.sat.freedom;

import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.voip.FarmsUpdatedVoipNotification;
import com.syratec.sat.voip.VoipFarm;
import com.syratec.sat.voip.VoipUtils;
import com.syratec.util.Logger;

import java.util.Objects;

/**
 * After the clusters of a farm are changed by a Freedom action: tells the VoIP front ends how the voice farm
 * changed, comparing it with the farm as it was before the action.
 */
public class VoipFarmUpdatedHandler implements AfterAllItemsProcessedHandler {

    private static final Logger LOG = new Logger(VoipFarmUpdatedHandler.class);

    private final Long farmId;
    private final VoipFarm voipFarmBeforeUpdate;

    public VoipFarmUpdatedHandler(Long farmId, VoipFarm voipFarmBeforeUpdate) {
        this.farmId = farmId;
        this.voipFarmBeforeUpdate = voipFarmBeforeUpdate;
    }

    @Override
    public void process(FreedomActionHandlerContext context) {
        LOG.entering("process", farmId);
        VoipFarm voipFarmAfterUpdate;
        try {
            FarmLocal farm = EJBFinders.findFarmById(farmId);
            voipFarmAfterUpdate = VoipUtils.getVoipFarm(farm);
        } catch (KnownException e) {
            LOG.error(e);
            // A lookup failure is logged and not rethrown: the after-view becomes null, and the
            // notification is still created from the before-view and null.
            voipFarmAfterUpdate = null;
        }
        context.addVoipNotifications(FarmsUpdatedVoipNotification.create(voipFarmBeforeUpdate, voipFarmAfterUpdate));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VoipFarmUpdatedHandler && Objects.equals(farmId, ((VoipFarmUpdatedHandler) o).farmId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(farmId);
    }

    @Override
    public String toString() {
        return "VoipFarmUpdatedHandler[farmId=" + farmId + "]";
    }
}
