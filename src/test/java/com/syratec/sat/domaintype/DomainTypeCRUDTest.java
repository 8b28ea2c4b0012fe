/*
 * Runs ScreenCycle on the domain types screen bean. A System.nanoTime-based name keeps runs apart,
 * the same name is used to search, and the edit renames the item with an "x" suffix and reads
 * getName back.
 */
package com.syratec.sat.domaintype;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Domain Types screen (domainTypeCRUD). */
public class DomainTypeCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "dt" + System.nanoTime();
        ScreenCycle.of("domainTypeCRUD", DomainTypeCRUD.class)
            .fill(item -> item.setName(name))
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setName(name + "x"), DomainTypeSearchItem::getName, name + "x")
            .run();
    }
}
