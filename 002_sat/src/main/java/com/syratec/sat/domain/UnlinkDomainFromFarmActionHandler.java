/*
 * Per-domain action that removes the farm link from one domain and reports the change as a farmId
 * field update from the old id to null.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.ItemIgnoredException;

final class UnlinkDomainFromFarmActionHandler extends DomainBaseActionHandler {

    public UnlinkDomainFromFarmActionHandler(DomainCRUD domainCRUD) {
        super(domainCRUD);
    }

    @Override
    public String getActionName() {
        return DomainAction.UNLINK_FROM_FARM.getName();
    }

    @Override
    public String getActionNamePassiveVoice() {
        return "unlinked";
    }

    @Override
    public FreedomActionResult<DomainLocal> performAction(DomainLocal item) throws ItemIgnoredException {
        // Domains with no farm are signalled as ignored instead of being changed, so no update
        // event is produced for them.
        if (item.getFarm() == null) {
            throw new ItemIgnoredException();
        }

        // The old id is read before the farm is cleared, because the event needs the previous
        // value.
        Long oldFarmId = item.getFarm().getId();
        item.setFarm(null);

        FreedomActionResult<DomainLocal> result = FreedomActionResult.create(item);
        result.addFieldUpdatedEvent("domain", "farmId", item.getId(), oldFarmId, null);

        return result;
    }
}
