package com.syratec.sat.geodataset.postcoderegion;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.geodataset.xxxregion.RegionCorrSearchItem;

import org.junit.Test;

/** The Postcode Region corrections screen (postcodeRegionCorrCRUD), issue 11. */
public class PostcodeRegionCorrCRUDTest {

    @Test
    public void createFindEditDelete() {
        String postcode = String.format("Q%06d", System.nanoTime() % 1000000);
        ScreenCycle.of("postcodeRegionCorrCRUD", PostcodeRegionCorrCRUD.class)
            .fill(item -> {
                item.setName(postcode);
                item.setRegion("NY");
            })
            .invalid(item -> item.setName(null), "\"name\" may not be null")
            .search(criteria -> criteria.setName(postcode))
            .edit(item -> item.setRegion("CA"), RegionCorrSearchItem::getRegion, "CA")
            .run();
    }
}
