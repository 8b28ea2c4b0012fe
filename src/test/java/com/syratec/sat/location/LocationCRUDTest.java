/*
 * Runs the Locations screen through ScreenCycle: it creates a location with a unique name, finds
 * it by that name, then renames it with an appended x and expects the row's name to read back
 * renamed.
 */
package com.syratec.sat.location;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Locations screen (locationCRUD). */
public class LocationCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "loc" + System.nanoTime();
        ScreenCycle.of("locationCRUD", LocationCRUD.class)
            .fill(item -> item.setName(name))
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setName(name + "x"), LocationSearchItem::getName, name + "x")
            .run();
    }
}
