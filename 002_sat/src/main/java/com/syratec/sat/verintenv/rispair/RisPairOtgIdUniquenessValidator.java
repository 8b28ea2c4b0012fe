/*
 * Rejects a RIS pair whose OTG ID is already stored for the same Verint environment. It queries
 * the home by OTG ID and environment id through a DuplicateItemFinder.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.DuplicateItemFinder;
import com.syratec.sat.Entity;
import com.syratec.sat.VirtualSatEntity;

import java.util.Optional;

class RisPairOtgIdUniquenessValidator {
    private static final String MSG_DUP_OTG_ID = "%s with OTG ID \"%s\" already exists";

    private DuplicateItemFinder<RisPairLocal, RisPairCRUDItem, Long> finder =
            new DuplicateItemFinder<>(Entity.RIS_PAIR, (home, item) -> home.findByOtgIdVerintId(
                    item.getOtgId(), item.getVerintEnvId()));

    public void validate(RisPairCRUDItem item) throws DBObjectAlreadyExists {
        Optional<RisPairLocal> dup = finder.findDuplicate(item);
        if (dup.isPresent()) {
            throw createException(item);
        }
    }

    /**
     * Shared with the producer so that the in-memory check reports the same message, e.g. RIS pair
     * item name followed by with OTG ID "07" already exists.
     */
    static DBObjectAlreadyExists createException(RisPairCRUDItem item) {
        return new DBObjectAlreadyExists(String.format(MSG_DUP_OTG_ID,
                VirtualSatEntity.RIS_PAIR.getItemName(), item.getOtgId()));
    }
}
