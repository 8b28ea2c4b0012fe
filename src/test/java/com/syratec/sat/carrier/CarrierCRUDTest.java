/*
 * Runs ScreenCycle's create, search, edit and delete cycle on carrierCRUD; the rename appends x,
 * and CarrierSearchItem's name must read back that value.
 */
package com.syratec.sat.carrier;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Carriers screen (carrierCRUD). */
public class CarrierCRUDTest {

    @Test
    public void createFindEditDelete() {
        // The suffix is the nanoTime remainder below 1000000, so at most six digits follow
        // "carrier".
        String name = "carrier" + System.nanoTime() % 1000000;
        ScreenCycle.of("carrierCRUD", CarrierCRUD.class)
            .fill(item -> item.setName(name))
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setName(name + "x"), CarrierSearchItem::getName, name + "x")
            .run();
    }
}
