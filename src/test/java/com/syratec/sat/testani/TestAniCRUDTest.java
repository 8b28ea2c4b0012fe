/*
 * Runs a create, search, edit and delete cycle on the Test ANIs screen.
 */
package com.syratec.sat.testani;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Test ANIs screen (testAniCRUD). */
public class TestAniCRUDTest {

    @Test
    public void createFindEditDelete() {
        // The ANI is the digits of nanoTime, so it is unique per run. The edit prefixes it with
        // "+", and the row is expected to show that value.
        String ani = String.valueOf(System.nanoTime());
        ScreenCycle.of("testAniCRUD", TestAniCRUD.class)
            .fill(item -> item.setAni(ani))
            .search(criteria -> criteria.setAni(ani))
            .edit(item -> item.setAni("+" + ani), TestAniCRUDItem::getAni, "+" + ani)
            .notices("Notification about Test ANI changes has been sent to appropriate services.")
            .run();
    }
}
