/*
 * Runs a ScreenCycle on one data filter for the entity "Host" with the filter text "name=a"; it is
 * found by its unique name and renamed to "<name>x" as the edit.
 */
package com.syratec.sat.datafilter;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Data Filters screen (dataFilterCRUD). */
public class DataFilterCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "filter" + System.nanoTime();
        ScreenCycle.of("dataFilterCRUD", DataFilterCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setEntityName("Host");
                item.setFilter("name=a");
            })
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setName(name + "x"), DataFilterSearchItem::getName, name + "x")
            .run();
    }
}
