/*
 * Runs ScreenCycle on the phone time zone corrections screen. A time zone row is first inserted
 * straight into olson_tz. A correction for a unique phone is pointed at it, searched by phone, and
 * edited to description "changed".
 */
package com.syratec.sat.geodataset.phonetz;

import static com.syratec.sat.rest.RestFixtures.insert;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Phone Time Zone corrections screen (phoneTzCorrCRUD). */
public class PhoneTzCorrCRUDTest {

    @Test
    public void createFindEditDelete() {
        String phone = String.format("+1%06d", System.nanoTime() % 1000000);
        // The zone name is unique per run, and the value insert returns is used as the zone's id.
        long zone = insert("INSERT INTO olson_tz (name) VALUES (?)", "Geo/P" + System.nanoTime());
        ScreenCycle.of("phoneTzCorrCRUD", PhoneTzCorrCRUD.class)
            .fill(item -> {
                item.setPhone(phone);
                item.setTimeZone(new NamedLongIdValue<>(zone, null));
            })
            .search(criteria -> criteria.setPhone(phone))
            .edit(item -> item.setDescription("changed"), PhoneTzCorrSearchItem::getDescription, "changed")
            .run();
    }
}
