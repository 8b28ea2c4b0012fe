package com.syratec.sat.dialplan;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Rate Plans screen (dialPlanCRUD), issue 11. */
public class DialPlanCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "rp" + System.nanoTime();
        ScreenCycle.of("dialPlanCRUD", DialPlanCRUD.class)
            .fill(item -> {
                item.getGeneralItem().setName(name);
                item.getGeneralItem().setMinBalance(1.5);
            })
            .invalid(item -> item.getGeneralItem().setName(null), "\"name\" may not be null")
            .form(DialPlanCompositeCRUDItem::getGeneralItem)
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.getGeneralItem().setMinBalance(2.5), DialPlanSearchItem::getMinBalance, 2.5)
            .run();
    }
}
