/*
 * Runs ScreenCycle on the region time zone corrections screen. A fresh olson_tz row is inserted, a
 * correction for a "R"-plus-nanoTime region is pointed at it, searched by region, and edited to
 * description "changed".
 */
package com.syratec.sat.geodataset.regiontz;

import static com.syratec.sat.rest.RestFixtures.insert;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Region Time Zone corrections screen (regionTzCorrCRUD). */
public class RegionTzCorrCRUDTest {

    @Test
    public void createFindEditDelete() {
        String region = "R" + System.nanoTime();
        long zone = insert("INSERT INTO olson_tz (name) VALUES (?)", "Geo/R" + System.nanoTime());
        ScreenCycle.of("regionTzCorrCRUD", RegionTzCorrCRUD.class)
            .fill(item -> {
                item.setRegion(region);
                item.setTimeZone(new NamedLongIdValue<>(zone, null));
            })
            .search(criteria -> criteria.setRegion(region))
            .edit(item -> item.setDescription("changed"), RegionTzCorrSearchItem::getDescription, "changed")
            .run();
    }
}
