/*
 * Runs ScreenCycle on the postcode time zone corrections screen. A fresh olson_tz row is inserted,
 * a correction for a unique postcode is pointed at it, searched by postcode, and edited to
 * description "changed".
 */
package com.syratec.sat.geodataset.postcodetz;

import static com.syratec.sat.rest.RestFixtures.insert;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Postcode Time Zone corrections screen (postcodeTzCorrCRUD). */
public class PostcodeTzCorrCRUDTest {

    @Test
    public void createFindEditDelete() {
        // "P" plus the last six nanoTime digits, zero-padded. For example, 123456789 gives
        // "P456789".
        String postcode = String.format("P%06d", System.nanoTime() % 1000000);
        long zone = insert("INSERT INTO olson_tz (name) VALUES (?)", "Geo/C" + System.nanoTime());
        ScreenCycle.of("postcodeTzCorrCRUD", PostcodeTzCorrCRUD.class)
            .fill(item -> {
                item.setPostcode(postcode);
                item.setTimeZone(new NamedLongIdValue<>(zone, null));
            })
            .search(criteria -> criteria.setPostcode(postcode))
            .edit(item -> item.setDescription("changed"), PostcodeTzCorrSearchItem::getDescription, "changed")
            .run();
    }
}
