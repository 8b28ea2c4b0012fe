/*
 * Drives the dnisCRUD screen through ScreenCycle's fill, search and edit steps, using a number
 * fresh to this run and setting its group to "changed".
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.NumberCategory;
import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The DNIS screen (dnisCRUD). */
public class DNISCRUDTest {

    @Test
    public void createFindEditDelete() {
        // "7" plus the nanosecond clock modulo 10^9, so 1234567890123 gives "7567890123"; a small
        // remainder gives fewer digits, such as 42 giving "742".
        String number = "7" + System.nanoTime() % 1000000000L;
        ScreenCycle.of("dnisCRUD", DNISCRUD.class)
            .fill(item -> {
                item.setNumber(number);
                item.setNumberCategoryId(NumberCategory.LOCAL.getId());
            })
            .search(criteria -> criteria.setNumber(number))
            .edit(item -> item.setGroup("changed"), DNISSearchItem::getGroup, "changed")
            .run();
    }
}
