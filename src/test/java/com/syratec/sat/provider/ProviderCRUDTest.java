package com.syratec.sat.provider;

import com.syratec.sat.ScreenCycle;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The Providers screen (providers), issue 11. */
public class ProviderCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "pv" + System.nanoTime();
        long dataCenter = RestFixtures.dataCenter(AuthenticatorTest.admin());
        ScreenCycle.of("providers", ProviderCRUD.class)
            .fill(item -> {
                item.setName(name);
                item.setDataCenterId(dataCenter);
                item.setTtsLoadBalancingMode(false);
                item.setMaxTtsLicenses(1);
                item.setMaxTtsFileLicenses(1);
                item.setMaxRecognizerLicenses(1);
            })
            .invalid(item -> item.setName(null), "\"name\" may not be null")
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.setComments("changed"), ProviderSearchItem::getComments, "changed")
            .run();
    }
}
