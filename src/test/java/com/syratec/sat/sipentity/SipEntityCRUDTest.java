/*
 * Describes one create, search and edit cycle for the SIP entity component with ScreenCycle. The
 * name is filled in, found by name, and the disabled flag is edited and checked through the search
 * item's getter. The expected notice is given, and run() carries the cycle out.
 */
package com.syratec.sat.sipentity;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The SIP Entities screen (sipEntityCRUD). */
public class SipEntityCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "se" + System.nanoTime();
        ScreenCycle.of("sipEntityCRUD", SipEntityCRUD.class)
            .fill(item -> item.setName(name))
            .search(criteria -> {
                criteria.setName(name);
                criteria.setIsDisabled(false);
            })
            .edit(item -> item.setDisabled(true), SipEntitySearchItem::getIsDisabled, true)
            .notices("Notification about changes in SIP Entity has been sent to appropriate services.")
            .run();
    }
}
