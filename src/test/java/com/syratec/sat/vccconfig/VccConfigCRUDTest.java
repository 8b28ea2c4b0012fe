/*
 * Runs a create, search, edit and delete cycle on the VCC Config Entries screen, changing an
 * entry's value from "1" to "2".
 */
package com.syratec.sat.vccconfig;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The VCC Config Entries screen (vccConfigCRUD). */
public class VccConfigCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "test.property" + System.nanoTime();
        ScreenCycle.of("vccConfigCRUD", VccConfigCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setValue("1");
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setValue("2"), VccConfigItem::getValue, "2")
            .run();
    }
}
