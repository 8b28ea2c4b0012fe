/*
 * Runs ScreenCycle on the phone region corrections screen. A unique phone gets region NY, is
 * searched by that phone, and is edited to CA, which is then read back through the region getter.
 */
package com.syratec.sat.geodataset.phoneregion;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.geodataset.xxxregion.RegionCorrSearchItem;

import org.junit.Test;

/** The Phone Region corrections screen (phoneRegionCorrCRUD). */
public class PhoneRegionCorrCRUDTest {

    @Test
    public void createFindEditDelete() {
        // "+1" plus the last six nanoTime digits, zero-padded. For example, 123456789 gives
        // "+1456789".
        String phone = String.format("+1%06d", System.nanoTime() % 1000000);
        ScreenCycle.of("phoneRegionCorrCRUD", PhoneRegionCorrCRUD.class)
            .fill(item -> {
                item.setName(phone);
                item.setRegion("NY");
            })
            .search(criteria -> criteria.setName(phone))
            .edit(item -> item.setRegion("CA"), RegionCorrSearchItem::getRegion, "CA")
            .run();
    }
}
