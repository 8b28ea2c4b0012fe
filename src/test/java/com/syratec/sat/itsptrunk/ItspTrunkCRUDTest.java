/*
 * Runs the ITSP trunk screen through ScreenCycle: it creates a trunk with a unique name, finds it
 * by that name, then renames it with an appended x and expects the row's name to read back
 * renamed.
 */
package com.syratec.sat.itsptrunk;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The ITSP Trunks screen (itspTrunkCRUD). */
public class ItspTrunkCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "trunk" + System.nanoTime();
        ScreenCycle.of("itspTrunkCRUD", ItspTrunkCRUD.class)
            .fill(item -> item.setName(name))
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setName(name + "x"), ItspTrunkCRUDItem::getName, name + "x")
            .run();
    }
}
