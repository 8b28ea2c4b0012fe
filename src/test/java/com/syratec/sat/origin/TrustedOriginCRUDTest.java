package com.syratec.sat.origin;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Trusted Origins screen (trustedOriginCRUD), issue 11. */
public class TrustedOriginCRUDTest {

    @Test
    public void createFindEditDelete() {
        String origin = "https://o" + System.nanoTime() + ".example.com";
        ScreenCycle.of("trustedOriginCRUD", TrustedOriginCRUD.class)
            .fill(item -> {
                item.setOrigin(origin);
                item.setGlobal(true);
            })
            .invalid(item -> item.setOrigin(null), "\"origin\" may not be null")
            .search(criteria -> criteria.setOrigin(origin))
            .edit(item -> item.setOrigin(origin + ":8443"), TrustedOriginSearchItem::getOrigin, origin + ":8443")
            .run();
    }
}
