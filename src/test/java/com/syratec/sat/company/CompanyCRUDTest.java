/*
 * Runs one create, find, rename and remove cycle of a company through ScreenCycle, searching by a
 * name made unique with nanoTime and expecting "<name>x" in the found row after the edit.
 */
package com.syratec.sat.company;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Companies screen (companyCRUD). */
public class CompanyCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "company" + System.nanoTime();
        ScreenCycle.of("companyCRUD", CompanyCRUD.class)
            .fill(item -> item.setName(name))
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setName(name + "x"), CompanySearchItem::getName, name + "x")
            .run();
    }
}
